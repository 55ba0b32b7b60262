// Stand-in for DFC: com.documentum.fc.common.DfLoginInfo.
package com.documentum.fc.common;

/** User name, password and domain for a login. */
public class DfLoginInfo implements IDfLoginInfo {
    private String user;
    private String password;
    private String domain;

    public DfLoginInfo() {
    }

    public DfLoginInfo(String user, String password) {
        this.user = user;
        this.password = password;
    }

    @Override
    public void setUser(String user) throws DfException {
        if (user == null || user.isEmpty()) {
            throw new DfException("A user name is required");
        }
        this.user = user;
    }

    @Override
    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public void setDomain(String domain) {
        this.domain = domain;
    }

    @Override
    public String getUser() {
        return user;
    }

    @Override
    public String getPassword() {
        return password;
    }

    @Override
    public String getDomain() {
        return domain;
    }
}
