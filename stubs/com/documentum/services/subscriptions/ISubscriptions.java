// Stand-in for Documentum's subscription service: com.documentum.services.subscriptions.ISubscriptions.
package com.documentum.services.subscriptions;

import com.documentum.fc.common.DfException;

public interface ISubscriptions {
    boolean isInstalled(String docbaseName) throws DfException;

    void subscribeUser(String userName, String docbaseName, String objectId) throws DfException;
}
