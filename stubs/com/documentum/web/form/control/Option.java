// Stand-in for the WDK class com.documentum.web.form.control.Option: one option of a list.
package com.documentum.web.form.control;

public class Option
{
    private String m_value;
    private String m_label;

    public String getValue()
    {
        return m_value;
    }

    public void setValue(String value)
    {
        m_value = value;
    }

    public String getLabel()
    {
        return m_label;
    }

    public void setLabel(String label)
    {
        m_label = label;
    }
}
