// Stand-in for the WDK class com.documentum.web.form.control.databound.DatagridThTag: the tag of a grid header cell.
package com.documentum.web.form.control.databound;

import javax.servlet.jsp.JspTagException;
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

    @Override
    public int doStartTag() throws JspTagException
    {
        write(pageContext, "<th" + (m_cssclass == null ? "" : " class=\"" + m_cssclass + "\"") + (m_scope == null ? "" : " scope=\"" + m_scope + "\"") + ">");
        return EVAL_BODY_INCLUDE;
    }

    @Override
    public int doEndTag() throws JspTagException
    {
        write(pageContext, "</th>");
        return EVAL_PAGE;
    }

    /** Writes markup to the page. */
    public static void write(javax.servlet.jsp.PageContext page, String text) throws JspTagException
    {
        try
        {
            page.getOut().print(text);
        }
        catch (java.io.IOException e)
        {
            throw new JspTagException(e.getMessage());
        }
    }
}
