// Stand-in for DFC (Documentum Foundation Classes): com.documentum.fc.client.DfUser.
package com.documentum.fc.client;

import com.documentum.fc.common.DfException;

/** A repository user. */
public class DfUser extends DfPersistentObject implements IDfUser {
    @Override
    public String getUserName() throws DfException {
        return getString("user_name");
    }

    @Override
    public boolean isSuperUser() throws DfException {
        return getInt("user_privileges") >= 16;
    }
}
