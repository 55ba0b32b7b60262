// Stand-in for DFC: com.documentum.com.IDfClientX (factory for DFC objects).
package com.documentum.com;

import com.documentum.fc.client.IDfClient;
import com.documentum.fc.client.IDfQuery;
import com.documentum.fc.common.DfException;
import com.documentum.operations.IDfDeleteOperation;

public interface IDfClientX {
    String getDFCVersion();

    IDfClient getLocalClient() throws DfException;

    IDfQuery getQuery();

    IDfDeleteOperation getDeleteOperation();
}
