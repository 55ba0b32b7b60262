// Stand-in for the WDK class com.documentum.web.formext.control.ArgumentTag: an argument of the enclosing action tag.
package com.documentum.web.formext.control;

import javax.servlet.jsp.tagext.TagSupport;

public class ArgumentTag extends TagSupport
{
    private String m_name;

    public void setName(String value)
    {
        m_name = value;
    }

    private String m_value;

    public void setValue(String value)
    {
        m_value = value;
    }

    private String m_datafield;

    public void setDatafield(String value)
    {
        m_datafield = value;
    }
}
