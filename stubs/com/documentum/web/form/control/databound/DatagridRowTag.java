// Stand-in for the WDK class com.documentum.web.form.control.databound.DatagridRowTag: the tag of a grid row.
package com.documentum.web.form.control.databound;

import javax.servlet.jsp.tagext.BodyTagSupport;

public class DatagridRowTag extends BodyTagSupport
{
    private String m_cssclass;

    public void setCssclass(String value)
    {
        m_cssclass = value;
    }

    private String m_altclass;

    public void setAltclass(String value)
    {
        m_altclass = value;
    }
}
