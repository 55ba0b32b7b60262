// Stand-in for the WDK class com.documentum.webcomponent.library.locator.LocatorQuery: the query of a locator.
package com.documentum.webcomponent.library.locator;

public class LocatorQuery
{
}
