// Stand-in for DFC: com.documentum.fc.common.IDfLoginInfo.
package com.documentum.fc.common;

public interface IDfLoginInfo {
    void setUser(String user) throws DfException;

    void setPassword(String password) throws DfException;

    void setDomain(String domain) throws DfException;

    String getUser();

    String getPassword();

    String getDomain();
}
