// Stand-in for DFC (Documentum Foundation Classes): com.documentum.fc.client.DfQuery.
package com.documentum.fc.client;

import com.documentum.fc.common.DfException;

/** A DQL query, run on a session. */
public class DfQuery implements IDfQuery {
    private String dql;

    public DfQuery() {
    }

    public DfQuery(String dql) {
        this.dql = dql;
    }

    @Override
    public void setDQL(String dql) {
        this.dql = dql;
    }

    @Override
    public IDfCollection execute(IDfSession session, int queryType) throws DfException {
        if (!(session instanceof DfSession)) {
            throw new DfException("No session given");
        }
        return new DfCollection(((DfSession) session).query(dql));
    }
}
