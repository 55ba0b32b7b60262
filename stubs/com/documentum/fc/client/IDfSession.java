// Stand-in for DFC (Documentum Foundation Classes): com.documentum.fc.client.IDfSession.
package com.documentum.fc.client;

import com.documentum.fc.common.DfException;
import com.documentum.fc.common.IDfId;
import com.documentum.fc.common.IDfList;
import com.documentum.fc.common.IDfLoginInfo;

public interface IDfSession {
    String getDocbaseName() throws DfException;

    String getLoginUserName() throws DfException;

    IDfLoginInfo getLoginInfo() throws DfException;

    IDfSessionManager getSessionManager();

    String getDocbaseOwnerName() throws DfException;

    IDfPersistentObject getObject(IDfId id) throws DfException;

    IDfSysObject getObjectByPath(String path) throws DfException;

    IDfPersistentObject getObjectByQualification(String qualification) throws DfException;

    IDfPersistentObject newObject(String typeName) throws DfException;

    IDfType getType(String typeName) throws DfException;

    IDfACL getACL(String domain, String name) throws DfException;

    IDfUser getUser(String userName) throws DfException;

    IDfGroup getGroup(String groupName) throws DfException;

    IDfCollection apply(String objectId, String functionName, IDfList argNames, IDfList dataTypes, IDfList values)
            throws DfException;
}
