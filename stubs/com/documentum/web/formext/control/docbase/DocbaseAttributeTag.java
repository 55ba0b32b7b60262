// Stand-in for the WDK class com.documentum.web.formext.control.docbase.DocbaseAttributeTag: the tag of an attribute row.
package com.documentum.web.formext.control.docbase;

import com.documentum.web.form.ControlTag;

public class DocbaseAttributeTag extends ControlTag
{
    private String m_object;
    private String m_attribute;
    private String m_readonly;

    public void setObject(String object)
    {
        m_object = object;
    }

    public void setAttribute(String attribute)
    {
        m_attribute = attribute;
    }

    public void setReadonly(String readonly)
    {
        m_readonly = readonly;
    }

    @Override
    protected Class getControlClass()
    {
        return DocbaseAttribute.class;
    }
}
