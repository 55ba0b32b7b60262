// Stand-in for the WDK class com.documentum.web.formext.control.action.ActionMultiselectCheckAllTag: the "select all" box of a multi-selection.
package com.documentum.web.formext.control.action;

import com.documentum.web.form.ControlTag;

public class ActionMultiselectCheckAllTag extends ControlTag
{
}
