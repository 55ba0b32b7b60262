package com.installshield.wizard.service.system;

import com.installshield.util.process.ExecuteProcessSupport;
import com.installshield.wizard.service.Service;
import com.installshield.wizard.service.ServiceException;

import java.util.Enumeration;
import java.util.Properties;

/**
 * Defines an interface for general system utilities
 */
public interface SystemUtilService extends Service
{
	public static final String NAME = SystemUtilService.class.getName();

	//*********************************************************
	// SYSTEM_LEVEL_ENVIRONMENT_VARIABLE
	//
	// This is the constant to use to indicate that an
	// environment variable should be set at the system level.
	//*********************************************************
	public static final int SYSTEM_LEVEL_ENVIRONMENT_VARIABLE = 1;
	
	//*********************************************************
	// USER_LEVEL_ENVIRONMENT_VARIABLE
	//
	// This is the constant to use to indicate that an
	// environment variable should be set at the user level.
	//*********************************************************
	public static final int USER_LEVEL_ENVIRONMENT_VARIABLE	= 2;
	

	/**
	 * Set an environment variable.
	 * @param variableName name of the environment variable to set
	 * @param variableValue value to put into the environment variable
	 * @throws ServiceException
	 */
	public void setEnvironmentVariable( String variableName,
										String variableValue) 
		throws ServiceException;
	
	/**
	 * Set an environment variable.
	 * @param variableName name of the environment variable to set
	 * @param variableValue value to put into the environment variable
	 * @throws ServiceException
	 */
	public void setEnvironmentVariable(String variableName, String variableValue, int level) throws ServiceException;
	
	/**
	 * Get an environment variable
	 * @param variableName name of the environment variable to get
	 * @return value of the expanded environment variable
	 * @throws ServiceException
	 */
	public String getEnvironmentVariable( String variableName ) 
		throws ServiceException;

	/**
	 * Get an environment variable
	 * @param variableName name of the unexpanded environment variable to get 
	 * @param level either USER_LEVEL_ENVIRONMENT_VARIABLE or SYSTEM_LEVEL_ENVIRONMENT_VARIABLE 
	 * @return The value of the environment variable. The value returned from getRawEnvironmentVariable()
	 * is identical to the specified variableValue of a setEnvironmentVariable() call. Implementors are encouraged
	 *  to not perform any kind of substitution of the value (e.g. "%ROOTDIR%\lib" should return "%ROOTDIR%\lib",not "c:\foo\lib")
	 * @throws ServiceException
	 */
	public String getRawEnvironmentVariable(String variableName, int level) throws ServiceException;
	
	/**
	 * Delete an environment variable
	 * @param variableName name of the environment variable to delete
	 * @throws ServiceException
	 */
	public void deleteEnvironmentVariable( String variableName ) 
		throws ServiceException;
	
	/**
	 * Delete an environment variable
	 * @param variableName name of the environment variable to delete
	 * @throws ServiceException
	 */
	public void deleteEnvironmentVariable(String variableName, int level) throws ServiceException;

	/**
	 * Appends an environment variable
	 * @param variableName name of the name of the environment variable to be appended to
	 * @param value a string to be appended to the environment variable
	 * @param delimeter delimeter to be used for extracting multiple values
	 * @throws ServiceException
	*/
	public void appendEnvironmentVariable(String variableName, String value, String delimeter, int level) throws ServiceException;

	/**
	 * Prepends an environment variable
	 * @param variableName name of the variable to be prepended to.
	 * @param value a string to be prepended to the environment variable.
	 * @param delimeter delimeter to be used for extracting multiple values
	 * @throws ServiceException
	*/
	public void prependEnvironmentVariable(String variableName, String value, String delimeter, int level) throws ServiceException;

	/**
	 * unAppend from an environment variable
	 * @param variableName name of the variable to be searched for and the Value to be removed.
	 * @param value a string to be removed from the environment variable 
	 * @param delimeter delimeter to be used for extracting multiple values
	 * @throws ServiceException
	*/
	public void unAppendEnvironmentVariable(String variableName, String value, String delimeter, int level) throws ServiceException;

	/**
	 * unPrepend from an environment variable
	 * @param variableName name of the variable to be searched from for the Value that is to be removed
	 * @param value a string to be removed from the environment variable 
	 * @param delimeter delimeter to be used for extracting multiple values
	 * @throws ServiceException
	*/
	public void unPrependEnvironmentVariable(String variableName, String value, String delimeter, int level) throws ServiceException;

	/**
	* Get the OS service level
	 * @return The OS's service level
	 * @throws ServiceException
	*/
	public String getOSServiceLevel() throws ServiceException;

	/**
	 * Add a command to the system startup. 
     * 
     * @param command full command to run, including 
     * parameters (i.e. c:\install\daemon.exe /daemon)
	 */
	public void addSystemStartupCommand(String command) throws ServiceException;
	
	/**
	 * Remove a command from system startup.
	 * 
     * @param command full command to run, including 
     * parameters. (i.e. c:\install\daemon.exe /daemon)
	 */
	public void removeSystemStartupCommand(String command) throws ServiceException;
	
	/**
	 * Retrieve an enumeration of all system startup commands.
	 * Commands are returned as strings.
	 */
	public Enumeration systemStartupCommands() throws ServiceException;
	
    /**
     * Determine if the system requires rebooting.
     *
     * @return true if a reboot is required
     */
    public boolean isRebootRequired() throws ServiceException;

    /**
     * Sets whether the system requires rebooting.
     */
    public void setRebootRequired(boolean rebootRequired) throws ServiceException;
    
    /**
     * Delete a file after program exit
     * @param fileName The file to delete
     * @throws ServiceException
     */
	public void deleteFileOnExit(String fileName) throws ServiceException;

	/**
	 * Delete a directory after program exit
	 * @param dirName The directory to delete
	 * @param recurse true if directory should be recursively deleted
	 * @throws ServiceException
	 */
	public void deleteDirectoryOnExit(String dirName, boolean recurse) throws ServiceException;
	
	
    /**
     * Fetch some OS level information from the service
	 * @return a property list such as os.name, os.vendor, os.version and os.arch
	 * @throws ServiceException
	 */
	public Properties getOSProperties() throws ServiceException;
	
	public void executeProcess(ExecuteProcessSupport execProcSupport, Properties extendedProperties) throws ServiceException;

}
