// Stand-in for DFC: com.documentum.com.DfClientX.
package com.documentum.com;

import com.documentum.fc.client.DfClient;
import com.documentum.fc.client.DfQuery;
import com.documentum.fc.client.IDfClient;
import com.documentum.fc.client.IDfQuery;
import com.documentum.fc.common.DfException;
import com.documentum.operations.DfDeleteOperation;
import com.documentum.operations.IDfDeleteOperation;

/** Creates DFC objects. */
public class DfClientX implements IDfClientX {
    /** The version this stand-in reports for DFC. */
    public static final String VERSION = "7.3.0000.0000 (in-memory stand-in)";

    @Override
    public String getDFCVersion() {
        // The version is a fixed string in this stub, while DFC reports the version of the DFC
        // library that is installed.
        return VERSION;
    }

    @Override
    public IDfClient getLocalClient() throws DfException {
        return DfClient.getLocalClient();
    }

    @Override
    public IDfQuery getQuery() {
        return new DfQuery();
    }

    @Override
    public IDfDeleteOperation getDeleteOperation() {
        return new DfDeleteOperation();
    }
}
