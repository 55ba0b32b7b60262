// Stand-in for the WDK class com.documentum.web.form.control.ListBox: a list of options with a selected value.
package com.documentum.web.form.control;

import com.documentum.web.form.Control;

import java.util.ArrayList;
import java.util.List;

public class ListBox extends Control
{
    private final List<Option> m_options = new ArrayList<Option>();
    private boolean m_mutable;
    private String m_value;

    public List<Option> getOptions()
    {
        return m_options;
    }

    public void setMutable(boolean mutable)
    {
        m_mutable = mutable;
    }

    public void clearOptions()
    {
        m_options.clear();
    }

    public void addOption(Option option)
    {
        m_options.add(option);
    }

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
