// Stand-in for the WDK class com.documentum.web.form.control.databound.DatagridTag: the tag of a data grid.
package com.documentum.web.form.control.databound;

import com.documentum.web.form.ControlTag;

public class DatagridTag extends ControlTag
{
    private String m_paged;

    public void setPaged(String value)
    {
        m_paged = value;
    }

    private String m_cellpadding;

    public void setCellpadding(String value)
    {
        m_cellpadding = value;
    }

    private String m_cellspacing;

    public void setCellspacing(String value)
    {
        m_cellspacing = value;
    }

    private String m_bordersize;

    public void setBordersize(String value)
    {
        m_bordersize = value;
    }

    protected Class getControlClass()
    {
        return Datagrid.class;
    }

    public DataProvider getDataProvider()
    {
        return ((Datagrid) getControl()).getDataProvider();
    }
}
