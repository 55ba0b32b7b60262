// Stand-in for DFC (Documentum Foundation Classes): com.documentum.fc.client.IDfACL.
package com.documentum.fc.client;

import com.documentum.fc.common.DfException;

public interface IDfACL extends IDfPersistentObject {
    String getObjectName() throws DfException;

    String getDomain() throws DfException;

    int getPermit(String accessorName) throws DfException;
}
