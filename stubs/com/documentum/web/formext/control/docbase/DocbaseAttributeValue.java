// Stand-in for the WDK class com.documentum.web.formext.control.docbase.DocbaseAttributeValue: the value control of
// an attribute, with its label, data type, value assistance and edit component.
package com.documentum.web.formext.control.docbase;

import com.documentum.fc.client.IDfValueAssistance;
import com.documentum.fc.common.IDfProperties;
import com.documentum.web.common.ArgumentList;
import com.documentum.web.form.Control;
import com.documentum.web.form.Form;
import com.documentum.web.form.IReturnListener;
import com.documentum.web.form.control.Link;

import java.util.Map;
import java.util.Vector;

public class DocbaseAttributeValue extends Control implements IReturnListener
{
    private String m_attribute;
    private String m_label;
    private int m_dataType = 2;
    private boolean m_repeating;
    private boolean m_required;
    private boolean m_readonly;
    private boolean m_dirty;
    private Vector m_values = new Vector();
    private String m_object;
    private IDfValueAssistance m_valueAssistance;
    private IDfProperties m_dependencies;
    private String m_editComponent;

    /** Binds the control to an attribute of the object that a DocbaseObject control of the form holds. */
    public void bind(String objectControl, com.documentum.fc.client.IDfPersistentObject object, String attribute, String editComponent)
            throws com.documentum.fc.common.DfException
    {
        m_object = objectControl;
        m_attribute = attribute;
        m_dataType = object.getAttrDataType(attribute);
        m_repeating = object.isAttrRepeating(attribute);
        m_values = new Vector();
        for (int i = 0; i < object.getValueCount(attribute); i++)
            m_values.add(object.getRepeatingString(attribute, i));
        com.documentum.fc.client.IDfValidator validator = object.getValidator();
        m_valueAssistance = validator.hasValueAssistance(attribute) ? validator.getValueAssistance(attribute, null) : null;
        m_editComponent = editComponent;
        m_dirty = false;
    }

    @Override
    public String describe()
    {
        return String.join(",", m_values) + (m_dirty ? " (changed)" : "");
    }

    public String getAttribute()
    {
        return m_attribute;
    }

    public void setAttribute(String attribute)
    {
        m_attribute = attribute;
    }

    public String getAttributeLabel()
    {
        return m_label == null ? m_attribute : m_label;
    }

    public int getDataType()
    {
        return m_dataType;
    }

    public boolean isRepeating()
    {
        return m_repeating;
    }

    public boolean isRequired()
    {
        return m_required;
    }

    public boolean isReadonly()
    {
        return m_readonly;
    }

    public void setReadonly(boolean readonly)
    {
        m_readonly = readonly;
    }

    /** The name of the form's DocbaseObject control whose attribute this is. */
    public String getObject()
    {
        return m_object;
    }

    public void setObject(String object)
    {
        m_object = object;
    }

    public String getValue()
    {
        return m_values.isEmpty() ? null : (String) m_values.get(0);
    }

    public void setValue(String value)
    {
        m_values = new Vector();
        m_values.add(value);
        m_dirty = true;
    }

    public Vector getValues()
    {
        return m_values;
    }

    /** The values, set by the attribute row that holds the control. */
    void setValues(Vector values)
    {
        m_values = new Vector(values);
    }

    /** Reads the value posted under the control's name (that of a single attribute). */
    @Override
    protected void updateStateFromRequest()
    {
        String posted = getPageContext().getRequest().getParameter(getName());
        if (!m_repeating && posted != null && !posted.equals(getValue()))
            setValue(posted);
    }

    public String getAttributeValue()
    {
        return getValue();
    }

    /** The display value of a value: the value assistance's, or the value itself. */
    public String getDisplayValue(String value)
    {
        return value;
    }

    public boolean hasValueAssistance()
    {
        return m_valueAssistance != null;
    }

    public IDfValueAssistance getValueAssistance()
    {
        return m_valueAssistance;
    }

    public IDfProperties getVaDependenciesProperties()
    {
        return m_dependencies;
    }

    public boolean hasValueChanged()
    {
        return m_dirty;
    }

    public void setDirty()
    {
        m_dirty = true;
    }

    public String getConfiguredEditComponent()
    {
        return m_editComponent;
    }

    /** Opens the configured edit component of the attribute. */
    public void onClickEdit(Link link, ArgumentList args)
    {
    }

    @Override
    public void onReturn(Form form, Map map)
    {
    }
}
