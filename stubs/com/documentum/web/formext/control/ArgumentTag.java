// Stand-in for the WDK class com.documentum.web.formext.control.ArgumentTag: an argument of the enclosing action tag.
package com.documentum.web.formext.control;

import com.documentum.web.form.ControlTag;
import com.documentum.web.form.control.databound.DatagridRowTag;
import com.documentum.web.util.SafeHTMLString;

import java.io.IOException;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.TagSupport;

public class ArgumentTag extends TagSupport
{
    private String m_name;

    public void setName(String value)
    {
        m_name = value;
    }

    private String m_value;

    public void setValue(String value)
    {
        m_value = value;
    }

    private String m_datafield;

    public void setDatafield(String value)
    {
        m_datafield = value;
    }

    /** Adds the argument (its value, or the data field of the current grid row) to the enclosing control tag. */
    @Override
    public int doStartTag() throws JspTagException
    {
        String value = m_datafield != null ? DatagridRowTag.resolve(this, m_datafield) : m_value;
        ControlTag parent = (ControlTag) findAncestorWithClass(this, ControlTag.class);
        if (parent != null)
            parent.addEventArg(m_name, value);
        try
        {
            pageContext.getOut().print("<input type=\"hidden\" name=\"" + SafeHTMLString.escapeAttribute(m_name) + "\" value=\""
                + SafeHTMLString.escapeAttribute(value) + "\">");
        }
        catch (IOException e)
        {
            throw new JspTagException(e.getMessage());
        }
        return SKIP_BODY;
    }

    @Override
    public int doEndTag() throws JspTagException
    {
        return EVAL_PAGE;
    }
}
