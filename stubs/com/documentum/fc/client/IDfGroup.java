// Stand-in for DFC (Documentum Foundation Classes): com.documentum.fc.client.IDfGroup.
package com.documentum.fc.client;

import com.documentum.fc.common.DfException;

public interface IDfGroup extends IDfPersistentObject {
    String getGroupName() throws DfException;
}
