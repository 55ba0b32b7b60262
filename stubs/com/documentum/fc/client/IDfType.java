// Stand-in for DFC (Documentum Foundation Classes): com.documentum.fc.client.IDfType.
package com.documentum.fc.client;

import com.documentum.fc.common.DfException;

public interface IDfType extends IDfPersistentObject {
    String getName() throws DfException;

    boolean isSubTypeOf(String typeName) throws DfException;

    int getTypeAttrLength(String attrName) throws DfException;

    IDfValidator getTypeValidator(String policyId, String state) throws DfException;
}
