// Stand-in for the WDK class com.documentum.web.form.Form: a form holding named controls, its NLS strings,
// and the host's output lines (messages, errors, client events) since the last command.
package com.documentum.web.form;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.servlet.ServletRequest;
import javax.servlet.jsp.PageContext;

public class Form extends Control
{
    private static final List<String> HOST_OUTPUT = new ArrayList<String>();

    private final Map<String, Control> m_controls = new LinkedHashMap<String, Control>();
    private String m_nlsBundle;
    private Form m_topForm;

    /** The lines the host prints after the current command (messages, errors, client events). */
    public static List<String> hostOutput()
    {
        return HOST_OUTPUT;
    }

    /** The named control, or null. */
    public Control getControl(String name)
    {
        return m_controls.get(name);
    }

    /** The named control; created with the class when the form has none yet (as a page's tag would). */
    public Control getControl(String name, Class cls)
    {
        Control c = m_controls.get(name);
        if (c == null)
        {
            try
            {
                c = (Control) cls.getDeclaredConstructor().newInstance();
            }
            catch (ReflectiveOperationException e)
            {
                throw new IllegalArgumentException("cannot create control " + name + " of " + cls.getName(), e);
            }
            c.attach(name, this);
            m_controls.put(name, c);
        }
        return c;
    }

    /** The form's controls. */
    @Override
    public java.util.Iterator<Control> getContainedControls()
    {
        return new ArrayList<Control>(m_controls.values()).iterator();
    }

    /**
     * Posts the form as the page does when an event fires: the request carries the parameters, and each control
     * reads its state from it.
     */
    public void postRequest(Map<String, String> parameters)
    {
        standin.jsp.ShellPageContext.get().setRequestParameters(parameters);
        updateStateFromRequest();
    }

    /** The form reads its state from the posted request: each of its controls reads its own. */
    @Override
    protected void updateStateFromRequest()
    {
        for (Control c : new ArrayList<Control>(m_controls.values()))
            c.updateStateFromRequest();
    }

    /** The controls in the order they were created. */
    public Map<String, Control> controls()
    {
        return m_controls;
    }

    protected void setNlsBundle(String bundle)
    {
        m_nlsBundle = bundle;
    }

    /** The string of the form's NLS bundle; the key itself when the bundle lacks it. */
    public String getString(String key)
    {
        String s = lookupNls(key);
        return s == null ? key : s;
    }

    protected String lookupNls(String key)
    {
        if (m_nlsBundle == null || key == null)
            return null;
        try
        {
            return ResourceBundle.getBundle(m_nlsBundle, Locale.getDefault(), Form.class.getClassLoader()).getString(key);
        }
        catch (MissingResourceException e)
        {
            return null;
        }
    }

    /** The form that holds this one; a form no other holds is its own. */
    @Override
    public Form getForm()
    {
        return super.getForm() == null ? this : super.getForm();
    }

    public Form getTopForm()
    {
        return m_topForm == null ? this : m_topForm.getTopForm();
    }

    protected void setTopForm(Form form)
    {
        m_topForm = form;
    }

    /** Validates the controls; the stand-in's controls carry no validators. */
    public void validate()
    {
    }

    public void validateOnReturn()
    {
        validate();
    }

    @Override
    public PageContext getPageContext()
    {
        return standin.jsp.ShellPageContext.get();
    }

    @Override
    public String getElementName()
    {
        return getName() == null ? "form" : getName();
    }

    public String getBaseUrl()
    {
        return "/";
    }

    public static String makeUrl(ServletRequest request, String url)
    {
        // This stub ignores the request, unlike the WDK, which puts the request's context path in
        // front of the URL.
        return "/" + url;
    }
}
