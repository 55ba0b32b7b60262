/*
 * Exposes environment variables read through the system utility service as a read-only manager.
 * Lookups go to the service, while setting, deleting and persisting do nothing, and the echo and
 * comment strings are empty.
 */
package com.ibm.wizard.platform.linux.utils;

import com.installshield.wizard.platform.common.environment.GenericEnvironmentVariableManager;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.system.SystemUtilServiceImplementor;

public class ProcessEnvironmentVariableManager extends GenericEnvironmentVariableManager {

	private SystemUtilServiceImplementor service;


	public ProcessEnvironmentVariableManager( SystemUtilServiceImplementor service) {
		
		this.service = service;
	}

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

	public boolean variableExists( String variableName) {
		try {
			// A ServiceException counts as the variable being absent, so this returns false rather
			// than failing.
			return service.getEnvironmentVariable( variableName) != null;
		} catch ( ServiceException e) {
			return false;
		}
	}

	public String getVariable( String variableName) {
		try {
			// Returns null both when the variable is unset and when the service fails.
			return service.getEnvironmentVariable( variableName);
		} catch ( ServiceException e) {
			return null;
		}
	}

	public void setVariable( String variableName, String variableValue) {

	}

	public void deleteVariable( String variableName) {

	}
	

}
