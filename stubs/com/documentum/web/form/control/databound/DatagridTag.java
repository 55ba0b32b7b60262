// Stand-in for the WDK class com.documentum.web.form.control.databound.DatagridTag: the tag of a data grid.
package com.documentum.web.form.control.databound;

import com.documentum.web.form.ControlTag;

import java.io.IOException;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;

public class DatagridTag extends ControlTag
{
    /**
     * The paged value is stored but never read, so this stub renders no paging controls, unlike
     * the WDK datagrid, which splits its rows into pages when paged is true.
     */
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

    /** Opens the table; the rows come from the grid row tag inside. */
    @Override
    public int doStartTag() throws JspTagException
    {
        super.doStartTag();
        DatagridThTag.write(pageContext, "<table name=\"" + formatText(getControl().getElementName()) + "\""
            + (m_cellpadding == null ? "" : " cellpadding=\"" + m_cellpadding + "\"")
            + (m_cellspacing == null ? "" : " cellspacing=\"" + m_cellspacing + "\"")
            + (m_bordersize == null ? "" : " border=\"" + m_bordersize + "\"") + ">");
        return EVAL_BODY_INCLUDE;
    }

    @Override
    protected void renderEnd(JspWriter out) throws IOException
    {
        out.print("</table>");
    }
}
