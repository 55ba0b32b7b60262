// Stand-in for the WDK class com.documentum.web.formext.control.action.ActionLinkTag: the tag of an action link.
package com.documentum.web.formext.control.action;

import com.documentum.web.form.ControlTag;

public class ActionLinkTag extends ControlTag
{
    private String m_action;

    public void setAction(String value)
    {
        m_action = value;
    }

    private String m_dynamic;

    public void setDynamic(String value)
    {
        m_dynamic = value;
    }

    private String m_showifdisabled;

    public void setShowifdisabled(String value)
    {
        m_showifdisabled = value;
    }

    private String m_showifinvalid;

    public void setShowifinvalid(String value)
    {
        m_showifinvalid = value;
    }

    private String m_tooltipnlsid;

    public void setTooltipnlsid(String value)
    {
        m_tooltipnlsid = value;
    }

    protected Class getControlClass()
    {
        return ActionLink.class;
    }

    /** Writes the link: its action, its NLS text and the event that runs the action on the page. */
    @Override
    protected void renderEnd(javax.servlet.jsp.JspWriter out) throws java.io.IOException
    {
        out.print("<a name=\"" + formatText(getControl().getElementName()) + "\" action=\"" + formatText(m_action) + "\""
            + (m_dynamic == null ? "" : " dynamic=\"" + formatText(m_dynamic) + "\"") + getControl().describeEvents() + ">"
            + formatText(getForm().getString(getNlsid())) + "</a>");
    }
}
