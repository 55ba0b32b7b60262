// Stand-in for the WDK class com.documentum.web.form.control.databound.DatagridRowTdTag: the tag of a grid cell.
package com.documentum.web.form.control.databound;

import javax.servlet.jsp.tagext.BodyTagSupport;

public class DatagridRowTdTag extends BodyTagSupport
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
}
