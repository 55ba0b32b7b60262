// Stand-in for DFC (Documentum Foundation Classes): com.documentum.fc.client.IDfUser.
package com.documentum.fc.client;

import com.documentum.fc.common.DfException;

public interface IDfUser extends IDfPersistentObject {
    String getUserName() throws DfException;

    boolean isSuperUser() throws DfException;
}
