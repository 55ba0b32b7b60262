// Stand-in for the WDK class com.documentum.web.formext.control.docbase.DocbaseAttribute: one attribute row (label
// and value) of an object.
package com.documentum.web.formext.control.docbase;

import com.documentum.web.form.Control;

import java.util.Vector;

public class DocbaseAttribute extends Control
{
    private String m_attribute;
    private Vector m_values = new Vector();
    private boolean m_changed;
    private String m_pre;
    private String m_post;
    private String m_col1;
    private String m_col2;

    public String getAttribute()
    {
        return m_attribute;
    }

    public void setAttribute(String attribute)
    {
        m_attribute = attribute;
    }

    public void setValue(String value)
    {
        Vector v = new Vector();
        v.add(value);
        setValues(v);
    }

    public void setValues(Vector values)
    {
        m_values = values;
        m_changed = true;
    }

    public boolean hasChanged()
    {
        return m_changed;
    }

    public void setPre(String pre)
    {
        m_pre = pre;
    }

    public void setPost(String post)
    {
        m_post = post;
    }

    public void setCol1(String col1)
    {
        m_col1 = col1;
    }

    public void setCol2(String col2)
    {
        m_col2 = col2;
    }
}
