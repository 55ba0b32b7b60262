package com.installshield.wizard.platform.hpux.service.system;

import com.installshield.wizard.platform.common.environment.GenericEnvironmentVariableManager;
import com.installshield.wizard.service.ServiceException;

/**
 * Utility class that can get and set environment variables for the VM's environment.  An environment variable set
 * with this object will be accessible through out the currently running process only.
 */

public class ProcessEnvironmentVariableManager extends GenericEnvironmentVariableManager {

    @Override
    protected void initializeImpl() {}

    @Override
    public void makeUpdatePersistent() {}

    @Override
    public String getEchoCommandString(String variableName) {
        return "";
    }

    @Override
    public String getCommentString() {
        return "";
    }

    @Override
    public boolean variableExists(String variableName) {
        return HpuxEnvironment.getProcessEnvironmentVariable(variableName) != null;
    }

    @Override
    public String getVariable(String variableName) {
        return HpuxEnvironment.getProcessEnvironmentVariable(variableName);
    }

    @Override
    public void setVariable(String variableName, String variableValue) {
        try {
            HpuxEnvironment.setProcessEnvironmentVariable(variableName, variableValue);
        }
        catch (ServiceException ex) {
        }
    }

    @Override
    public void deleteVariable(String variableName) {
        try {
            HpuxEnvironment.deleteProcessEnvironmentVariable(variableName);
        }
        catch (ServiceException ex) {
        }
    }
}
