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
    private boolean m_repeating;
    private String m_text;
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

    /** Whether the attribute is repeating (set by the screen that makes the row). */
    public void setRepeating(boolean repeating)
    {
        m_repeating = repeating;
    }

    /** The text shown for the value; of a single attribute also its value. */
    public void setValue(String value)
    {
        m_text = value;
        if (!m_repeating)
        {
            Vector v = new Vector();
            v.add(value);
            setValues(v);
        }
        m_changed = true;
    }

    public Vector getValues()
    {
        return m_values;
    }

    @Override
    public String describe()
    {
        return m_attribute + (m_changed ? " = " + (m_text != null ? m_text : String.join(",", m_values)) + " (changed)" : "");
    }

    /** The values of the row and of its value control. */
    public void setValues(Vector values)
    {
        m_values = values;
        m_changed = true;
        for (Control c : getContainedControlsList())
            if (c instanceof DocbaseAttributeValue)
                ((DocbaseAttributeValue) c).setValues(values);
    }

    public boolean hasChanged()
    {
        return m_changed;
    }

    /** The row as the page shows it: pre, col1, label, col2, value, post (a table row unless set). */
    public String render(String value)
    {
        return (m_pre == null ? "<tr>" : m_pre) + (m_col1 == null ? "<td>" : m_col1) + m_attribute
                + (m_col2 == null ? "</td><td>" : m_col2) + (value == null ? "" : value) + (m_post == null ? "</td></tr>" : m_post);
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
