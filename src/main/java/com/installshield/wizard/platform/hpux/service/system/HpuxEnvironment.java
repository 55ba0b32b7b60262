package com.installshield.wizard.platform.hpux.service.system;

import com.installshield.wizard.service.ServiceException;

/**
 * Environment service utility methods.
 */

public class HpuxEnvironment {

    /**
     * Native putenv; takes a "name=value" assignment, or a bare name to remove it.
     */
    private static native void putenv(String assignment);

    /**
     * Native getenv.
     */
    private static native String getenv(String variableName);

    /**
     * Get the value of a particular process-level environment variable.
     */
    public static String getProcessEnvironmentVariable(String variableName) {
        return getenv(variableName);
    }

    /**
     * Sets the value of a particular process-level environment variable.  This
     * will not be persistent - that is, only the current process has access to
     * this change.
     */
    public static void setProcessEnvironmentVariable(String variableName, String variableValue) throws ServiceException {
        putenv(variableName + "=" + variableValue);
    }

    /**
     * Delete a particular process-level environment variable.  This
     * will not be persistent - that is, only the current process has access to
     * this change.
     */
    public static void deleteProcessEnvironmentVariable(String variableName) throws ServiceException {
        putenv(variableName);
    }
}
