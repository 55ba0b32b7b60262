/*
 * Implementor side of the account privilege service: each public method forwards its arguments
 * unchanged to a matching private native method, so all work and any ServiceException come from
 * native code. getSystemCompatibility rates this implementor 5 when
 * Win32Platform.isCompatibleWith(1, 1) is true and 0 otherwise.
 */
package com.installshield.wizard.platform.win32.security;

import com.installshield.wizard.platform.win32.Win32Platform;
import com.installshield.wizard.service.AbstractServiceImplementor;
import com.installshield.wizard.service.ServiceException;

public class WindowsAccountPrivilegeServiceImpl extends AbstractServiceImplementor implements WindowsAccountPrivilegeServiceImplementor {

    public int getSystemCompatibility() {
        // 0 = incompatible, 5 = fully compatible
        int result = 0;

        try {
            // Any exception from the platform check is printed and leaves the result at 0, so a
            // failed check reports incompatible instead of propagating.
            if (Win32Platform.isCompatibleWith(1, 1)) {
                result = 5;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public void addAccountPrivileges(String account, String server, String[] privileges) throws ServiceException {
        nativeAddAccountRights(account, server, privileges);
    }

    public void removeAllPrivileges(String account, String server) throws ServiceException {
        nativeRemoveAllRights(account, server);
    }

    public void removeAccountPrivileges(String account, String server, String[] privileges) throws ServiceException {
        nativeRemoveAccountRights(account, server, privileges);
    }

    public String[] enumerateAccountPrivileges(String account, String server) throws ServiceException {
        return nativeEnumerateAccountRights(account, server);
    }

    /**
     * These are bound to a native library, which must be loaded before any of them is called, or
     * the JVM throws UnsatisfiedLinkError.
     */
    private native void nativeAddAccountRights(String account, String server, String[] privs) throws ServiceException;

    private native void nativeRemoveAllRights(String account, String server) throws ServiceException;

    private native void nativeRemoveAccountRights(String account, String server, String[] privs) throws ServiceException;

    private native String[] nativeEnumerateAccountRights(String account, String server) throws ServiceException;
}
