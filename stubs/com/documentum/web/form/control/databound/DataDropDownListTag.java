// Stand-in for the WDK class com.documentum.web.form.control.databound.DataDropDownListTag: the tag of a databound drop-down list.
package com.documentum.web.form.control.databound;

import com.documentum.web.form.control.DropDownListTag;

public class DataDropDownListTag extends DropDownListTag
{
    @Override
    protected Class getControlClass()
    {
        return DataDropDownList.class;
    }
}
