// Stand-in for DFC (Documentum Foundation Classes): com.documentum.fc.client.DfFolder.
package com.documentum.fc.client;

import com.documentum.fc.common.DfException;

/** A folder or cabinet: its paths are worked out from its parents. */
public class DfFolder extends DfSysObject implements IDfFolder {
    @Override
    public int getFolderPathCount() throws DfException {
        return getValueCount("r_folder_path");
    }

    @Override
    public String getFolderPath(int index) throws DfException {
        return getRepeatingString("r_folder_path", index);
    }
}
