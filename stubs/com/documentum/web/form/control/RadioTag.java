// Stand-in for the WDK class com.documentum.web.form.control.RadioTag: the tag of a radio button.
package com.documentum.web.form.control;

import com.documentum.web.form.ControlTag;

public class RadioTag extends ControlTag
{
    private String m_group;

    public void setGroup(String group)
    {
        m_group = group;
    }

    @Override
    protected Class getControlClass()
    {
        return Radio.class;
    }
}
