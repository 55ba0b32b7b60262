// Stand-in for the WDK class com.documentum.web.form.control.CheckboxTag: the tag of a check box.
package com.documentum.web.form.control;

import com.documentum.web.form.ControlTag;

public class CheckboxTag extends ControlTag
{
    private String m_mixed;

    public void setMixed(String value)
    {
        m_mixed = value;
    }

    /** The value attribute sets the box (true/false); mixed sets it too. */
    @Override
    protected void setControlProperties(com.documentum.web.form.Control control)
    {
        super.setControlProperties(control);
        if (m_mixed != null || getValue() != null)
            ((Checkbox) control).setValue(Boolean.parseBoolean(m_mixed != null ? m_mixed : getValue()));
    }

    @Override
    protected void renderEnd(javax.servlet.jsp.JspWriter out) throws java.io.IOException, javax.servlet.jsp.JspTagException
    {
        Checkbox c = (Checkbox) getControl();
        out.print("<input type=\"checkbox\" name=\"" + formatText(c.getElementName()) + "\""
                + (getId() == null ? "" : " id=\"" + formatText(getId()) + "\"") + (c.getValue() ? " checked" : "")
                + (c.isEnabled() ? "" : " disabled") + c.describeEvents() + "/>");
    }

    @Override
    protected Class getControlClass()
    {
        return Checkbox.class;
    }
}
