/*
 * Declares the account privilege operations an implementor carries out: add, remove a named set,
 * remove all, and list. Each takes an account and a server as strings, privileges come as string
 * arrays, and ServiceException is the only declared failure.
 */
package com.installshield.wizard.platform.win32.security;

import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.ServiceImplementor;

/**
 * The implementor side of the account privilege service, with the same
 * signatures as {@link WindowsAccountPrivilegeService}.
 */
public interface WindowsAccountPrivilegeServiceImplementor extends ServiceImplementor {

    public void addAccountPrivileges(String account, String server, String[] privileges) throws ServiceException;

    public void removeAllPrivileges(String account, String server) throws ServiceException;

    public void removeAccountPrivileges(String account, String server, String[] privileges) throws ServiceException;

    public String[] enumerateAccountPrivileges(String account, String server) throws ServiceException;
}
