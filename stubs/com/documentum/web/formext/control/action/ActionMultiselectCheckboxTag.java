// Stand-in for the WDK class com.documentum.web.formext.control.action.ActionMultiselectCheckboxTag: the box of one item of a multi-selection.
package com.documentum.web.formext.control.action;

import com.documentum.web.form.ControlTag;

public class ActionMultiselectCheckboxTag extends ControlTag
{
}
