// Stand-in for the WDK class com.documentum.web.form.control.Checkbox: a check box.
package com.documentum.web.form.control;

import com.documentum.web.form.Control;

public class Checkbox extends Control
{
    private boolean m_value;
    private boolean m_removable = true;

    public boolean getValue()
    {
        return m_value;
    }

    public void setValue(boolean value)
    {
        m_value = value;
    }

    public void setIsRemovable(boolean removable)
    {
        m_removable = removable;
    }

    public void setEventHandler(String event, String handler, String target)
    {
        setEventHandler(event, handler, (Control) null);
    }

    /**
     * Empty in this stub, so a posted form never changes the box; WDK reads the request.
     */
    @Override
    public void updateStateFromRequest()
    {
    }

    @Override
    public String describe()
    {
        return Boolean.toString(m_value);
    }
}
