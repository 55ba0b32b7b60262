// Stand-in for DFC: com.documentum.operations.IDfOperationError.
package com.documentum.operations;

import com.documentum.fc.common.DfException;

public interface IDfOperationError {
    String getMessage();

    DfException getException();
}
