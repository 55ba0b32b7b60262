package com.installshield.wizard.platform.genericunix.service.system;

import com.installshield.util.FileUtils;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.util.ProcessExecException;
import com.installshield.wizard.platform.common.environment.BourneShellManager;
import com.installshield.wizard.platform.common.environment.CShellManager;
import com.installshield.wizard.platform.common.environment.EnvironmentVariableManager;
import com.installshield.wizard.platform.common.environment.EnvironmentVariableManagerGroup;
import com.installshield.wizard.platform.genericunix.GenericUnixPlatform;
import com.installshield.wizard.platform.genericunix.utils.GenericUnixShellInterface;
import com.installshield.wizard.platform.genericunix.utils.GenericUnixUtils;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.system.PureJavaSystemUtilServiceImpl;
import com.installshield.wizard.service.system.SystemUtilService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.URL;
import java.util.Enumeration;

/**
 * A <code>GenericUnixSystemUtilServiceImpl</code> class extends PureJavaSystemUtilService
 * to provide a solution for managing environment variables and perform file recursive deletion in
 * a Generic Unix flavor.
 *
 * @see         com.installshield.wizard.platform.common.environment.BourneShellManager
 * @see         com.installshield.wizard.platform.common.environment.CShellManager
 * @see         com.installshield.wizard.service.system.PureJavaSystemUtilServiceImpl
 */
public class GenericUnixSystemUtilServiceImpl
        extends PureJavaSystemUtilServiceImpl {

    // system-level paths
    private static final String systemCshScript = "/etc/csh.login";
    private static final String userCshScript = ".login";
    private static final String systemBourneScript = "/etc/profile";
    private static final String userBourneScript = ".profile";

    // group-specific variables
    private static EnvironmentVariableManagerGroup userEnvVarGroup;
    private static EnvironmentVariableManagerGroup systemEnvVarGroup;
    private static boolean envVarsCleanedUp = false;

    public int getSystemCompatibility() {
        return GenericUnixPlatform.getSystemCompatibility();
    }


    /**
     * Initialize the Native system (shell script implementation).
     *
     * @see com.installshield.wizard.service.system.PureJavaSystemUtilServiceImpl
     * @see com.installshield.wizard.service.system.SystemUtilService
     */

    protected void initialized() {

        super.initialized();
        try {
            URL systemHandler =
                    getServiceResource(GenericUnixUtils.getGenericUnixServiceResHome() +
                            GenericUnixUtils.getGenericUnixShellScriptSupport()
                    );
            GenericUnixShellInterface.initialize(systemHandler);

            URL lockedFilesHandler =
                    getServiceResource(GenericUnixUtils.getGenericUnixServiceResHome() +
                            GenericUnixUtils.getGenericUnixLockedFileSupport()
                    );
            GenericUnixUtils.initializeLockedFilesHandlerSupport(lockedFilesHandler, GenericUnixUtils.getGenericUnixLockedFileSupport());

            FileUtils.setLockedFilesHandler(this);

        } catch (Exception ex) {
            System.out.println(LocalizedStringResolver.resolve(
                    "com.installshield.wizard.platform.genericunix.i18n.GenericUnixResources",
                    "genericunix.scriptInitializationFailure",
                    new String[]{
                            SystemUtilService.NAME,
                            GenericUnixUtils.getGenericUnixShellScriptSupport()
                    }
            ));
            ex.printStackTrace();
        }
    }

    /**
     * Retrieves an environment variable.
     *
     * @return the value of the variable, or null if the variable is not found.
     */
    public String getEnvironmentVariable(String variableName)
            throws ServiceException {
        try {
            return (GenericUnixShellInterface.getNativeObject()).
                    invokeMethod("getEnvironmentVariable",
                            new String[]{variableName});
        } catch (ServiceException e) {
            throw new ServiceException(2,
                    SystemUtilService.NAME + ":Error invoking getEnvironmentVariable for "
                            + variableName + " Got exception: " + e);
        }
    }

    /**
     * Retrieves an environment variable as it exists in the scripts that define it
     * at the given level.
     *
     * @param variableName the name of the variable. This cannot be null.
     * @param loadLevel    the level at which to look. It can be either USER_LOGON or SYSTEM_STARTUP.
     * @return the value of the variable, or null if no scripts are handled for the level.
     */
    public String getRawEnvironmentVariable(String variableName, int loadLevel)
            throws ServiceException {
        verifyVariableName(variableName);
        EnvironmentVariableManagerGroup mgr = getEnvVarGroup(loadLevel);
        String rawVal = null;
        if (mgr != null)
            rawVal = mgr.getVariable(variableName);
        return rawVal;
    }

    /**
     * Defines an environment variable.
     *
     * @param key   the name of the variable. This cannot be null.
     * @param value the value of the environment variable.
     */
    public void setEnvironmentVariable(String key, String value)
            throws ServiceException {
        setEnvironmentVariable(key, value, 2);
    }

    /**
     * Defines an environment variable.
     *
     * @param variableName  the name of the variable. This cannot be null.
     * @param variableValue the value of the variable.
     * @param loadLevel     the level at which the variable takes effect.
     *                      It can be either USER_LOGON or SYSTEM_STARTUP.
     *                      SYSTEM_STARTUP updates the system level scripts only when running as root;
     *                      USER_LOGON updates the user level scripts.
     */
    public void setEnvironmentVariable(String variableName, String variableValue, int loadLevel)
            throws ServiceException {
        verifyVariableName(variableName);
        EnvironmentVariableManagerGroup mgr = getEnvVarGroup(loadLevel);
        if (mgr != null) {
            mgr.setVariable(variableName, variableValue);
            setLogoutRequired(true);
        }
    }

    /**
     * Deletes an environment variable.
     *
     * @param key the name of the variable. This cannot be null.
     */
    public void deleteEnvironmentVariable(String key)
            throws ServiceException {
        deleteEnvironmentVariable(key, 2);
    }

    /**
     * Deletes an environment variable.
     *
     * @param variableName the name of the variable. This cannot be null.
     * @param loadLevel    the level at which the variable is defined.
     *                     It can be either USER_LOGON or SYSTEM_STARTUP.
     *                     SYSTEM_STARTUP updates the system level scripts only when running as root.
     * @throws ServiceException if the variable name is missing or a startup script cannot be written.
     */
    public void deleteEnvironmentVariable(String variableName, int loadLevel)
            throws ServiceException {
        verifyVariableName(variableName);
        EnvironmentVariableManagerGroup mgr = getEnvVarGroup(loadLevel);
        if (mgr != null) {
            mgr.deleteVariable(variableName);
            setLogoutRequired(true);
        }
    }

    /**
     * Appends a value to the end of the value of an environment variable.<p>
     * This is equivalent to execution the following under a bourne shell:
     * <code>variableName=$variableName:$variableValue</code>
     *
     * @param variableName  the name of the environment variable. This cannot be null.
     * @param variableValue the value to add to the end of the environment variable. This cannot be null.
     * @param loadLevel     the level at which the variable is defined.
     *                      It can be either USER_LOGON or SYSTEM_STARTUP.
     * @param customMarker  the delimiter separating the appended value.
     */
    public void appendEnvironmentVariable(String variableName, String variableValue, String customMarker, int loadLevel)
            throws ServiceException {
        verifyVariableName(variableName);
        EnvironmentVariableManagerGroup mgr = getEnvVarGroup(loadLevel);
        if (mgr != null) {
            mgr.appendVariable(variableName, variableValue, customMarker);
            setLogoutRequired(true);
        }
    }

    /**
     * Removes an appended value from an environment variable.
     *
     * @param variableName  the name of the environment variable. This cannot be null.
     * @param variableValue the value to remove from the the environment variable. This cannot be null.
     * @param loadLevel     the level at which the variable is defined.
     *                      It can be either USER_LOGON or SYSTEM_STARTUP.
     * @param customMarker  the delimiter separating the appended value.
     */
    public void unAppendEnvironmentVariable(String variableName, String variableValue, String customMarker, int loadLevel)
            throws ServiceException {
        verifyVariableName(variableName);
        EnvironmentVariableManagerGroup mgr = getEnvVarGroup(loadLevel);
        if (mgr != null) {
            mgr.unAppendVariable(variableName, variableValue, customMarker);
            setLogoutRequired(true);
        }
    }

    /**
     * Prepends a value to the beginning of the value of an environment variable.<p>
     * This is equivalent to execution the following under a bourne shell:
     * <code>variableName=$variableValue:$variableName</code>
     *
     * @param variableName  the name of the environment variable. This cannot be null.
     * @param variableValue the value to add to the start of the environment variable. This cannot be null.
     * @param loadLevel     the level at which the variable is defined.
     *                      It can be either USER_LOGON or SYSTEM_STARTUP.
     *                      SYSTEM_STARTUP updates the system level scripts only when running as root;
     *                      USER_LOGON updates the user level scripts.
     * @param customMarker  the delimiter separating the prepended value.
     */
    public void prependEnvironmentVariable(String variableName, String variableValue, String customMarker, int loadLevel)
            throws ServiceException {
        verifyVariableName(variableName);
        EnvironmentVariableManagerGroup mgr = getEnvVarGroup(loadLevel);
        if (mgr != null) {
            mgr.prependVariable(variableName, variableValue, customMarker);
            setLogoutRequired(true);
        }
    }

    /**
     * Removes the addition of a value to the beginning of the value of an environment variable.
     *
     * @param variableName  the name of the environment variable. This cannot be null.
     * @param variableValue the value to remove from the start of the environment variable. This cannot be null.
     * @param loadLevel     the level at which the variable is defined.
     *                      It can be either USER_LOGON or SYSTEM_STARTUP.
     * @param customMarker  the delimiter separating the prepended value.
     */
    public void unPrependEnvironmentVariable(String variableName, String variableValue, String customMarker, int loadLevel)
            throws ServiceException {
        verifyVariableName(variableName);
        EnvironmentVariableManagerGroup mgr = getEnvVarGroup(loadLevel);
        if (mgr != null) {
            mgr.unPrependVariable(variableName, variableValue, customMarker);
            setLogoutRequired(true);
        }
    }

    private void verifyVariableName(String variableName)
            throws ServiceException {
        if (variableName == null || variableName.length() == 0)
            throw new ServiceException(399,
                    LocalizedStringResolver.resolve(
                            "com.installshield.wizard.platform.genericunix.i18n.GenericUnixResources",
                            "systemUtil.variableNameRequired"));
    }


    /**
     * Cleanup method. This is called before the service is destroyed, and performs
     * any required cleanup operations.
     */
    public void cleanup() throws ServiceException {
        if (firstCleanup()) {
            if (userEnvVarGroup != null)
                userEnvVarGroup.makeUpdatePersistent();

            if (systemEnvVarGroup != null)
                systemEnvVarGroup.makeUpdatePersistent();

            deleteDirectoryOnExit(FileUtils.getUniversalTempDir(), true);
        }

        // the files registered for deletion, and the temp folder, go once the installer has exited
        deleteFilesAfterExit();

        // Close the native API handler
        GenericUnixShellInterface.shutDown();
    }

    // the services share the variables; the first to clean up persists them
    private static synchronized boolean firstCleanup() {
        boolean first = !envVarsCleanedUp;
        envVarsCleanedUp = true;
        return first;
    }

    private EnvironmentVariableManagerGroup getEnvVarGroup(int loadLevel)
            throws ServiceException {
        EnvironmentVariableManagerGroup managerGroup = null;
        EnvironmentVariableManager manager = null;

        try {
            if ((loadLevel == 1) &&
                    (System.getProperty("user.name").equals("root"))
            ) {
                if (systemEnvVarGroup == null) {
                    // create a manager group for all system level scripts
                    systemEnvVarGroup = new EnvironmentVariableManagerGroup();

                    if (checkScriptFile(systemBourneScript)) {
                        manager = new BourneShellManager(systemBourneScript);
                        manager.initialize();
                        systemEnvVarGroup.add(manager);
                    }

                    if (checkScriptFile(systemCshScript)) {
                        manager = new CShellManager(systemCshScript);
                        manager.initialize();
                        systemEnvVarGroup.add(manager);
                    }
                }
                managerGroup = systemEnvVarGroup;
            } else if (loadLevel == 2) {
                if (userEnvVarGroup == null) {
                    // create a manager group for all user level scripts
                    userEnvVarGroup = new EnvironmentVariableManagerGroup();

                    String scriptFile = FileUtils.createFileName(System.getProperty("user.home"), userBourneScript);
                    if (checkScriptFileBourneShell(scriptFile)) {
                        manager = new BourneShellManager(scriptFile);
                        manager.initialize();
                        userEnvVarGroup.add(manager);
                    }

                    scriptFile = FileUtils.createFileName(System.getProperty("user.home"), userCshScript);
                    if (checkScriptFile(scriptFile)) {
                        manager = new CShellManager(scriptFile);
                        manager.initialize();
                        userEnvVarGroup.add(manager);
                    }
                }
                managerGroup = userEnvVarGroup;
            }
        } catch (IOException ex) {
            throw new ServiceException(ex);
        }

        return managerGroup;
    }

    private boolean checkScriptFile(String scriptPath)
            throws ServiceException {
        boolean fileExists = false;
        File scriptFile = new File(scriptPath);
        if (scriptFile.exists()) {
            try {
                if (scriptFile.canWrite())
                    fileExists = true;
                else
                    throw new ServiceException(399,
                            LocalizedStringResolver.resolve(
                                    "com.installshield.wizard.platform.genericunix.i18n.GenericUnixResources",
                                    "systemUtil.cannotWriteScript",
                                    new String[]{scriptPath}
                            ));
            } catch (SecurityException ex) {
                throw new ServiceException(ex);
            }
        }

        return fileExists;
    }

    private boolean checkScriptFileBourneShell(String scriptPath)
            throws ServiceException {
        boolean fileExists = false;
        File scriptFile = new File(scriptPath);
        if (scriptFile.exists()) {
            try {
                if (scriptFile.canWrite())
                    fileExists = true;
                else
                    throw new ServiceException(399,
                            LocalizedStringResolver.resolve(
                                    "com.installshield.wizard.platform.genericunix.i18n.GenericUnixResources",
                                    "systemUtil.cannotWriteScript",
                                    new String[]{scriptPath}
                            ));
            } catch (SecurityException ex) {
                throw new ServiceException(ex);
            }
        } else {
            // the Bourne shell profile is created when missing
            try {
                scriptFile.createNewFile();
                fileExists = true;
            } catch (Exception ex) {
                throw new ServiceException(ex);
            }
        }

        return fileExists;
    }

    /**
     * Cleans up any files marked for deletion on exit.
     */

    public void deleteFilesAfterExit() {

        // package up list of files, and net list of directories to be recursively
        // deleted and call native process to delete 
        String gulf = GenericUnixUtils.getgulfHandler();

        if ( !(new File( gulf ).exists() ) ) {
            if(System.getProperty("is.debug") != null)
                System.out.println("Cleanup script does not exist: " + gulf);
            return ;
        }
        removeFileToDeleteOnExit(gulf);

        // Generate the temporary file for the recursive delete
        boolean dirsToDelete = directoriesToRecursivelyDeleteOnExit().hasMoreElements();
        if (!dirsToDelete && !filesToDeleteOnExit().hasMoreElements())
            return;
        String recurseFileName = writeDirsToDelete();
        FileUtils.clearTempFile(recurseFileName);
        removeFileToDeleteOnExit(recurseFileName);

        Enumeration e = filesToDeleteOnExit();
        if (e.hasMoreElements() || dirsToDelete) {
            String tempname;
            FileOutputStream out = null;
            PrintWriter writer = null;
            try {
                tempname = FileUtils.createTempFile();
                out = new FileOutputStream(tempname);
                writer = new PrintWriter(out);

                // Write out the list of files
                while (e.hasMoreElements()) {
                    String filename = (String) e.nextElement();
                    writer.println(filename);
                    removeFileToDeleteOnExit(filename);
                }

                // The cleanup script and the list files delete themselves too
                writer.println(gulf);
                writer.println(tempname);
                writer.println(recurseFileName);
                writer.flush();
                writer.close();
                writer = null;
                FileUtils.clearTempFile(tempname);

                StringBuffer cmdBuf = new StringBuffer(256);
                cmdBuf.append(gulf);
                cmdBuf.append(" -F ");
                cmdBuf.append(tempname);
                if (recurseFileName != null &&
                        recurseFileName.length() > 0) {
                    cmdBuf.append(" -R ");
                    cmdBuf.append(recurseFileName);
                }
                if (System.getProperty("is.debug") != null)
                    cmdBuf.append(" -d");

                String cmd = cmdBuf.toString();
                Runtime.getRuntime().exec(cmd);
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                if (writer != null) {
                    writer.close();
                }
            }
        }
    }


    private String writeDirsToDelete() {
        FileOutputStream out = null;
        PrintWriter writer = null;
        String tempdirs = "";

        try {
            Enumeration e = super.directoriesToRecursivelyDeleteOnExit();
            tempdirs = FileUtils.createTempFile();
            out = new FileOutputStream(tempdirs);
            writer = new PrintWriter(out);

            // Write out the list of directories
            while (e.hasMoreElements()) {
                String filename = (String) e.nextElement();
                writer.println(filename);
                removeDirectoryToRecursivelyDeleteOnExit(filename);
            }
        } catch (IOException e) {
            if (System.getProperty("is.debug") != null) {
                System.out.println("Unable to write file containing directories to recursively delete: " + e);
                e.printStackTrace();
            }
        } finally {
            if (writer != null) {
                writer.close();
            }
        }

        return tempdirs;
    }
}
