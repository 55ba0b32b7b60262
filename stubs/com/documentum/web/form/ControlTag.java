// Stand-in for the WDK class com.documentum.web.form.ControlTag: the JSP tag of a control. It finds (or creates) its
// control in the current form, sets the control's properties from the tag's attributes, and renders plain HTML.
package com.documentum.web.form;

import com.documentum.web.formext.component.Component;
import com.documentum.web.util.SafeHTMLString;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class ControlTag extends BodyTagSupport
{
    private String m_name;
    private String m_nlsid;
    private String m_cssclass;
    private String m_style;
    private String m_tooltip;
    private String m_tabindex;
    private String m_enabled;
    private String m_visible;
    private String m_runatclient;
    private String m_value;
    private String m_label;
    private String m_datafield;
    private String m_onclick;
    private String m_onselect;
    private final Map<String, String> m_eventArgs = new LinkedHashMap<String, String>();

    public void setName(String name)
    {
        m_name = name;
    }

    public String getName()
    {
        return m_name != null ? m_name : getId();
    }

    protected String getNlsid()
    {
        return m_nlsid;
    }

    public void setNlsid(String nlsid)
    {
        m_nlsid = nlsid;
    }

    protected String getCssclass()
    {
        return m_cssclass;
    }

    public void setCssclass(String cssclass)
    {
        m_cssclass = cssclass;
    }

    public void setStyle(String style)
    {
        m_style = style;
    }

    public void setTooltip(String tooltip)
    {
        m_tooltip = tooltip;
    }

    public void setTabindex(String tabindex)
    {
        m_tabindex = tabindex;
    }

    public int getTabIndex()
    {
        return m_tabindex == null ? 0 : Integer.parseInt(m_tabindex);
    }

    public void setEnabled(String enabled)
    {
        m_enabled = enabled;
    }

    public void setVisible(String visible)
    {
        m_visible = visible;
    }

    public void setRunatclient(String runatclient)
    {
        m_runatclient = runatclient;
    }

    public void setValue(String value)
    {
        m_value = value;
    }

    public void setLabel(String label)
    {
        m_label = label;
    }

    protected String getValue()
    {
        return m_value;
    }

    protected String getLabel()
    {
        return m_label;
    }

    protected String getOnclick()
    {
        return m_onclick;
    }

    protected String getOnselect()
    {
        return m_onselect;
    }

    /** The id attribute of the element: the tag's id, else the control's element name. */
    protected String elementId()
    {
        return formatText(getId() != null ? getId() : getControl().getElementName());
    }

    protected String getDatafield()
    {
        return m_datafield;
    }

    public void setDatafield(String datafield)
    {
        m_datafield = datafield;
    }

    public void setOnclick(String onclick)
    {
        m_onclick = onclick;
    }

    public void setOnselect(String onselect)
    {
        m_onselect = onselect;
    }

    public void addEventArg(String name, String value)
    {
        m_eventArgs.put(name, value);
    }

    /** The form the tag renders in: the host's current component. */
    public Form getForm()
    {
        return Component.current();
    }

    protected Class getControlClass()
    {
        return Control.class;
    }

    public Control getControl()
    {
        return getForm().getControl(getName(), getControlClass());
    }

    /** The value of a data field of the current row; outside a grid the text itself. */
    protected String resolveDatafield(String datafield)
    {
        String value = com.documentum.web.form.control.databound.DatagridRowTag.resolve(this, datafield);
        return value != null ? value : datafield;
    }

    protected void setControlProperties(Control control)
    {
        if (m_visible != null)
            control.setVisible(Boolean.parseBoolean(m_visible));
        if (m_enabled != null)
            control.setEnabled(Boolean.parseBoolean(m_enabled));
        if (m_tooltip != null)
            control.setToolTip(m_tooltip);
        if (m_runatclient != null)
            control.setRunAtClient(Boolean.parseBoolean(m_runatclient));
        if (m_onclick != null && !isClientOnclick())
            control.setEventHandler("onclick", m_onclick, getForm());
    }

    /** Whether the tag's onclick is client script (a radio button's) rather than the form's handler of the event. */
    protected boolean isClientOnclick()
    {
        return false;
    }

    @Override
    public int doStartTag() throws JspTagException
    {
        setControlProperties(getControl());
        return EVAL_BODY_INCLUDE;
    }

    @Override
    public int doEndTag() throws JspTagException
    {
        try
        {
            if (getControl().isVisible())
                renderEnd(pageContext.getOut());
        }
        catch (IOException e)
        {
            throw new JspTagException(e.getMessage());
        }
        return EVAL_PAGE;
    }

    /** Writes the control: a span with its name and state. */
    protected void renderEnd(JspWriter out) throws IOException, JspTagException
    {
        Control c = getControl();
        out.print("<span name=\"" + formatText(c.getElementName()) + "\"" + c.describeEvents() + ">" + formatText(c.describe()) + "</span>");
    }

    protected String formatText(String text)
    {
        return SafeHTMLString.escapeText(text);
    }

    protected String convertCssClass(String cssClass)
    {
        return cssClass;
    }
}
