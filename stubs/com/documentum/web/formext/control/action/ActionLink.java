// Stand-in for the WDK class com.documentum.web.formext.control.action.ActionLink: a link that runs an action.
package com.documentum.web.formext.control.action;

public class ActionLink extends ActionControl
{
}
