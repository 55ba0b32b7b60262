// Stand-in for the WDK class com.documentum.web.formext.control.docbase.DocbaseAttributeValueTag: the tag of an
// attribute's value control.
package com.documentum.web.formext.control.docbase;

import com.documentum.fc.common.DfException;
import com.documentum.web.form.ControlTag;

public class DocbaseAttributeValueTag extends ControlTag
{
    private String m_object;
    private String m_attribute;

    public void setObject(String object)
    {
        m_object = object;
    }

    public void setAttribute(String attribute)
    {
        m_attribute = attribute;
    }

    @Override
    protected Class getControlClass()
    {
        return DocbaseAttributeValue.class;
    }

    /** Writes the value: the control's, or the form's object's when the control holds none. */
    @Override
    protected void renderEnd(javax.servlet.jsp.JspWriter out) throws java.io.IOException, javax.servlet.jsp.JspTagException
    {
        DocbaseAttributeValue v = (DocbaseAttributeValue) getControl();
        String text = v.getValues().isEmpty() && m_attribute != null ? getValueFromDocbaseObject() : String.join(",", v.getValues());
        out.print("<span name=\"" + formatText(v.getElementName()) + "\">" + formatText(text) + "</span>");
    }

    /** The attribute's value read from the form's object. */
    protected String getValueFromDocbaseObject()
    {
        DocbaseObject object = (DocbaseObject) getForm().getControl(m_object);
        try
        {
            return object == null || object.getDfObject() == null ? null : object.getDfObject().getString(m_attribute);
        }
        catch (DfException e)
        {
            return null;
        }
    }
}
