// Stand-in for the WDK class com.documentum.webcomponent.library.locator.LocatorQuery: the query of a locator.
package com.documentum.webcomponent.library.locator;

public class LocatorQuery
{
    /** The DQL that lists the locator's items; the base query has none. */
    public String getQuery()
    {
        return null;
    }
}
