/*
 * Implements SystemUtilService by forwarding each call to the system-util implementor through
 * invokeImpl. Each call passes the method name, the parameter types and the boxed arguments as
 * arrays, plus the result class expected. Calls that change the system (environment variables,
 * startup commands, the reboot flag, delete-on-exit entries and process execution) are skipped
 * while isNoopMode() is true, and then return without reaching the implementor. Calls that only
 * read state have no such check and are forwarded in noop mode too.
 */
package com.installshield.wizard.service.system;

import com.installshield.util.process.ExecuteProcessSupport;
import com.installshield.wizard.service.AbstractService;
import com.installshield.wizard.service.ServiceException;

import java.util.Enumeration;
import java.util.Properties;

/**
 * The system-util service as the wizard uses it: implements SystemUtilService
 * and passes every call to the implementor created at runtime.
 * @see com.installshield.wizard.service.system.SystemUtilService
 */
public class GenericSystemUtilService extends AbstractService implements SystemUtilService {

	/**
	 * Returns the name of this service
	 */
	public final String getName() {
		// Declared final, so a subclass keeps the same service name taken from SystemUtilService.
		return NAME;
	}

	/**
	 * Returns the SystemUtilServiceImplementor interface
	 */
	public Class getServiceImplementorType() {
		// The method names and type arrays used below must match the declarations of this
		// interface exactly.
		return SystemUtilServiceImplementor.class;
	}

	public void setEnvironmentVariable(String variableName, String variableValue) throws ServiceException {
		if (!isNoopMode())
			invokeImpl("setEnvironmentVariable", new Class[] { String.class, String.class }, new Object[] { variableName, variableValue }, Void.class);
	}

	/**
	 * The level is boxed with Integer.valueOf for the Object array, while the type array gives
	 * int.class, so the call targets the implementor's three-argument overload with its primitive
	 * int parameter rather than the two-argument form.
	 */
	public void setEnvironmentVariable(String variableName, String variableValue, int level) throws ServiceException {
		if (!isNoopMode())
			invokeImpl("setEnvironmentVariable", new Class[] { String.class, String.class, int.class }, new Object[] { variableName, variableValue, Integer.valueOf(level) }, Void.class);
	}

	/**
	 * No noop check here, since this only reads a value; the result comes back as Object and is
	 * cast to String.
	 */
	public String getEnvironmentVariable(String variableName) throws ServiceException {
		return (String)invokeImpl("getEnvironmentVariable", new Class[] { String.class }, new Object[] { variableName }, String.class);
	}

	public String getRawEnvironmentVariable(String variableName, int level) throws ServiceException {
		return (String)invokeImpl("getRawEnvironmentVariable", new Class[] { String.class, int.class }, new Object[] { variableName, Integer.valueOf(level) }, String.class);
	}

	public void deleteEnvironmentVariable(String variableName) throws ServiceException {
		if (!isNoopMode())
			invokeImpl("deleteEnvironmentVariable", new Class[] { String.class }, new Object[] { variableName }, Void.class);
	}

	public void deleteEnvironmentVariable(String variableName, int level) throws ServiceException {
		if (!isNoopMode())
			invokeImpl("deleteEnvironmentVariable", new Class[] { String.class, int.class }, new Object[] { variableName, Integer.valueOf(level) }, Void.class);
	}

	/**
	 * The four list operations (append, prepend, unAppend, unPrepend) share one shape: value,
	 * delimeter and level pass through unchanged, and noop mode skips all of them.
	 */
	public void appendEnvironmentVariable(String variableName, String value, String delimeter, int level) throws ServiceException {
		if (!isNoopMode())
			invokeImpl("appendEnvironmentVariable", new Class[] { String.class, String.class, String.class, int.class }, new Object[] { variableName, value, delimeter, Integer.valueOf(level) }, Void.class);
	}

	public void prependEnvironmentVariable(String variableName, String value, String delimeter, int level) throws ServiceException {
		if (!isNoopMode())
			invokeImpl("prependEnvironmentVariable", new Class[] { String.class, String.class, String.class, int.class }, new Object[] { variableName, value, delimeter, Integer.valueOf(level) }, Void.class);
	}

	public void unAppendEnvironmentVariable(String variableName, String value, String delimeter, int level) throws ServiceException {
		if (!isNoopMode())
			invokeImpl("unAppendEnvironmentVariable", new Class[] { String.class, String.class, String.class, int.class }, new Object[] { variableName, value, delimeter, Integer.valueOf(level) }, Void.class);
	}

	public void unPrependEnvironmentVariable(String variableName, String value, String delimeter, int level) throws ServiceException {
		if (!isNoopMode())
			invokeImpl("unPrependEnvironmentVariable", new Class[] { String.class, String.class, String.class, int.class }, new Object[] { variableName, value, delimeter, Integer.valueOf(level) }, Void.class);
	}

	/**
	 * An empty Class array and an empty Object array select the no-argument implementor method.
	 */
	public String getOSServiceLevel() throws ServiceException {
		return (String)invokeImpl("getOSServiceLevel", new Class[] {}, new Object[] {}, String.class);
	}

	public void addSystemStartupCommand(String command) throws ServiceException {
		if (!isNoopMode())
			invokeImpl("addSystemStartupCommand", new Class[] { String.class }, new Object[] { command }, Void.class);
	}

	public void removeSystemStartupCommand(String command) throws ServiceException {
		if (!isNoopMode())
			invokeImpl("removeSystemStartupCommand", new Class[] { String.class }, new Object[] { command }, Void.class);
	}

	public Enumeration systemStartupCommands() throws ServiceException {
		return (Enumeration)invokeImpl("systemStartupCommands", new Class[] {}, new Object[] {}, Enumeration.class);
	}

	/**
	 * Void.class marks the calls that have no result; here Boolean.class is expected, and the
	 * Boolean is unboxed to the primitive result.
	 */
	public boolean isRebootRequired() throws ServiceException {
		return ((Boolean)invokeImpl("isRebootRequired", new Class[] {}, new Object[] {}, Boolean.class)).booleanValue();
	}

	/**
	 * Uses the same pattern as the int level: boolean.class goes in the type array and a boxed
	 * Boolean goes in the value array.
	 */
	public void setRebootRequired(boolean rebootRequired) throws ServiceException {
		if (!isNoopMode())
			invokeImpl("setRebootRequired", new Class[] { boolean.class }, new Object[] { Boolean.valueOf(rebootRequired) }, Void.class);
	}

	public void deleteFileOnExit(String fileName) throws ServiceException {
		if (!isNoopMode())
			invokeImpl("deleteFileOnExit", new Class[] { String.class }, new Object[] { fileName }, Void.class);
	}

	/**
	 * recurse is boxed with Boolean.valueOf and typed as boolean.class, so the call matches the
	 * implementor's primitive parameter.
	 */
	public void deleteDirectoryOnExit(String dirName, boolean recurse) throws ServiceException {
		if (!isNoopMode())
			invokeImpl("deleteDirectoryOnExit", new Class[] { String.class, boolean.class }, new Object[] { dirName, Boolean.valueOf(recurse) }, Void.class);
	}

	/**
	 * The implementor's result comes back as Object and is cast to Properties; the call is
	 * forwarded even in noop mode.
	 */
	public Properties getOSProperties() throws ServiceException {
		return (Properties)invokeImpl("getOSProperties", new Class[] {}, new Object[] {}, Properties.class);
	}

	/**
	 * Skipped in noop mode like the other changing calls, so no process is run then; both
	 * arguments are passed on as given.
	 */
	public void executeProcess(ExecuteProcessSupport execProcSupport, Properties extendedProperties) throws ServiceException {
		if (!isNoopMode())
			invokeImpl("executeProcess", new Class[] { ExecuteProcessSupport.class, Properties.class }, new Object[] { execProcSupport, extendedProperties }, Void.class);
	}
}
