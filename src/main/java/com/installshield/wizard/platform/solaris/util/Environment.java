/*
 * Reads, sets and removes variables in the running process's environment through two native
 * methods. Setting passes one "name=value" string to the native putenv, and removing passes the
 * bare name.
 */
package com.installshield.wizard.platform.solaris.util;

import com.installshield.wizard.service.ServiceException;

public class Environment {

    private native static void putenv(String envar) throws ServiceException;
    private native static String getenv(String envar);


    public static String getProcessEnvironmentVariable(String variableName) {
 	    return getenv(variableName);
    }

    public static void setProcessEnvironmentVariable(String variableName, String variableValue) throws ServiceException {
        putenv(variableName + "=" + variableValue);
    }

    public static void deleteProcessEnvironmentVariable(String variableName) throws ServiceException {
        // Only the name is passed, with no "=" or value, which is what sets this call apart from a
        // set.
        putenv(variableName);
    }
}
