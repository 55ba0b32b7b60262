// Stand-in for DFC (Documentum Foundation Classes): com.documentum.fc.client.IDfFolder.
package com.documentum.fc.client;

import com.documentum.fc.common.DfException;

public interface IDfFolder extends IDfSysObject {
    int getFolderPathCount() throws DfException;

    String getFolderPath(int index) throws DfException;
}
