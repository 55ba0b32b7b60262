// Stand-in for the WDK class com.documentum.web.form.control.DropDownListTag: the tag of a drop-down list.
package com.documentum.web.form.control;

import com.documentum.web.form.ControlTag;

public class DropDownListTag extends ControlTag
{
    @Override
    protected Class getControlClass()
    {
        return DropDownList.class;
    }
}
