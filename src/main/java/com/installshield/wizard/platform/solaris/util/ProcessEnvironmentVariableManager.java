/*
 * Implements the generic environment variable manager on top of Environment, so every read and
 * write affects only the current process. The persistence, echo and comment hooks do nothing or
 * return empty strings.
 */
package com.installshield.wizard.platform.solaris.util;

import com.installshield.wizard.platform.common.environment.GenericEnvironmentVariableManager;
import com.installshield.wizard.service.ServiceException;

public class ProcessEnvironmentVariableManager extends GenericEnvironmentVariableManager {

    public ProcessEnvironmentVariableManager() {

    }

    protected void initializeImpl() {

    }

    /**
     * Does nothing, because changes live only in this process's environment and are lost when it
     * exits.
     */
    public void makeUpdatePersistent() {

    }

    public String getEchoCommandString(String variableName) {
        return "";
    }

    public String getCommentString() {
        return "";
    }

    public boolean variableExists(String variableName) {
        // A variable counts as existing whenever the native lookup returns non-null, even if its
        // value is empty.
        return Environment.getProcessEnvironmentVariable(variableName) != null? true:false;
    }

    public String getVariable(String variableName) {
        return Environment.getProcessEnvironmentVariable(variableName);
    }

    public void setVariable(String variableName, String variableValue) {
        try {
            // The ServiceException is swallowed, so callers get no signal when setting fails.
            Environment.setProcessEnvironmentVariable(variableName, variableValue);
        } catch (ServiceException e) {
        }
    }

    public void deleteVariable(String variableName) {
        try {
            // Failures are swallowed here too, so a failed delete looks the same as a successful
            // one.
            Environment.deleteProcessEnvironmentVariable(variableName);
        } catch (ServiceException e) {
        }
    }
}
