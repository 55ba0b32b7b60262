// Stand-in for DFC (Documentum Foundation Classes): com.documentum.fc.client.DfSessionManager.
package com.documentum.fc.client;

import com.documentum.fc.common.DfException;
import com.documentum.fc.common.IDfLoginInfo;
import java.util.HashMap;
import java.util.Map;

/** Keeps a login identity per docbase and hands out sessions for it. */
public class DfSessionManager implements IDfSessionManager {
    private final IDfClient client;
    private final Map<String, IDfLoginInfo> identities = new HashMap<>();

    DfSessionManager(IDfClient client) {
        this.client = client;
    }

    @Override
    public synchronized void setIdentity(String docbaseName, IDfLoginInfo loginInfo) throws DfException {
        if (loginInfo == null || loginInfo.getUser() == null) {
            throw new DfException("A login identity needs a user name");
        }
        identities.put(docbaseName.toLowerCase(), loginInfo);
    }

    @Override
    public synchronized boolean hasIdentity(String docbaseName) {
        return identities.containsKey(docbaseName.toLowerCase());
    }

    @Override
    public IDfSession getSession(String docbaseName) throws DfException {
        // Each call makes a new session in this stub, while DFC's getSession can return a shared
        // session from its pool instead of a new one.
        return newSession(docbaseName);
    }

    @Override
    public IDfSession newSession(String docbaseName) throws DfException {
        IDfLoginInfo login;
        synchronized (this) {
            login = docbaseName == null ? null : identities.get(docbaseName.toLowerCase());
        }
        if (login == null) {
            throw new DfException("No identity is set for docbase " + docbaseName);
        }
        return ((DfClient) client).login(docbaseName, login, this);
    }

    @Override
    public void release(IDfSession session) {
        // sessions hold no server resources here
    }
}
