package com.installshield.wizard.platform.win32.environment;

import com.installshield.wizard.service.ServiceException;

/**
 * The Windows environment through the platform pack's JNI library: the running
 * process's variables, and the variables NT keeps for the user or the system.
 */
public class WindowsEnvironment {

    /**
     * Returns the value of a variable of the running process, or null.
     */
    public static native String getProcessEnvironmentVariable(String variableName);

    /**
     * Sets a variable of the running process only; a null value removes it.
     */
    public static native void setProcessEnvironmentVariable(String variableName, String variableValue) throws ServiceException;

    /**
     * Returns the stored, unexpanded value of an NT user (or, with systemLevel, system) variable, or null.
     */
    public static native String winNTGetRawEnvironmentVariable(String variableName, boolean systemLevel) throws ServiceException;

    /**
     * Stores an NT user (or, with systemLevel, system) variable; a null value deletes it.
     */
    public static native void winNTSetEnvironmentVariable(String variableName, String variableValue, boolean systemLevel) throws ServiceException;
}
