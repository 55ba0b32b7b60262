// Stand-in for the WDK class com.documentum.web.form.control.Link: a link with a label.
package com.documentum.web.form.control;

import com.documentum.web.form.Control;

public class Link extends Control
{
    private String m_label;

    public void setLabel(String label)
    {
        m_label = label;
    }

    @Override
    public String describe()
    {
        return m_label == null ? "" : m_label;
    }
}
