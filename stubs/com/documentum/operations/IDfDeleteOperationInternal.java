// Stand-in for DFC: com.documentum.operations.IDfDeleteOperationInternal.
package com.documentum.operations;

public interface IDfDeleteOperationInternal {
    void enableRemoteMode(boolean remote);
}
