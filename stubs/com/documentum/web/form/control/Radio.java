// Stand-in for the WDK class com.documentum.web.form.control.Radio: a radio button of a group.
package com.documentum.web.form.control;

import com.documentum.web.form.Control;

public class Radio extends Control
{
    private String m_group;

    public void setGroup(String group)
    {
        m_group = group;
    }
}
