// Stand-in for DFC (Documentum Foundation Classes): com.documentum.fc.client.IDfCollection.
package com.documentum.fc.client;

import com.documentum.fc.common.DfException;

/** The rows of a query, read with next(). */
public interface IDfCollection extends IDfTypedObject {
    int DF_INITIAL_STATE = 0;
    int DF_READY_STATE = 1;
    int DF_CLOSED_STATE = 2;

    boolean next() throws DfException;

    void close() throws DfException;

    int getState();
}
