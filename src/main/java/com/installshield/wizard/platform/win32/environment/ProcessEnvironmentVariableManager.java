/*
 * Reads and writes variables through WindowsEnvironment, so changes reach only the running
 * process. Initialization and makeUpdatePersistent do nothing, and the echo and comment strings
 * are empty.
 */
package com.installshield.wizard.platform.win32.environment;

import com.installshield.wizard.platform.common.environment.GenericEnvironmentVariableManager;
import com.installshield.wizard.service.ServiceException;

/**
 * Gets and sets the variables of the running process only; nothing is persisted.
 */
public class ProcessEnvironmentVariableManager extends GenericEnvironmentVariableManager {

    protected void initializeImpl() {
    }

    public void makeUpdatePersistent() {
    }

    public String getEchoCommandString(String variableName) {
        return "";
    }

    public String getCommentString() {
        return "";
    }

    /**
     * A variable counts as present only when its value is non-null.
     */
    public boolean variableExists(String variableName) {
        return WindowsEnvironment.getProcessEnvironmentVariable(variableName) != null;
    }

    public String getVariable(String variableName) {
        return WindowsEnvironment.getProcessEnvironmentVariable(variableName);
    }

    public void setVariable(String variableName, String variableValue) {
        // A ServiceException is caught and dropped, so the method returns normally whether or not
        // the variable was set.
        try {
            WindowsEnvironment.setProcessEnvironmentVariable(variableName, variableValue);
        }
        catch (ServiceException e) {
        }
    }

    public void deleteVariable(String variableName) {
        try {
            // Deleting is a set to null; as in setVariable, a ServiceException does not reach the
            // caller.
            WindowsEnvironment.setProcessEnvironmentVariable(variableName, null);
        }
        catch (ServiceException e) {
        }
    }
}
