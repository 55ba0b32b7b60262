// Stand-in for DFC (Documentum Foundation Classes): com.documentum.fc.client.IDfClient.
package com.documentum.fc.client;

import com.documentum.fc.common.DfException;
import com.documentum.fc.common.IDfLoginInfo;

public interface IDfClient {
    IDfSession newSession(String docbaseName, IDfLoginInfo loginInfo) throws DfException;

    IDfSessionManager newSessionManager();
}
