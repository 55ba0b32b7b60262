// Stand-in for DFC (Documentum Foundation Classes): com.documentum.fc.client.DfClient.
package com.documentum.fc.client;

import com.documentum.fc.common.DfException;
import com.documentum.fc.common.IDfLoginInfo;
import standin.docbase.Docbase;

/** The local DFC client: opens sessions on the docbases of this JVM. */
public class DfClient implements IDfClient {
    private static final DfClient LOCAL = new DfClient();

    public static IDfClient getLocalClient() throws DfException {
        return LOCAL;
    }

    @Override
    public IDfSession newSession(String docbaseName, IDfLoginInfo loginInfo) throws DfException {
        DfSessionManager manager = new DfSessionManager(this);
        manager.setIdentity(docbaseName, loginInfo);
        return login(docbaseName, loginInfo, manager);
    }

    DfSession login(String docbaseName, IDfLoginInfo loginInfo, IDfSessionManager manager) throws DfException {
        Docbase db = Docbase.get(docbaseName);
        if (db == null) {
            throw new DfException("The docbase " + docbaseName + " could not be found");
        }
        return new DfSession(db, db.authenticate(loginInfo.getUser(), loginInfo.getPassword()), manager);
    }

    @Override
    public IDfSessionManager newSessionManager() {
        return new DfSessionManager(this);
    }
}
