/*
 * Static helpers that read, set and remove variables of the running process's environment by
 * passing strings to the native getenv and putenv calls of AixSystemUtilServiceImpl.
 */
package com.ibm.wizard.platform.aix;

import com.installshield.wizard.service.ServiceException;

public class Environment {
	private static final String copyright = "(C) Copyright Example Corp 2003.";

	public static String getProcessEnvironmentVariable( String variableName ) {
		return AixSystemUtilServiceImpl.nativeGetenv( variableName );
	}

	public static void setProcessEnvironmentVariableVariable( String variableName, String variableValue )
		throws ServiceException {
		AixSystemUtilServiceImpl.nativePutenv( variableName + "=" + variableValue );
	}

	public static void deleteProcessEnvironmentVariable( String variableName )
		throws ServiceException {
		// Unlike the setter, the string passed here has no '=' and no value.
		AixSystemUtilServiceImpl.nativePutenv( variableName );
	}
}
