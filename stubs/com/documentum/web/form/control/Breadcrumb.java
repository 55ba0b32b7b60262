// Stand-in for the WDK class com.documentum.web.form.control.Breadcrumb: a path whose parts can be clicked; its value is the path.
package com.documentum.web.form.control;

import com.documentum.web.form.Control;

public class Breadcrumb extends Control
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
    public String describe()
    {
        return m_value == null ? "" : m_value;
    }
}
