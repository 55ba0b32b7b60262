package com.ibm.wizard.platform.aix;

import com.installshield.wizard.platform.common.environment.GenericEnvironmentVariableManager;
import com.installshield.wizard.service.ServiceException;

/**
 *
 * This implementation of the EnvironmentVariableManager interface handles AIX process environment variables.
 */

public class AixProcessEnvironmentVariableManager extends GenericEnvironmentVariableManager
{
	private static final	String 	copyright = "(C) Copyright IBM Corporation 2003.";
    
    public AixProcessEnvironmentVariableManager() {
    	
    }

    protected void initializeImpl() {
    	
    }

    /**
	 * Tells the manager to make its variable updates permanent. Does nothing
	 * for the process environment.
	 */
	public void makeUpdatePersistent() {
    	
    }
    
    /**
	 * Builds a string suitable for this manager when echoing the value of a 
	 * particular variable to a terminal.
	 * 
	 * @return the echo command string, always empty here.
	 */
	public String getEchoCommandString(String variableName) {
		return "";
	}
	
	/**
	 * Builds a comment string suitable for this manager.
	 * 
	 * @return the comment string, always empty here.
	 */
	public String getCommentString() {
		return "";
	}

	/**
	 * @return true if an environment variable exists with the specified name in the current environment, false otherwise.
	 */
	public boolean variableExists(String variableName) {
		return Environment.getProcessEnvironmentVariable(variableName)!=null;
	}
	 
	/**
	 * @param variableName the name of the variable.
	 * @return the value of the variable in the process environment; null if there is no value.
	 */
	public String getVariable(String variableName) {
		return Environment.getProcessEnvironmentVariable(variableName);
	}

	/**
	 * Sets the value of a specified environment variable in the process environment
	 * to the specified value. Failures are ignored.
	 * 
	 * @param variableName 
	 * @param variableValue 
	 */
	public void setVariable(String variableName, String variableValue) {
		try {
			Environment.setProcessEnvironmentVariableVariable(variableName, variableValue);
		} catch (ServiceException e) {
		}
	}
	
	/**
	 * Delete the value of a specified environment variable. Failures are ignored.
	 * 
	 * @param variableName java.lang.String
	 * The name of the environment variable; this is case sensitive on Unix.
	 */
	public void deleteVariable(String variableName) {
		try {
			Environment.deleteProcessEnvironmentVariable(variableName);
		} catch (ServiceException e) {
		}
	}
    
}
