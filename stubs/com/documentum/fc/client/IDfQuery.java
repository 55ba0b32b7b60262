// Stand-in for DFC (Documentum Foundation Classes): com.documentum.fc.client.IDfQuery.
package com.documentum.fc.client;

import com.documentum.fc.common.DfException;

public interface IDfQuery {
    int DF_READ_QUERY = 0;
    int DF_QUERY = 1;
    int DF_EXEC_QUERY = 3;
    int DF_EXECREAD_QUERY = 4;
    int DF_CACHE_QUERY = 5;

    void setDQL(String dql);

    IDfCollection execute(IDfSession session, int queryType) throws DfException;
}
