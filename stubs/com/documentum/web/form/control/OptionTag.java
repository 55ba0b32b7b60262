// Stand-in for the WDK class com.documentum.web.form.control.OptionTag: the tag of a list option; it writes the option
// in its drop-down list (selected when its value is the list's).
package com.documentum.web.form.control;

import com.documentum.web.form.ControlTag;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;

public class OptionTag extends ControlTag
{
    @Override
    public int doStartTag()
    {
        return SKIP_BODY;
    }

    @Override
    public int doEndTag() throws JspTagException
    {
        String selected = getParent() instanceof DropDownListTag ? ((DropDownListTag) getParent()).selectedValue() : null;
        try
        {
            pageContext.getOut().print("<option value=\"" + formatText(getValue()) + "\""
                    + (getValue() != null && getValue().equals(selected) ? " selected" : "") + ">" + formatText(getLabel()) + "</option>");
        }
        catch (IOException e)
        {
            throw new JspTagException(e.getMessage());
        }
        return EVAL_PAGE;
    }
}
