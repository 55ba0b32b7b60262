/*
 * Declares the operations a platform implementor of the system-util service provides.
 * GenericSystemUtilService names each of them by method name and exact parameter types when
 * forwarding. Renaming a method here, or changing a parameter type (for example int level to
 * Integer), must therefore be matched by the type arrays there.
 */
package com.installshield.wizard.service.system;

import com.installshield.util.process.ExecuteProcessSupport;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.ServiceImplementor;

import java.util.Enumeration;
import java.util.Properties;

/**
 * The implementor side of the system-util service: the methods GenericSystemUtilService passes on, with the
 * same signatures as {@link SystemUtilService}.
 */
public interface SystemUtilServiceImplementor extends ServiceImplementor {

	public void setEnvironmentVariable(String variableName, String variableValue) throws ServiceException;

	/**
	 * The int level overloads sit beside the shorter forms, and GenericSystemUtilService chooses
	 * between them only by the type arrays it passes.
	 */
	public void setEnvironmentVariable(String variableName, String variableValue, int level) throws ServiceException;

	public String getEnvironmentVariable(String variableName) throws ServiceException;

	public String getRawEnvironmentVariable(String variableName, int level) throws ServiceException;

	public void deleteEnvironmentVariable(String variableName) throws ServiceException;

	public void deleteEnvironmentVariable(String variableName, int level) throws ServiceException;

	public void appendEnvironmentVariable(String variableName, String value, String delimeter, int level) throws ServiceException;

	public void prependEnvironmentVariable(String variableName, String value, String delimeter, int level) throws ServiceException;

	public void unAppendEnvironmentVariable(String variableName, String value, String delimeter, int level) throws ServiceException;

	public void unPrependEnvironmentVariable(String variableName, String value, String delimeter, int level) throws ServiceException;

	public String getOSServiceLevel() throws ServiceException;

	public void addSystemStartupCommand(String command) throws ServiceException;

	public void removeSystemStartupCommand(String command) throws ServiceException;

	public Enumeration systemStartupCommands() throws ServiceException;

	public boolean isRebootRequired() throws ServiceException;

	/**
	 * GenericSystemUtilService skips this and the other changing methods in noop mode, so the
	 * implementor gets no call then; reading methods such as isRebootRequired still arrive.
	 */
	public void setRebootRequired(boolean rebootRequired) throws ServiceException;

	public void deleteFileOnExit(String fileName) throws ServiceException;

	public void deleteDirectoryOnExit(String dirName, boolean recurse) throws ServiceException;

	public Properties getOSProperties() throws ServiceException;

	/**
	 * ExecuteProcessSupport and the extended Properties arrive exactly as the wizard passed them
	 * to executeProcess.
	 */
	public void executeProcess(ExecuteProcessSupport execProcSupport, Properties extendedProperties) throws ServiceException;
}
