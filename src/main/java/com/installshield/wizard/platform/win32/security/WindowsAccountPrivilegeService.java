/*
 * Contract for granting, revoking and listing named privileges of an account on a given server;
 * NAME, the interface's fully qualified class name, is what the generic service reports from
 * getName.
 */
package com.installshield.wizard.platform.win32.security;

import com.installshield.wizard.service.Service;
import com.installshield.wizard.service.ServiceException;

public interface WindowsAccountPrivilegeService extends Service {
    public static final String NAME =
            WindowsAccountPrivilegeService.class.getName();

    public void addAccountPrivileges(String account, String server, String[] privs)
            throws ServiceException;

    public void removeAllPrivileges(String account, String server)
            throws ServiceException;

    public void removeAccountPrivileges(String account, String server, String[] privs)
            throws ServiceException;

    public String[] enumerateAccountPrivileges(String account, String server)
            throws ServiceException;

}
