// Stand-in for DFC (Documentum Foundation Classes): com.documentum.fc.client.IDfTypedObject.
package com.documentum.fc.client;

import com.documentum.fc.common.DfException;
import com.documentum.fc.common.IDfId;
import com.documentum.fc.common.IDfTime;

/** Attribute access shared by objects and query rows. */
public interface IDfTypedObject {
    int getAttrCount() throws DfException;

    IDfAttr getAttr(int index) throws DfException;

    boolean hasAttr(String attrName) throws DfException;

    boolean isAttrRepeating(String attrName) throws DfException;

    int getAttrDataType(String attrName) throws DfException;

    int getValueCount(String attrName) throws DfException;

    String getString(String attrName) throws DfException;

    int getInt(String attrName) throws DfException;

    boolean getBoolean(String attrName) throws DfException;

    IDfId getId(String attrName) throws DfException;

    IDfTime getTime(String attrName) throws DfException;

    String getRepeatingString(String attrName, int index) throws DfException;

    String getAllRepeatingStrings(String attrName, String separator) throws DfException;
}
