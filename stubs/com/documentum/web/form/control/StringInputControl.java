// Stand-in for the WDK class com.documentum.web.form.control.StringInputControl: a control holding a string value.
package com.documentum.web.form.control;

import com.documentum.web.form.Control;

public class StringInputControl extends Control
{
    private String m_value;

    public String getValue()
    {
        return m_value;
    }

    public void setValue(String value)
    {
        m_value = value;
    }

    @Override
    public void updateStateFromRequest()
    {
    }

    @Override
    public String describe()
    {
        return m_value == null ? "" : m_value;
    }
}
