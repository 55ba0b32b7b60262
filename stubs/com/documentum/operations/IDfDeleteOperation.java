// Stand-in for DFC: com.documentum.operations.IDfDeleteOperation.
package com.documentum.operations;

import com.documentum.fc.client.IDfSysObject;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.IDfList;

public interface IDfDeleteOperation {
    void add(IDfSysObject object) throws DfException;

    boolean execute() throws DfException;

    IDfList getErrors() throws DfException;
}
