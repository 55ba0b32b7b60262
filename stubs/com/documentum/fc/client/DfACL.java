// Stand-in for DFC (Documentum Foundation Classes): com.documentum.fc.client.DfACL.
package com.documentum.fc.client;

import com.documentum.fc.common.DfException;

/** An ACL: a name, its domain (owner) and accessor/permit pairs. */
public class DfACL extends DfPersistentObject implements IDfACL {
    @Override
    public String getObjectName() throws DfException {
        return getString("object_name");
    }

    @Override
    public String getDomain() throws DfException {
        return getString("owner_name");
    }

    @Override
    public int getPermit(String accessorName) throws DfException {
        for (int i = 0; i < getValueCount("r_accessor_name"); i++) {
            if (getRepeatingString("r_accessor_name", i).equals(accessorName)) {
                return Integer.parseInt(getRepeatingString("r_accessor_permit", i));
            }
        }
        return 0;
    }
}
