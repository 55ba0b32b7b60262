// Stand-in for the WDK class com.documentum.web.layout.TdTag: the tag of a layout cell.
package com.documentum.web.layout;

import com.documentum.web.form.control.databound.DatagridThTag;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class TdTag extends BodyTagSupport
{
    private String m_colspan;

    public void setColspan(String value)
    {
        m_colspan = value;
    }

    @Override
    public int doStartTag() throws JspTagException
    {
        DatagridThTag.write(pageContext, "<td" + attributes() + ">");
        return EVAL_BODY_INCLUDE;
    }

    /** The cell's attributes as markup. */
    protected String attributes()
    {
        return m_colspan == null ? "" : " colspan=\"" + m_colspan + "\"";
    }

    @Override
    public int doEndTag() throws JspTagException
    {
        DatagridThTag.write(pageContext, "</td>");
        return EVAL_PAGE;
    }
}
