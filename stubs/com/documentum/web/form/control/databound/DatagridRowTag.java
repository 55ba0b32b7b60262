// Stand-in for the WDK class com.documentum.web.form.control.databound.DatagridRowTag: the tag of a grid row. Its body
// is repeated once per row of the enclosing grid's result set, in a <tr>; tags inside read the row's data fields.
package com.documentum.web.form.control.databound;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.BodyTagSupport;
import javax.servlet.jsp.tagext.Tag;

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

    private ScrollableResultSet m_rows;
    private int m_row;

    @Override
    public int doStartTag() throws JspTagException
    {
        DatagridTag grid = (DatagridTag) findAncestorWithClass(this, DatagridTag.class);
        m_rows = grid == null ? null : grid.getDataProvider().getResultSet();
        m_row = 0;
        if (m_rows == null || m_rows.rows().isEmpty())
            return SKIP_BODY;
        startRow();
        return EVAL_BODY_INCLUDE;
    }

    @Override
    public int doAfterBody() throws JspTagException
    {
        DatagridThTag.write(pageContext, "</tr>");
        if (++m_row >= m_rows.rows().size())
            return SKIP_BODY;
        startRow();
        return EVAL_BODY_AGAIN;
    }

    private void startRow() throws JspTagException
    {
        String css = m_row % 2 == 1 && m_altclass != null ? m_altclass : m_cssclass;
        DatagridThTag.write(pageContext, css == null ? "<tr>" : "<tr class=\"" + css + "\">");
    }

    /** The value of a column of the current row of the grid row tag enclosing a tag; null outside a grid row. */
    public static String resolve(Tag from, String datafield)
    {
        DatagridRowTag row = (DatagridRowTag) findAncestorWithClass(from, DatagridRowTag.class);
        if (row == null || row.m_rows == null || datafield == null || row.m_row >= row.m_rows.rows().size())
            return null;
        int column = row.m_rows.columnNames().indexOf(datafield);
        return column < 0 ? null : row.m_rows.rows().get(row.m_row)[column];
    }
}
