// Stand-in for DFC (Documentum Foundation Classes): com.documentum.fc.client.DfGroup.
package com.documentum.fc.client;

import com.documentum.fc.common.DfException;

/** A repository group. */
public class DfGroup extends DfPersistentObject implements IDfGroup {
    @Override
    public String getGroupName() throws DfException {
        return getString("group_name");
    }
}
