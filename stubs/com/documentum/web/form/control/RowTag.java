// Stand-in for the WDK class com.documentum.web.form.control.RowTag: the tag of a table row.
package com.documentum.web.form.control;

import com.documentum.web.form.ControlTag;

import java.io.IOException;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;

public class RowTag extends ControlTag
{
    private String m_height;

    public void setHeight(String value)
    {
        m_height = value;
    }

    /** Opens the row. */
    @Override
    public int doStartTag() throws JspTagException
    {
        super.doStartTag();
        com.documentum.web.form.control.databound.DatagridThTag.write(pageContext, "<tr"
            + (getCssclass() == null ? "" : " class=\"" + getCssclass() + "\"") + (m_height == null ? "" : " height=\"" + m_height + "\"") + ">");
        return EVAL_BODY_INCLUDE;
    }

    @Override
    protected void renderEnd(JspWriter out) throws IOException
    {
        out.print("</tr>");
    }
}
