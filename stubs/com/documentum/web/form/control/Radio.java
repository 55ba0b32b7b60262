// Stand-in for the WDK class com.documentum.web.form.control.Radio: a radio button of a group.
package com.documentum.web.form.control;

import com.documentum.web.form.Control;

public class Radio extends Control
{
    private String m_group;
    private boolean m_value;

    public void setGroup(String group)
    {
        m_group = group;
    }

    public String getGroup()
    {
        return m_group;
    }

    public boolean getValue()
    {
        return m_value;
    }

    public void setValue(boolean value)
    {
        m_value = value;
    }

    @Override
    public String describe()
    {
        return (m_value ? "selected" : "not selected") + " in group " + m_group;
    }
}
