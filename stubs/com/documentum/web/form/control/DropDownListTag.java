// Stand-in for the WDK class com.documentum.web.form.control.DropDownListTag: the tag of a drop-down list. It opens
// the select element at its start; its option tags write the options; its end closes it.
package com.documentum.web.form.control;

import com.documentum.web.form.ControlTag;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;

public class DropDownListTag extends ControlTag
{
    @Override
    protected Class getControlClass()
    {
        return DropDownList.class;
    }

    /** The value the list shows selected. */
    public String selectedValue()
    {
        return getValue();
    }

    @Override
    public int doStartTag() throws JspTagException
    {
        super.doStartTag();
        try
        {
            ListBox list = (ListBox) getControl();
            pageContext.getOut().print("<select name=\"" + formatText(list.getElementName()) + "\" id=\"" + elementId() + "\""
                    + (list.isEnabled() ? "" : " disabled") + (getOnselect() == null ? "" : " onchange=\"" + formatText(getOnselect()) + "\"") + ">");
        }
        catch (IOException e)
        {
            throw new JspTagException(e.getMessage());
        }
        return EVAL_BODY_INCLUDE;
    }

    @Override
    protected void renderEnd(JspWriter out) throws IOException, JspTagException
    {
        out.print("</select>");
    }
}
