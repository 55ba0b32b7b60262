// Stand-in for DFC (Documentum Foundation Classes): com.documentum.fc.client.IDfPersistentObject.
package com.documentum.fc.client;

import com.documentum.fc.common.DfException;
import com.documentum.fc.common.IDfId;
import com.documentum.fc.common.IDfTime;

public interface IDfPersistentObject extends IDfTypedObject {
    IDfId getObjectId() throws DfException;

    IDfType getType() throws DfException;

    IDfSession getSession();

    boolean isNew() throws DfException;

    void save() throws DfException;

    void destroy() throws DfException;

    IDfValidator getValidator() throws DfException;

    void setString(String attrName, String value) throws DfException;

    void setId(String attrName, IDfId value) throws DfException;

    void setTime(String attrName, IDfTime value) throws DfException;

    void appendString(String attrName, String value) throws DfException;

    void setRepeatingString(String attrName, int index, String value) throws DfException;

    void removeAll(String attrName) throws DfException;
}
