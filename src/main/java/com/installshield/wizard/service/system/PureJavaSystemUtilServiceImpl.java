package com.installshield.wizard.service.system;

import com.installshield.util.FileUtils;
import com.installshield.util.LockedFilesHandler;
import com.installshield.util.ProcessExec;
import com.installshield.util.ProcessExecException;
import com.installshield.util.process.ExecuteProcessSupport;
import com.installshield.wizard.service.AbstractServiceImplementor;
import com.installshield.wizard.service.ServiceException;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

/**
 * This class provides pure java generic implementations 
 * of some system utilities
 */

public class PureJavaSystemUtilServiceImpl extends AbstractServiceImplementor implements SystemUtilServiceImplementor, LockedFilesHandler {

    private static boolean rebootRequired = false;
    private static boolean logoutRequired = false;
    private static boolean rebootOnExit = false;
    private static Hashtable filesToDeleteOnExit = new Hashtable();
    private static Hashtable directoriesToRecursivelyDeleteOnExit = new Hashtable();

    /**
     * This version has no real system compatibility so it returns 1
     * @return 1
     */	
    public int getSystemCompatibility()
    {
    	return 1;
    }

    /**
     * This method is not implementable in pure java because of JVM caching of
     * environment variables.
     * @param variableName name of the environment variable to set
     * @param variableValue value to put into the environment variable
     * @throws ServiceException always
     */
    public void setEnvironmentVariable( String variableName,
										String variableValue)
		throws ServiceException
	{
		throw new ServiceException(305);
	}

    /**
     * This method is not implementable in pure java because of JVM caching of
     * environment variables.
     * @param variableName name of the environment variable to set
     * @param variableValue value to put into the environment variable
     * @throws ServiceException always
     */
	public void setEnvironmentVariable( String variableName, 
										String variableValue,
										int level )
        throws ServiceException
	{
		throw new ServiceException(305);
	}

    /**
     * This method is not implementable in pure java because of JVM caching of
     * environment variables.
     * @param variableName name of the environment variable to get
     * @throws ServiceException always
     */
	public String getEnvironmentVariable( String variableName ) 
        throws ServiceException
	{
		throw new ServiceException(305);
	}

    /**
     * This method is not implementable in pure java because of JVM caching of
     * environment variables.
     * @param variableName name of the unexpanded environment variable to get
     * @param level either USER_LEVEL_ENVIRONMENT_VARIABLE or SYSTEM_LEVEL_ENVIRONMENT_VARIABLE
     * @throws ServiceException always
     */
	public String getRawEnvironmentVariable(String variableName, int level) 
        throws ServiceException
	{
		throw new ServiceException(305);
	}

    /**
     * This method is not implementable in pure java because of JVM caching of
     * environment variables.
     * @param variableName name of the environment variable to delete
     * @throws ServiceException always
     */
	public void deleteEnvironmentVariable( String variableName ) 
        throws ServiceException
	{
		throw new ServiceException(305);
	}

    /**
     * This method is not implementable in pure java because of JVM caching of
     * environment variables.
     * @param variableName name of the environment variable to delete
     * @param level either USER_LEVEL_ENVIRONMENT_VARIABLE or SYSTEM_LEVEL_ENVIRONMENT_VARIABLE
     * @throws ServiceException always
     */
	public void deleteEnvironmentVariable(String variableName, int level) 
        throws ServiceException
	{
		throw new ServiceException(305);
	}

	/**
     * This method is not implementable in pure java because of JVM caching of
     * environment variables.
     * @param variableName name of the name of the environment variable to be appended to
     * @param value a string to be appended to the environment variable
     * @param delimeter delimeter to be used for extracting multiple values
     * @throws ServiceException always
	*/
	public void appendEnvironmentVariable(String variableName, String value, String delimeter, int level) 
        throws ServiceException
	{
		throw new ServiceException(305);
	}	

	/**
     * This method is not implementable in pure java because of JVM caching of
     * environment variables.
     * @param variableName name of the variable to be prepended to.
     * @param value a string to be prepended to the environment variable.
	 * @param delimeter delimeter to be used for extracting multiple values
	*/
	public void prependEnvironmentVariable(String variableName, String value, String delimeter, int level) 
        throws ServiceException
	{
		throw new ServiceException(305);
	}	

	/**
     * This method is not implementable in pure java because of JVM caching of
     * environment variables.
     * @param variableName name of the variable to be searched for and the Value to be removed.
     * @param value a string to be removed from the environment variable 
	 * @param delimeter delimeter to be used for extracting multiple values
	*/
	public void unAppendEnvironmentVariable(String variableName, String value, String delimeter, int level) 
        throws ServiceException
	{
		throw new ServiceException(305);
	}	

	/**
     * This method is not implementable in pure java because of JVM caching of
     * environment variables.
     * @param variableName name of the variable to be search from for the Value that is to be removed
     * @param value a string to be removed from the environment variable 
	 * @param delimeter delimeter to be used for extracting multiple values
	*/
	public void unPrependEnvironmentVariable(String variableName, String value, String delimeter, int level) 
        throws ServiceException
	{
		throw new ServiceException(305);
	}	

	/**
    * This method is not implemented in pure java because there is no real convenient way to get 
	 * a service pack level of generic OSes.
	 * @throws ServiceException always
	*/
	public String getOSServiceLevel()
	    throws ServiceException
	{
       throw new ServiceException(305);
	}

	/**
	 * Not implemented in pure java.
     * 
     * @param command full command to run, including 
     * parameters (i.e. c:\install\daemon.exe /daemon)
	 */
	public void addSystemStartupCommand(String command)
        throws ServiceException
	{
        throw new ServiceException(305);
	}	
	
	/**
	 * Not implemented in pure java.
	 * 
     * @param command full command to run, including 
     * parameters. (i.e. c:\install\daemon.exe /daemon)
	 */
	public void removeSystemStartupCommand(String command)
        throws ServiceException
	{
        throw new ServiceException(305);
	}	
	
	/**
	 * Not implemented in pure java.
	 */
	public Enumeration systemStartupCommands()
        throws ServiceException
	{
        throw new ServiceException(305);
	}
	
    /**
     * Determine if the system requires rebooting.
     *
     * @return true if a reboot has been flagged as required
     */
    public boolean isRebootRequired()
        throws ServiceException
    {
        return rebootRequired;
    }

    /**
     * Sets whether the system requires rebooting.
     */
    public void setRebootRequired(boolean rebootRequired)
        throws ServiceException
    {
        PureJavaSystemUtilServiceImpl.rebootRequired = rebootRequired;
    }
    
    /**
     * Determine if the system requires logout of the current user.
     *
     * @return true if logout is required, false if not
     */
    public boolean isLogoutRequired()
        throws ServiceException
    {
        return logoutRequired;
    }
    
    /**
     * Sets whether the system requires logout of the current user.
     */
    public void setLogoutRequired(boolean logoutRequired)
        throws ServiceException
    {
        PureJavaSystemUtilServiceImpl.logoutRequired = logoutRequired;
    }
    
    /**
     * Determine if the system should reboot after the install completes. 
     *
     * @return true If this the system should be reboot after the install completes
     */    
    public boolean getRebootOnExit() throws ServiceException
    {
        return rebootOnExit;
    }

    /**
     * Set the flag on the service that will cause the system to reboot after 
     * the install completes.
     * @param rebootOnExit set to true if system should reboot after exit
     */
    public void setRebootOnExit(boolean rebootOnExit) throws ServiceException
    {
        PureJavaSystemUtilServiceImpl.rebootOnExit = rebootOnExit;
    }

	/**
	 * Delete the specified file after the installer exits. Files to be deleted should
	 * not be files that are under the control of the installer, this is mostly 
	 * for temporary files that are used by the current install.
	 * @param fileName The file to delete after program exit
	 */
	public void deleteFileOnExit(String fileName)
        throws ServiceException
	{
        filesToDeleteOnExit.put(fileName,"");
	}

	/**
	 * Delete the specified directory after the installer exits. Files to be 
	 * deleted should not be files that are under the control of the installer, this
	 * is mostly for temporary files that are used by the current install.
	 * @param dirName
	 * @param recurse
	 */
	public void deleteDirectoryOnExit(String dirName, boolean recurse)
        throws ServiceException
	{
        if (recurse)
	       directoriesToRecursivelyDeleteOnExit.put(dirName,"");
        else
	        filesToDeleteOnExit.put(dirName, "");
	}
	
    /**
     * Adds the given files to the delete on exit list, tries to delete them
     * right away and prints a warning for each file that still exists.
     * @param files the locked files to delete
     */    
    public void deleteLockedFiles(String[] files) 
    {
    	//store the file names on in the files to delete list
    	for (int i = 0; i < files.length; i++) {
    		filesToDeleteOnExit.put(files[i], "");
    	}
    	
    	//attempt to remove them
		deleteFilesAfterExit();
		
		//verify that we were able to remove
		//the files.  if not, print out a warning.
		Enumeration enums = filesToDeleteOnExit();
        while (enums.hasMoreElements()) {
           	String fileName = (String)enums.nextElement();
            if(new File(fileName).exists())
	            System.err.println("WARNING: could not delete locked file " + fileName);
        }
    }
	
	/**
	 * Deletes the files and directories registered for deletion on exit,
	 * and the universal temp directory that this registers.
	 *
	 * @throws ServiceException
	 */
	public void cleanup()
        throws ServiceException
    {
        deleteFilesAfterExit();
        deleteDirectory(FileUtils.getUniversalTempDir(), true);
    }

    /**
     * Returns a list of all files to be deleted on exit
     * @return Enumeration of file strings
     */    
    protected final Enumeration filesToDeleteOnExit()
    {
        return (filesToDeleteOnExit != null) ? 
            filesToDeleteOnExit.keys(): new Vector().elements();
    }
    
    /**
     * Returns a list of all directories to be deleted on exit
     * @return Enumeration of directory strings
     */    
    protected final Enumeration directoriesToRecursivelyDeleteOnExit()
    {
        return (directoriesToRecursivelyDeleteOnExit != null) ? 
            directoriesToRecursivelyDeleteOnExit.keys(): new Vector().elements();
    }    
    
    /**
     * Remove file from delete on exit list
     */    
    protected final void removeFileToDeleteOnExit(String fileName)
    {
        if (filesToDeleteOnExit != null)
            filesToDeleteOnExit.remove(fileName);
    }
    
    /**
     * Remove directory from delete on exit list
     */    
    protected final void removeDirectoryToRecursivelyDeleteOnExit(String 
        dirName)
    {
        if (directoriesToRecursivelyDeleteOnExit != null)
            directoriesToRecursivelyDeleteOnExit.remove(dirName);
    }
    
    /**
     * Deletes the files and directories registered for deletion on exit
     * and registers the universal temp directory for recursive deletion.
     */        
    protected void deleteFilesAfterExit()
    {
        Vector directories = new Vector();
        Enumeration enums = filesToDeleteOnExit();
        while (enums.hasMoreElements()) {
           
            String fileName = (String)enums.nextElement();
            String normalizedFileName = 
                FileUtils.normalizeFileName(fileName);//resolve environment variables
            File file = new File(normalizedFileName);
            if (file.exists()) {
                if (file.isFile())    
                {
                    if (file.delete())
                    {
                        removeFileToDeleteOnExit(fileName);
                    }
                }
                else if (file.isDirectory())
                {
                    // refer to the retry logic below
                    directories.addElement(fileName);
                }
            } else //file does not exist
	            removeFileToDeleteOnExit(fileName);
        }

        boolean deletedOne;
        
        //delete all the directories in the directoriesOnExit table
        do {
            deletedOne = false; 
            enums = directoriesToRecursivelyDeleteOnExit();
            while (enums.hasMoreElements())
            {
                String dirName = (String)enums.nextElement();
                // directories without a parent are not deleted,
                // they are only dropped from the list
                String parent = FileUtils.getParent(dirName);
                if (parent != null && parent.trim().length() > 0)
                {
                    if (deleteDirectory(dirName, true))
                    {
                        removeDirectoryToRecursivelyDeleteOnExit(dirName);
                        deletedOne = true;
                    }
                }
                else // remove this directory from list since it has no parent
                    removeDirectoryToRecursivelyDeleteOnExit(dirName);
            }
        } while (deletedOne);
                
        // now delete the directories tracked separately, retrying as long
        // as one of them could be deleted
        do {
            deletedOne = false;
            for (int i = 0; (!deletedOne) && (i < directories.size()); i++)
            {
                String fileName = (String)directories.elementAt(i);
                if (deleteDirectory(fileName, false))
                {
                    directories.removeElementAt(i);
                    removeFileToDeleteOnExit(fileName);
                    deletedOne = true;
                }
            }
        } while (deletedOne);

	try {
	    deleteDirectoryOnExit(FileUtils.getUniversalTempDir(), true);
	} catch (ServiceException e) {
	   
	}

    }

    private boolean deleteFile(String fileName)
    {
        File fileToDelete = new File(fileName);
        if (fileToDelete.exists())
            return new File(fileName).delete();
        else
            return true;
    }
    
    private boolean deleteDirectory(String directoryName, boolean recurse)
    {
        String normalizedFileName = 
            FileUtils.normalizeFileName(directoryName);//resolve 
                                            //environment variables
        File dir = new File(normalizedFileName);
        if (dir.exists())    
        {
            if (dir.getParent() != null)
            {
                if (recurse)
                {
                    String[] list = dir.list();
                    // list is null if the directory cannot be read
                    for (int i = 0; list != null && i < list.length; i++)
                    {
                        File f = new File(dir, list[i]);
                        if (f.isFile())
                        {
                            deleteFile(f.getAbsolutePath());
                        }
                        else if (f.isDirectory())
                        {
                            deleteDirectory(f.getAbsolutePath(), true);
                        }
                    }
                }
                return dir.delete();
            }
            else
                return false;
        }
        else
            return true;
    }

	/**
	 * Returns the generic OS properties
	 */
    public Properties getOSProperties()
    	throws ServiceException
    {
		Properties p = new Properties();
		String value = System.getProperty("os.name");
		if (value != null)
			p.put("os.name", value);
		value = System.getProperty("os.vendor");
		if (value != null)
			p.put("os.vendor", value);
		value = System.getProperty("os.version");
		if (value != null)
			p.put("os.version", value);
		value = System.getProperty("os.arch");
		if (value != null)
			p.put("os.arch", value);
		return p;
    }

	/**
	 * Registers the service as the vessel to handle locked files
	 * @throws ServiceException
	 */
	public void registerLockedFilesHandler()
		throws ServiceException
	{
		FileUtils.setLockedFilesHandler( (LockedFilesHandler)this );
	}

/*
ExecuteProcessSupport implementors class MUST call the setXXX operations to set
the state information (processStarted(), processFinished(), processReturnCode
and processError). An ExecuteProcessSupport should be executed once and its
state information should only change once.
*/
	
	public void executeProcess(ExecuteProcessSupport execProcSupport, Properties extendedProperties) 
		throws ServiceException
	{
		try
		{
			ProcessExec procExec = createProcessExec(execProcSupport);

			execProcSupport.setProcessStarted();

			//execute the command
			procExec.executeProcess();

			//set the finished state
			execProcSupport.setProcessFinished();

			//set the return code
			execProcSupport.setProcessReturnCode(procExec.getExitCode());

			// add all the directories the process created
			execProcSupport.addCreatedFilesOrDirectories(
				procExec.getCreatedDirectories());
		}
		catch (ProcessExecException e)
		{
			//set the error state
			execProcSupport.setProcessError();
			throw new ServiceException(e);
		}
	}
	
    private ProcessExec createProcessExec(ExecuteProcessSupport 
        execProcSupport)
    {
        ProcessExec ret = new ProcessExec(execProcSupport.getCommand(),
                            execProcSupport.getArguments(),
                            execProcSupport.getStdOutDestination(),
                            execProcSupport.getStdErrDestination());
        ret.setProcessOutputHandler( 
        	execProcSupport.getProcessOutputHandler() );

        return ret;
    }

}
