// Stand-in for the WDK class com.documentum.web.form.control.RowTag: the tag of a table row.
package com.documentum.web.form.control;

import com.documentum.web.form.ControlTag;

public class RowTag extends ControlTag
{
    private String m_height;

    public void setHeight(String value)
    {
        m_height = value;
    }
}
