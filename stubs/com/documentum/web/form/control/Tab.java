// Stand-in for the WDK class com.documentum.web.form.control.Tab: one tab of a tab bar (its name is the component it shows).
package com.documentum.web.form.control;

import com.documentum.web.form.Control;

public class Tab extends Control
{
    private String m_value;

    public void setValue(String value)
    {
        m_value = value;
    }

    @Override
    public String describe()
    {
        return m_value == null ? "" : m_value;
    }
}
