// Stand-in for the WDK class com.documentum.web.formext.control.docbase.DocbaseObject: the repository object that the
// attribute controls of a form edit.
package com.documentum.web.formext.control.docbase;

import com.documentum.fc.client.IDfPersistentObject;
import com.documentum.fc.common.DfException;
import com.documentum.web.common.WrapperRuntimeException;
import com.documentum.web.form.Control;

public class DocbaseObject extends Control
{
    private IDfPersistentObject m_object;

    /** Sets the object edited (done by the form's host). */
    public void setDfObject(IDfPersistentObject object)
    {
        m_object = object;
    }

    public IDfPersistentObject getDfObject()
    {
        return m_object;
    }

    public boolean isADocbaseObjectInstance()
    {
        return m_object != null;
    }

    public String getObjectId()
    {
        try
        {
            return m_object == null ? null : m_object.getObjectId().getId();
        }
        catch (DfException e)
        {
            throw new WrapperRuntimeException(e);
        }
    }

    /** The object's type name. */
    public String getType()
    {
        try
        {
            return m_object == null ? null : m_object.getType().getName();
        }
        catch (DfException e)
        {
            throw new WrapperRuntimeException(e);
        }
    }
}
