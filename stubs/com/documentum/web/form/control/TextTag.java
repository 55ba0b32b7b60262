// Stand-in for the WDK class com.documentum.web.form.control.TextTag: the tag of a text input.
package com.documentum.web.form.control;

import com.documentum.web.form.ControlTag;

public class TextTag extends ControlTag
{
    /** The value attribute sets the text. */
    @Override
    protected void setControlProperties(com.documentum.web.form.Control control)
    {
        super.setControlProperties(control);
        if (getValue() != null)
            ((Text) control).setValue(getValue());
    }

    @Override
    protected void renderEnd(javax.servlet.jsp.JspWriter out) throws java.io.IOException, javax.servlet.jsp.JspTagException
    {
        Text c = (Text) getControl();
        out.print("<input type=\"text\" name=\"" + formatText(c.getElementName()) + "\" value=\""
                + formatText(c.describe()) + "\"" + c.describeEvents() + "/>");
    }

    @Override
    protected Class getControlClass()
    {
        return Text.class;
    }
}
