// Stand-in for DFC (Documentum Foundation Classes): com.documentum.fc.client.IDfSessionManager.
package com.documentum.fc.client;

import com.documentum.fc.common.DfException;
import com.documentum.fc.common.IDfLoginInfo;

public interface IDfSessionManager {
    void setIdentity(String docbaseName, IDfLoginInfo loginInfo) throws DfException;

    boolean hasIdentity(String docbaseName);

    IDfSession getSession(String docbaseName) throws DfException;

    IDfSession newSession(String docbaseName) throws DfException;

    void release(IDfSession session);
}
