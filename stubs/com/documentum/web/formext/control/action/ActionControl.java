// Stand-in for the WDK class com.documentum.web.formext.control.action.ActionControl: a control that runs an action.
package com.documentum.web.formext.control.action;

import com.documentum.web.form.Control;

public class ActionControl extends Control
{
}
