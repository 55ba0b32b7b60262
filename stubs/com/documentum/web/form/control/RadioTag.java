// Stand-in for the WDK class com.documentum.web.form.control.RadioTag: the tag of a radio button.
package com.documentum.web.form.control;

import com.documentum.web.form.Control;
import com.documentum.web.form.ControlTag;

import java.io.IOException;

import javax.servlet.jsp.JspWriter;

public class RadioTag extends ControlTag
{
    private String m_group;

    public void setGroup(String group)
    {
        m_group = group;
    }

    @Override
    protected void setControlProperties(Control control)
    {
        super.setControlProperties(control);
        if (m_group != null)
            ((Radio) control).setGroup(m_group);
        if (getValue() != null)
            ((Radio) control).setValue(Boolean.parseBoolean(getValue()));
    }

    @Override
    protected void renderEnd(JspWriter out) throws IOException, javax.servlet.jsp.JspTagException
    {
        Radio r = (Radio) getControl();
        out.print("<input type=\"radio\" name=\"" + formatText(r.getGroup()) + "\" id=\"" + elementId() + "\""
                + (r.getValue() ? " checked" : "") + (r.isEnabled() ? "" : " disabled")
                + (getOnclick() == null ? "" : " onclick=\"" + formatText(getOnclick()) + "\"") + r.describeEvents() + "/>"
                + (getLabel() == null ? "" : formatText(getLabel())));
    }

    @Override
    protected Class getControlClass()
    {
        return Radio.class;
    }

    @Override
    protected boolean isClientOnclick()
    {
        return true;
    }
}
