// Stand-in for the WDK class com.documentum.web.form.control.CheckboxTag: the tag of a check box.
package com.documentum.web.form.control;

import com.documentum.web.form.ControlTag;

public class CheckboxTag extends ControlTag
{
    private String m_mixed;

    public void setMixed(String value)
    {
        m_mixed = value;
    }

    @Override
    protected Class getControlClass()
    {
        return Checkbox.class;
    }
}
