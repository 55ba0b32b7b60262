// Stand-in for the WDK class com.documentum.web.form.control.databound.DatagridRowTdTag: the tag of a grid cell.
package com.documentum.web.form.control.databound;

import com.documentum.web.layout.TdTag;

public class DatagridRowTdTag extends TdTag
{
    private String m_cssclass;

    public void setCssclass(String value)
    {
        m_cssclass = value;
    }

    private String m_scope;

    public void setScope(String value)
    {
        m_scope = value;
    }

    @Override
    protected String attributes()
    {
        return m_cssclass == null ? "" : " class=\"" + m_cssclass + "\"";
    }
}
