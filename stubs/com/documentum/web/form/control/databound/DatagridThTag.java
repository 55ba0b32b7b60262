// Stand-in for the WDK class com.documentum.web.form.control.databound.DatagridThTag: the tag of a grid header cell.
package com.documentum.web.form.control.databound;

import javax.servlet.jsp.tagext.BodyTagSupport;

public class DatagridThTag extends BodyTagSupport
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
