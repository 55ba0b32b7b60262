// Stand-in for the WDK class com.documentum.web.form.Control: a named control of a form, with its state.
package com.documentum.web.form;

import com.documentum.web.common.ArgumentList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.jsp.PageContext;

public class Control
{
    private String m_name;
    private Form m_form;
    private boolean m_visible = true;
    private boolean m_enabled = true;
    private boolean m_runAtClient;
    private String m_toolTip;
    private String m_cssClass;
    private String m_cssStyle;
    private final List<Control> m_contained = new ArrayList<Control>();
    private final Map<String, String> m_handlers = new HashMap<String, String>();
    private final Map<String, Control> m_handlerControls = new HashMap<String, Control>();

    public Control()
    {
    }

    /** Called by the form when it creates the control. */
    void attach(String name, Form form)
    {
        m_name = name;
        m_form = form;
    }

    public void onInit(ArgumentList args)
    {
    }

    public String getName()
    {
        return m_name;
    }

    public String getId()
    {
        return m_name;
    }

    public Form getForm()
    {
        return m_form;
    }

    public PageContext getPageContext()
    {
        return m_form == null ? null : m_form.getPageContext();
    }

    public String getElementName()
    {
        return m_form == null || m_form == this ? m_name : m_form.getElementName() + "_" + m_name;
    }

    public String getElementName(String part)
    {
        return getElementName() + "_" + part;
    }

    public boolean isVisible()
    {
        return m_visible;
    }

    public void setVisible(boolean visible)
    {
        m_visible = visible;
    }

    public boolean isEnabled()
    {
        return m_enabled;
    }

    public void setEnabled(boolean enabled)
    {
        m_enabled = enabled;
    }

    public void setRunAtClient(boolean runAtClient)
    {
        m_runAtClient = runAtClient;
    }

    public String getToolTip()
    {
        return m_toolTip;
    }

    public void setToolTip(String toolTip)
    {
        m_toolTip = toolTip;
    }

    public String getCssClass()
    {
        return m_cssClass;
    }

    public String getCssStyle()
    {
        return m_cssStyle;
    }

    public void setCssStyle(String style)
    {
        m_cssStyle = style;
    }

    public Iterator<Control> getContainedControls()
    {
        return m_contained.iterator();
    }

    public List<Control> getContainedControlsList()
    {
        return m_contained;
    }

    public void setEventHandler(String event, String handler, Control target)
    {
        m_handlers.put(event, handler);
        m_handlerControls.put(event, target);
    }

    public Control getEventHandler(String event)
    {
        return m_handlerControls.get(event);
    }

    public String[] getEventNames()
    {
        return m_handlers.keySet().toArray(new String[0]);
    }

    /** Reads the posted state; the stand-in host sets values directly. */
    protected void updateStateFromRequest()
    {
    }

    /** The control's event handlers as HTML attributes (event="handler"). */
    public String describeEvents()
    {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : m_handlers.entrySet())
            sb.append(' ').append(e.getKey()).append("=\"").append(e.getValue()).append('"');
        return sb.toString();
    }

    /** The control's state as the host prints it. */
    public String describe()
    {
        return "";
    }
}
