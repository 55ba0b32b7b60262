// Stand-in for the WDK class com.documentum.web.formext.control.action.ActionMultiselectTag: the tag of a multi-selection of action items.
package com.documentum.web.formext.control.action;

import com.documentum.web.form.ControlTag;

public class ActionMultiselectTag extends ControlTag
{
    protected Class getControlClass()
    {
        return ActionMultiselect.class;
    }
}
