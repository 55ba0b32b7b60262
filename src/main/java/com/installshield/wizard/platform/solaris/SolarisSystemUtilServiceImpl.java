package com.installshield.wizard.platform.solaris;

import com.installshield.util.FileUtils;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.util.LockedFilesHandler;
import com.installshield.wizard.platform.common.environment.BashShellManager;
import com.installshield.wizard.platform.common.environment.BourneShellManager;
import com.installshield.wizard.platform.common.environment.CShellManager;
import com.installshield.wizard.platform.common.environment.EnvironmentVariableManager;
import com.installshield.wizard.platform.common.environment.EnvironmentVariableManagerGroup;
import com.installshield.wizard.platform.solaris.util.Environment;
import com.installshield.wizard.platform.solaris.util.LibraryLoader;
import com.installshield.wizard.platform.solaris.util.LockedFileUtils;
import com.installshield.wizard.platform.solaris.util.ProcessEnvironmentVariableManager;
import com.installshield.wizard.platform.solaris.util.SystemCompatability;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.system.PureJavaSystemUtilServiceImpl;
import com.installshield.wizard.service.system.SystemUtilServiceImplementor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Vector;

public class SolarisSystemUtilServiceImpl extends PureJavaSystemUtilServiceImpl implements SystemUtilServiceImplementor, LockedFilesHandler {

    private static final String systemCshScript = "/etc/csh.login";
    private static final String userCshScript = ".login";
    private static final String systemBourneScript = "/etc/profile";
    private static final String userBourneScript = ".profile";
    private static final String userBashProfileScript = ".bash_profile";
    private static final String userBashLoginScript = ".bash_login";

    private static EnvironmentVariableManagerGroup userEnvVarGroup;
    private static EnvironmentVariableManagerGroup systemEnvVarGroup;
    private static boolean envVarsCleanedUp = false;

    private ProcessEnvironmentVariableManager currentProcessEnvVarManager;


    /**
     * Get a quantitive score determining how good of a match this
     * system service is for the current system.
     *
     * @return The system compatibility score.
     */
    public int getSystemCompatibility() {
        return SystemCompatability.getScore();
    }

    /**
     * Lifecycle callback.
     */
    protected void initialized() {
        // The parent initializes first; then locked-file support and the native library are set up
        // with the same services.
        super.initialized();
        LockedFileUtils.initializeLockedFileSupport(getServices());
        LibraryLoader.loadLibrary(getServices());
    }

    /**
     * Get the value of an environment variable from the environment
     * of the running process.
     *
     * <P>This	method	requires  an  Operating	System	specific
     * 		implementation to  provide  access to the environment variable.
     *
     * @param variableName Name of the environment variable.
     *
     * @return The value of <code>variableName</code> or <code>null</code>
     *         if it doesn't exist.
     * @throws ServiceException
     */
    public String getEnvironmentVariable(String variableName) throws ServiceException {
        return Environment.getProcessEnvironmentVariable(variableName);
    }

    /**
     * Retrieve the definition of an environment variable without evaluating
     * the value by appling the applications environment.
     *
     * @param variableName Name of the environment variable.
     * @param level The scope for which to retrieve the value. SystemUtilService.PROCESS,
     *     SystemUtilService.SYSTEM, SystemUtilService.USER.
     *
     * @return Return the raw definition of the environment variable or null if it
     *     is not defined in the given scope.
     *
     * @throws ServiceException
     */
    public String getRawEnvironmentVariable(String variableName, int level) throws ServiceException {
        // Returns the definition from the scope's scripts without evaluating it. A non-root system
        // request and an unknown level both give null.
        verifyVariableName(variableName);
        EnvironmentVariableManagerGroup groupToRead = getEnvVarGroup(level);

        if (groupToRead != null) {
	       return groupToRead.getVariable(variableName);
        }
        return null;
    }

    /**
     * Set an environment variable. <P>This	method  requires  an  Operating
     * System	specific	implementation to
     * provide  access to the environment variable.
     *
     * @param key Name of the variable to set.
     * @param value Value to give to the variable.
     *
     * @throws ServiceException
     */
    public void setEnvironmentVariable(String key, String value) throws ServiceException {
	// The two-argument form always targets level 2, the user scope.
	setEnvironmentVariable(key, value, 2);
    }

    /**
     * The file-based group is changed first, then the running process. A group is present only for
     * user scope, or for system scope when running as root; only then is a logout flagged.
     */
    public void setEnvironmentVariable(String variableName, String variableValue, int level) throws ServiceException {
        verifyVariableName(variableName);
        EnvironmentVariableManagerGroup groupToSet = getEnvVarGroup(level);

        if (groupToSet != null) {
            groupToSet.setVariable(variableName, variableValue);
            setLogoutRequired(true);
        }
        // set the env var for the running process as well.
        currentProcessEnvVarManager.setVariable(variableName, variableValue);
    }


    /**
     * Delete an environment variable. <P>This	method  requires  an  Operating
     * System	specific implementation to provide  access to the
     * environment variable.
     *
     * @param key Name of the variable to delete.
     *
     * @throws ServiceException
     */
    public void deleteEnvironmentVariable(String key) throws ServiceException {
        // The single-argument form always targets level 2, the user scope.
        deleteEnvironmentVariable(key, 2);
    }

    public void deleteEnvironmentVariable(String variableName, int level) throws ServiceException {
        verifyVariableName(variableName);
        EnvironmentVariableManagerGroup groupToDeleteFrom = getEnvVarGroup(level);

        if (groupToDeleteFrom != null) {
            groupToDeleteFrom.deleteVariable(variableName);
            setLogoutRequired(true);
        }
        // delete the env var from the process.
        currentProcessEnvVarManager.deleteVariable(variableName);
    }

    public void appendEnvironmentVariable(String variableName, String variableValue, String delimiter, int level) throws ServiceException {
        verifyVariableName(variableName);
        EnvironmentVariableManagerGroup groupToAppendTo = getEnvVarGroup(level);

        if (groupToAppendTo != null) {
            groupToAppendTo.appendVariable(variableName, variableValue, delimiter);

            setLogoutRequired(true);
        }
        // modify the process env var also.
        currentProcessEnvVarManager.appendVariable(variableName, variableValue, delimiter);
    }

    public void unAppendEnvironmentVariable(String variableName, String variableValue, String delimiter, int level) throws ServiceException {
        verifyVariableName(variableName);
        EnvironmentVariableManagerGroup groupToUnAppendFrom = getEnvVarGroup(level);

        if (groupToUnAppendFrom != null) {
            groupToUnAppendFrom.unAppendVariable(variableName, variableValue, delimiter);
            setLogoutRequired(true);
        }
        // modify the process env var also.
        currentProcessEnvVarManager.unAppendVariable(variableName, variableValue, delimiter);
    }

    public void prependEnvironmentVariable(String variableName, String variableValue, String delimiter, int level) throws ServiceException {
        verifyVariableName(variableName);
        EnvironmentVariableManagerGroup groupToPrependTo = getEnvVarGroup(level);

        if (groupToPrependTo != null) {
            groupToPrependTo.prependVariable(variableName, variableValue, delimiter);
            setLogoutRequired(true);
        }
        // modify the process env var also.
        currentProcessEnvVarManager.prependVariable(variableName, variableValue, delimiter);
    }

    public void unPrependEnvironmentVariable(String variableName, String variableValue, String delimiter, int level) throws ServiceException {
        verifyVariableName(variableName);
        EnvironmentVariableManagerGroup groupToUnPrependFrom = getEnvVarGroup(level);

        if (groupToUnPrependFrom != null) {
            groupToUnPrependFrom.unPrependVariable(variableName, variableValue, delimiter);
            setLogoutRequired(true);
        }
        // modify the process env var also.
        currentProcessEnvVarManager.unPrependVariable(variableName, variableValue, delimiter);
    }

    /**
     * A null or empty name is rejected with error code 399 before any scope is touched.
     */
    private void verifyVariableName(String variableName) throws ServiceException {
        if (variableName == null || variableName.length() == 0) {
	       throw new ServiceException(399, LocalizedStringResolver.resolve("com.installshield.wizard.platform.solaris.i18n.SolarisResources", "systemUtil.variableNameRequired"));
        }
    }

    /**
     * Persists the shared user and system groups. The static flag makes this happen once per JVM,
     * even across instances or repeated calls.
     */
    public void cleanup() throws ServiceException {
        if (!SolarisSystemUtilServiceImpl.envVarsCleanedUp) {
            if (userEnvVarGroup != null) {
	            userEnvVarGroup.makeUpdatePersistent();
            }

            if (systemEnvVarGroup != null) {
	            systemEnvVarGroup.makeUpdatePersistent();
            }

            envVarsCleanedUp = true;
        }
    }

    /**
     * Returns the shared group for the scope, building it on first use. Level 1 yields the system
     * group only when the JVM runs as root; level 1 for any other user, and every other level,
     * yields null. Callers then change only the running process and do not flag a logout.
     */
    private EnvironmentVariableManagerGroup getEnvVarGroup(int level) throws ServiceException {
        EnvironmentVariableManagerGroup groupToReturn = null;
        EnvironmentVariableManager envVarManager = null;
        // Created here because every public variable method calls this before using
        // currentProcessEnvVarManager. Moving that use ahead of this call would hit a null field
        // on first use.
        if (currentProcessEnvVarManager == null) {
            currentProcessEnvVarManager = new ProcessEnvironmentVariableManager();
        }
        // Determine which env var manager group to return (creating it if necessary).
        // Level 1 is the system scope (only for root), level 2 the user scope.
        try {
            // The group is static and built once, so every instance shares the same managers, and
            // cleanup() persists them.
            if ((level == 1)  && (System.getProperty("user.name").equals("root"))) {
                if (SolarisSystemUtilServiceImpl.systemEnvVarGroup == null) {
                    SolarisSystemUtilServiceImpl.systemEnvVarGroup = new EnvironmentVariableManagerGroup();

		            // do the profile by default ...
		            String scriptFile = SolarisSystemUtilServiceImpl.systemBourneScript;
		            // Only scripts that already exist are added. If neither file is present the
		            // group is empty but not null, and callers still set the logout flag.
		            if (new File(scriptFile).exists()) {
			            envVarManager = new BourneShellManager(scriptFile);
			            envVarManager.initialize();
			            SolarisSystemUtilServiceImpl.systemEnvVarGroup.add(envVarManager);
		            }
		            // ... but add the login as well, in case there are preferences there.
		            scriptFile = SolarisSystemUtilServiceImpl.systemCshScript;
		            if (new File(scriptFile).exists()) {
			            envVarManager = new CShellManager(scriptFile);
			            envVarManager.initialize();
			            SolarisSystemUtilServiceImpl.systemEnvVarGroup.add(envVarManager);
		            }
                }
                groupToReturn = SolarisSystemUtilServiceImpl.systemEnvVarGroup;

            } else if (level == 2) {
                if (SolarisSystemUtilServiceImpl.userEnvVarGroup == null) {
                    SolarisSystemUtilServiceImpl.userEnvVarGroup = new EnvironmentVariableManagerGroup();
		            // do the profile by default ...
                    File scriptFile = new File(System.getProperty("user.home"), SolarisSystemUtilServiceImpl.userBourneScript);
		            if (scriptFile.exists()) {
			            envVarManager = new BourneShellManager(scriptFile.getAbsolutePath());
			            envVarManager.initialize();
			            SolarisSystemUtilServiceImpl.userEnvVarGroup.add(envVarManager);
		            }
                    scriptFile = new File(System.getProperty("user.home"), SolarisSystemUtilServiceImpl.userBashProfileScript);
		            if (scriptFile.exists()) {
			            envVarManager = new BashShellManager(scriptFile.getAbsolutePath());
			            envVarManager.initialize();
			            SolarisSystemUtilServiceImpl.userEnvVarGroup.add(envVarManager);
		            }
                    scriptFile = new File(System.getProperty("user.home"), SolarisSystemUtilServiceImpl.userBashLoginScript);
		            if (scriptFile.exists()) {
			            envVarManager = new BashShellManager(scriptFile.getAbsolutePath());
			            envVarManager.initialize();
			            SolarisSystemUtilServiceImpl.userEnvVarGroup.add(envVarManager);
		            }
		            // ... but add the login as well, in case there are preferences there.
                    scriptFile = new File(System.getProperty("user.home"), SolarisSystemUtilServiceImpl.userCshScript);
		            if (scriptFile.exists()) {
			            envVarManager = new CShellManager(scriptFile.getAbsolutePath());
			            envVarManager.initialize();
			            SolarisSystemUtilServiceImpl.userEnvVarGroup.add(envVarManager);
		            }
                }
                groupToReturn = SolarisSystemUtilServiceImpl.userEnvVarGroup;
            }
            return groupToReturn;

        } catch (java.io.IOException ex) {
	       throw new ServiceException(ex);
        }
    }



	public void deleteFilesAfterExit() {
	    say("deleteFilesAfterExit()");

		// Hand the files left to delete over to the locked-file remover script.
		String gulf = LockedFileUtils.getLockedFileRemover();
		if (gulf == null || !new File(gulf).exists()) {
			if (System.getProperty("is.debug") != null){
				System.out.println("Cleanup script does not exist: " + gulf);
			}
			return;
		}
		// The remover and the helper lists are taken off the wizard's own delete list so they
		// survive until the external script runs.
		FileUtils.clearTempFile(gulf);
		this.removeFileToDeleteOnExit(gulf);

		String recurseFileName = writeDirsToDelete();
		FileUtils.clearTempFile(recurseFileName);
		this.removeFileToDeleteOnExit(recurseFileName);

		Enumeration e = filesToDeleteOnExit();
		// File.length() is 0 for a missing file, so an unwritten directory list counts as nothing
		// to delete.
		if (e.hasMoreElements() || new File(recurseFileName).length() > 0) {
			FileOutputStream f = null;
			PrintWriter out = null;

			try {
				String tempname = FileUtils.createTempFile();
				f = new FileOutputStream(tempname);
				out = new PrintWriter(f);
				while (e.hasMoreElements()) {
					String filename = (String)e.nextElement();
					out.println(filename);
					// Each entry is moved from the wizard's list to the script's list so it is not
					// handled twice.
					this.removeFileToDeleteOnExit(filename);
				}
				// The remover, this list and the directory list are written last, so the script
				// removes its own inputs after everything else.
				out.println(gulf);
				out.println(tempname);
				out.println(recurseFileName);
				out.flush();
				out.close();
				// Nulled after the explicit close so the finally block does not close it again.
				out = null;

				FileUtils.clearTempFile(tempname);

				Vector cmdArray = new Vector(10);
				cmdArray.addElement(gulf);
				cmdArray.addElement("-F");
				cmdArray.addElement(tempname);

				// -R is passed only when a directory list path was produced.
				if (recurseFileName != null && recurseFileName.length() > 0) {
					cmdArray.addElement("-R");
					cmdArray.addElement(recurseFileName);
				}
				// if debugging...
				if(System.getProperty("is.debug") != null){
					cmdArray.addElement("-d");
				}
				String[] cmds = new String[cmdArray.size()];
				say("running cmdArray:");
				for(int ii = 0; ii < cmdArray.size(); ii++){
				    cmds[ii] = (String)cmdArray.elementAt(ii);
				    say("  " + cmds[ii]);
				}

				// The process is started but not waited for, so it can keep running after the JVM
				// exits. Any failure here is only printed.
				Runtime.getRuntime().exec(cmds);
			}catch (Exception ex) {
				ex.printStackTrace();
			}

			finally {
				if (out != null)
					out.close();
			}
		}else{
			// no other files are left to delete, so remove the
			// helper files and their directory right away
			String tempDir = null;
			try{
				// With nothing else to delete, the helpers are removed now. The directory delete
				// succeeds only if it is empty by then.
				tempDir = FileUtils.getParent(recurseFileName);
				new File(recurseFileName).delete();
				new File(gulf).delete();
				new File(tempDir).delete();
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Writes the pending recursive-delete directories to a new temp file, one per line, and
	 * returns its path. Entries are removed from the wizard's list as they are written. On
	 * IOException the failure is logged only in debug mode, and the returned path may name a
	 * partly written file.
	 */
	private String writeDirsToDelete() {
	    FileOutputStream f = null;
	    PrintWriter out = null;
	    Enumeration e;
	    String tempdirs = "";

	    try {
		    e = super.directoriesToRecursivelyDeleteOnExit();
		    tempdirs = FileUtils.createTempFile();
		    f = new FileOutputStream(tempdirs);
		    out = new PrintWriter(f);
		    while (e.hasMoreElements()) {
			    String filename = (String) e.nextElement();
			    out.println(filename);
			    this.removeDirectoryToRecursivelyDeleteOnExit(filename);
		    }
	    } catch (IOException e2) {
	        if(System.getProperty("is.debug") != null){
		        System.out.println("Unable to write file containing directories to recursively delete: " + e2);
		        e2.printStackTrace();
		    }
	    } finally {
		    if (out != null)
			    out.close();
	    }

	    return tempdirs;
	}

	/**
	 * Prints only when the is.debug system property is set.
	 */
	private void say(String s){
	    if(System.getProperty("is.debug") != null){
	        System.out.println("SolarisSystemUtilServiceImpl: " + s);
	    }
	}

}
