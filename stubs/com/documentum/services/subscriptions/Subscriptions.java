// Stand-in for Documentum's subscription service: records which users subscribed to which objects.
package com.documentum.services.subscriptions;

import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfSessionManager;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.DfId;
import java.util.HashSet;
import java.util.Set;

/** Subscriptions through a session manager; a null user means the session's user. */
public class Subscriptions implements ISubscriptions {
    /**
     * The stub keeps subscriptions only in this in-memory set, which all instances share and which
     * is lost when the process ends. DFC's subscription service stores them in the repository.
     */
    private static final Set<String> SUBSCRIBED = new HashSet<>();
    private final IDfSessionManager manager;

    public Subscriptions(IDfSessionManager manager) {
        this.manager = manager;
    }

    @Override
    public boolean isInstalled(String docbaseName) {
        return manager.hasIdentity(docbaseName);
    }

    private String key(String userName, String docbaseName, String objectId) throws DfException {
        IDfSession s = manager.getSession(docbaseName);
        try {
            s.getObject(new DfId(objectId));
            return docbaseName + "/" + (userName == null ? s.getLoginUserName() : userName) + "/" + objectId;
        } finally {
            manager.release(s);
        }
    }

    @Override
    public void subscribeUser(String userName, String docbaseName, String objectId) throws DfException {
        String k = key(userName, docbaseName, objectId);
        synchronized (SUBSCRIBED) {
            SUBSCRIBED.add(k);
        }
    }
}
