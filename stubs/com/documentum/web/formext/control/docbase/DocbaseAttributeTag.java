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

    private boolean m_hidden;

    @Override
    public void setVisible(String visible)
    {
        super.setVisible(visible);
        m_hidden = "false".equalsIgnoreCase(visible);
    }

    /** Writes the attribute row with the value read from the form's object; nothing when the tag is not visible. */
    @Override
    protected void renderEnd(javax.servlet.jsp.JspWriter out) throws java.io.IOException, javax.servlet.jsp.JspTagException
    {
        if (m_hidden)
            return;
        DocbaseAttribute a = (DocbaseAttribute) getControl();
        a.setAttribute(m_attribute);
        String value = null;
        DocbaseObject object = (DocbaseObject) getForm().getControl(m_object);
        try
        {
            value = object == null || object.getDfObject() == null ? null
                    : object.getDfObject().getAllRepeatingStrings(m_attribute, ",");
        }
        catch (com.documentum.fc.common.DfException e)
        {
            value = null;
        }
        out.print(a.render(value == null ? null : formatText(value)));
    }

    @Override
    protected Class getControlClass()
    {
        return DocbaseAttribute.class;
    }
}
