/*
 * Client side of the account privilege service: each call packs its method name, parameter types,
 * arguments and expected return type and hands them to the inherited invokeImpl. That call is
 * aimed at an implementor of the type returned by getServiceImplementorType. The three methods
 * that change privileges do nothing when isNoopMode is true. enumerateAccountPrivileges always
 * dispatches and casts the result to String[].
 */
package com.installshield.wizard.platform.win32.security;

import com.installshield.wizard.service.AbstractService;
import com.installshield.wizard.service.ServiceException;

public class GenericWindowsAccountPrivilegeService
        extends AbstractService
        implements WindowsAccountPrivilegeService {

    public String getName() {
        // The name reported here is the interface's NAME, its fully qualified class name.
        return WindowsAccountPrivilegeService.NAME;
    }

    public Class getServiceImplementorType() {
        return WindowsAccountPrivilegeServiceImplementor.class;
    }

    public void addAccountPrivileges(String account, String server, String[] privileges)
            throws ServiceException {
        // In no-op mode the call returns without reaching the implementor and without error.
        if (!isNoopMode()) {
            invokeImpl(
                    "addAccountPrivileges",
                    new Class[]{String.class, String.class, String[].class},
                    new Object[]{account, server, privileges},
                    Void.class
            );
        }
    }

    public void removeAllPrivileges(String account, String server)
            throws ServiceException {
        if (!isNoopMode()) {
            invokeImpl(
                    "removeAllPrivileges",
                    new Class[]{String.class, String.class},
                    new Object[]{account, server},
                    Void.class
            );
        }
    }

    public void removeAccountPrivileges(String account, String server, String[] privileges)
            throws ServiceException {
        if (!isNoopMode()) {
            invokeImpl(
                    "removeAccountPrivileges",
                    new Class[]{String.class, String.class, String[].class},
                    new Object[]{account, server, privileges},
                    Void.class
            );
        }
    }

    public String[] enumerateAccountPrivileges(String account, String server)
            throws ServiceException {
        // There is no no-op guard here, so reads reach the implementor in every mode; the cast
        // matches the String[].class return type passed along.
        return (String[]) invokeImpl(
                "enumerateAccountPrivileges",
                new Class[]{String.class, String.class},
                new Object[]{account, server},
                String[].class
        );
    }
}
