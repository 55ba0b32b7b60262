// Stand-in for the WDK class com.documentum.web.form.control.HiddenTag: the tag of a hidden value.
package com.documentum.web.form.control;

import com.documentum.web.form.Control;
import com.documentum.web.form.ControlTag;

import java.io.IOException;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;

public class HiddenTag extends ControlTag
{
    @Override
    protected Class getControlClass()
    {
        return Hidden.class;
    }

    @Override
    protected void setControlProperties(Control control)
    {
        super.setControlProperties(control);
        if (getValue() != null)
            ((Hidden) control).setValue(getValue());
    }

    @Override
    protected void renderEnd(JspWriter out) throws IOException, JspTagException
    {
        Hidden h = (Hidden) getControl();
        out.print("<input type=\"hidden\" name=\"" + formatText(h.getElementName()) + "\" id=\"" + elementId() + "\" value=\""
                + formatText(h.describe()) + "\"/>");
    }
}
