package com.installshield.wizard.platform.hpux.service.system;

import com.installshield.util.FileUtils;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.util.LockedFilesHandler;
import com.installshield.wizard.platform.common.environment.BourneShellManager;
import com.installshield.wizard.platform.common.environment.CShellManager;
import com.installshield.wizard.platform.common.environment.EnvironmentVariableManager;
import com.installshield.wizard.platform.common.environment.EnvironmentVariableManagerGroup;
import com.installshield.wizard.platform.hpux.HpuxUtils;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.system.PureJavaSystemUtilServiceImpl;
import com.installshield.wizard.service.system.SystemUtilServiceImplementor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Vector;

/**
 * System service.
 */

public class HpuxSystemUtilServiceImpl extends PureJavaSystemUtilServiceImpl implements SystemUtilServiceImplementor, LockedFilesHandler {

    /**
     * Location of scripts:
     *   - systemCshScript has settings to apply to all C shell sessions, initiated
     * by any user.
     *   - userCshScript has settings to apply to C shell sessions for a particular
     * user.
     *   - systemBourneScript has settings to apply to all Bourne shell sessions, initiated
     * by any user.
     *   - userBourneScript has settings to apply to Bourne shell sessions for a particular
     * user.
     *
     * There is no way to apply settings to all shell sessions of all types.
     */

    private final static String systemCshScript = "/etc/csh.login";
    private final static String userCshScript = ".login";
    private final static String systemBourneScript = "/etc/profile";
    private final static String userBourneScript = ".profile";
    /**
     * These groups are static, so all instances in one JVM share the same script managers and
     * pending changes.
     */
    private static EnvironmentVariableManagerGroup userEnvVarGroup;
    private static EnvironmentVariableManagerGroup systemEnvVarGroup;

    /**
     * Will be true once {@link #cleanup} is called.
     */
    private static boolean envVarsCleanedUp = false;

    /**
     * This is per instance and created lazily by getEnvVarGroup.
     */
    private ProcessEnvironmentVariableManager currentProcessEnvVarManager;

    private void say(String s) {
        // Output appears only when the is.debug system property is set, whatever its value.
        if (System.getProperty("is.debug") != null) {
            System.out.println("HpuxSystemUtilServiceImpl: " + s);
        }
    }

    /**
     * Returns the score for system compatibility.
     */
    @Override
    public int getSystemCompatibility() {
        return HpuxUtils.getCompatibilityScore();
    }

    @Override
    public void initialized() {
        say("initializing ... ");

        // The parent is initialized first, then this class is registered as FileUtils' handler for
        // locked files before the native library is loaded.
        super.initialized();
        FileUtils.setLockedFilesHandler(this);
        HpuxUtils.loadLibrary(getServices());
    }

    @Override
    public void deleteFilesAfterExit() {
        say("deleteFilesAfterExit()");

        String rmlf = HpuxUtils.getLockedFileRemover();
        // Without the remover script nothing is scheduled, and queued files are left to the normal
        // cleanup.
        if (!new File(rmlf).exists()) {
            if (System.getProperty("is.debug") != null) {
                say("Cleanup script does not exist: " + rmlf);
            }
            return;
        }

        // keep the cleanup script out of the normal temp-file and exit cleanup
        FileUtils.clearTempFile(rmlf);
        removeFileToDeleteOnExit(rmlf);

        // Write file containing all directories to recursively delete (including dir trees)
        String recurseFileName = writeDirsToDelete();
        FileUtils.clearTempFile(recurseFileName);
        removeFileToDeleteOnExit(recurseFileName);

        Enumeration e = filesToDeleteOnExit();
        // The remover is started only if files are queued or the directory list has entries. With
        // nothing queued, no process is started.
        if (e.hasMoreElements() || new File(recurseFileName).length() > 0) {
            // There are files that need to be cleaned up
            FileOutputStream out = null;
            PrintWriter writer = null;
            try {
                String tempname = FileUtils.createTempFile();
                out = new FileOutputStream(tempname);
                writer = new PrintWriter(out);

                String filename;
                while (e.hasMoreElements()) {
                    filename = (String) e.nextElement();
                    // Each file is taken off the normal delete-on-exit list once it is written
                    // here, so it is deleted in only one place.
                    writer.println(filename);
                    removeFileToDeleteOnExit(filename);
                }
                // The remover, this list file and the directory list are written last, so the
                // remover deletes its own inputs after the queued files.
                writer.println(rmlf);
                writer.println(tempname);
                writer.println(recurseFileName);

                /*
                 * Try to find the directory where the temporary
                 * directory was created.  If we fail, it will be
                 * cleaned up in the normal manner.
                 */
                String tempDir = null;
                try {
                    tempDir = FileUtils.getParent(tempname);
                }
                catch (Exception ex) {}

                // If the parent of the list file cannot be found, the exception is ignored and the
                // directory is not passed to the remover.
                if (tempDir != null) {
                    writer.println(new File(tempDir));
                }

                // The list must be complete on disk before the remover is started. Setting writer
                // to null stops the finally block from closing it a second time.
                writer.flush();
                writer.close();
                writer = null;
                FileUtils.clearTempFile(tempname);

                Vector args = new Vector(10);
                args.addElement(rmlf);
                args.addElement("-F");
                args.addElement(tempname);
                // writeDirsToDelete returns an empty string when it cannot create its file, so -R
                // is passed only when a path exists.
                if (recurseFileName != null && recurseFileName.length() > 0) {
                    args.addElement("-R");
                    args.addElement(recurseFileName);
                }

                // add debug option if necessary
                if (System.getProperty("is.debug") != null) {
                    // -d is added last, after the file options.
                    args.addElement("-d");
                }

                /*
                 * Execute the file remover, which will delete
                 * itself and "tempfile" once the process which
                 * called this method terminates.
                 */
                String[] cmdArray = new String[args.size()];
                say("running cmdArray:");
                for (int ii = 0; ii < args.size(); ii++) {
                    cmdArray[ii] = (String) args.elementAt(ii);
                    say("  " + cmdArray[ii]);
                }
                // The process is not waited for, so this method returns right away while the
                // remover keeps running. Any failure up to here is only printed.
                Runtime.getRuntime().exec(cmdArray);
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
            finally {
                if (writer != null) {
                    writer.close();
                }
            }
        }
    }

    /**
     *
     * Write file containing all directories to recursively delete (including dir trees) and return the fullpath name.
     */
    private String writeDirsToDelete() {
        FileOutputStream out = null;
        PrintWriter writer = null;
        // An empty string is returned if the temp file cannot be created. If writing fails after
        // that, the path is still returned with whatever was written.
        String tempdirs = "";
        try {
            // queue up any directories that should be treated as trees
            Enumeration e = super.directoriesToRecursivelyDeleteOnExit();

            tempdirs = FileUtils.createTempFile();
            out = new FileOutputStream(tempdirs);
            writer = new PrintWriter(out);

            String filename;
            while (e.hasMoreElements()) {
                filename = (String) e.nextElement();
                writer.println(filename);
                // Each directory is taken off the parent's list as it is written, so it is not
                // also deleted by the normal exit cleanup.
                removeDirectoryToRecursivelyDeleteOnExit(filename);
            }
        }
        catch (IOException e) {
            if (System.getProperty("is.debug") != null) {
                System.out.println("Unable to write file containing directories to recursively delete: " + e);
                e.printStackTrace();
            }
        }
        finally {
            if(writer != null) {
                writer.close();
            }
        }

        return tempdirs;
    }

    /**
     * Get the value of a particular process-level environment variable.
     */
    @Override
    public String getEnvironmentVariable(String variableName) throws ServiceException {
        return HpuxEnvironment.getProcessEnvironmentVariable(variableName);
    }

    /**
     * Get the value of a particular environment variable, as declared within
     * a persistent script file (e.g /etc/csh.login).
     * <br><br>
     * The <b>level</b> is a flag that indicates global or user environment.
     * <ul>
     *  <li>1 - system
     *  <li>2 - user
     * </ul>
     * <br>
     *
     * @param variableName the name of the variable
     * @param level our scope level
     * @see #getEnvironmentVariable
     */
    @Override
    public String getRawEnvironmentVariable(String variableName, int level) throws ServiceException {
        // The name is checked before the group lookup, so an empty name fails without building any
        // group.
        verifyVariableName(variableName);

        EnvironmentVariableManagerGroup group;
        group = getEnvVarGroup(level);

        if (group != null) {
            // The value comes from the script files, not from the running process. Null is
            // returned when no group applies.
            return group.getVariable(variableName);
        }

        return null;
    }

    /**
     * Sets the value of a user-level environment variable, to be
     * persistently written to the appropriate script file.  The setting
     * is applied to the currently running process at once, but is not
     * made persistent until {@link #cleanup} is called.
     *
     * @param key The name of the environment variable (must not be null or empty)
     * @param value The value of the environment variable (may be null or empty)
     */
    @Override
    public void setEnvironmentVariable(String key, String value) throws ServiceException {
        // Level 2 means the user's own scripts.
        setEnvironmentVariable(key, value, 2);
    }

    /**
     * Sets the value of a system/user-level environment variable, to be
     * persistently written to the appropriate script file.  The setting
     * is applied to the currently running process at once, but is not
     * made persistent until {@link #cleanup} is called.  After that, the
     * user or machine must log out & back in for the change to take
     * effect.
     * <br><br>
     * The <b>level</b> is a flag that indicates global or user environment.
     * <ul>
     *  <li>1 - system
     *  <li>2 - user
     * </ul>
     * <br>
     *
     * @param variableName The name of the environment variable (must not be null or empty)
     * @param variableValue The value of the environment variable (may be null or empty)
     * @param level our scope level
     */
    @Override
    public void setEnvironmentVariable(String variableName, String variableValue, int level) throws ServiceException {
        verifyVariableName(variableName);

        EnvironmentVariableManagerGroup group;
        group = getEnvVarGroup(level);

        if (group != null) {
            group.setVariable(variableName, variableValue);
            // A logout is flagged only when a script group is targeted. Changes made only to the
            // running process do not set it.
            setLogoutRequired(true);
        }

        // set in JVM
        currentProcessEnvVarManager.setVariable(variableName, variableValue);
    }

    /**
     * Deletes the value of a user-level environment variable, to be
     * removed from the appropriate script file.  The setting
     * is applied to the currently running process at once, but is not
     * made persistent until {@link #cleanup} is called.  After that, the
     * user or machine must log out & back in for the change to take
     * effect.
     *
     * @param key The name of the environment variable (must not be null or empty)
     */
    @Override
    public void deleteEnvironmentVariable(String key) throws ServiceException {
         // Level 2 means the user's own scripts.
         deleteEnvironmentVariable(key, 2);
    }

    /**
     * Deletes the value of a system/user-level environment variable, to be
     * removed from the appropriate script file.  The setting
     * is applied to the currently running process at once, but is not
     * made persistent until {@link #cleanup} is called.  After that, the
     * user or machine must log out & back in for the change to take
     * effect.
     * <br><br>
     * The <b>level</b> is a flag that indicates global or user environment.
     * <ul>
     *  <li>1 - system
     *  <li>2 - user
     * </ul>
     * <br>
     *
     * @param variableName The name of the environment variable (must not be null or empty)
     * @param level our scope level
     */
    @Override
    public void deleteEnvironmentVariable(String variableName, int level) throws ServiceException {
        verifyVariableName(variableName);

        EnvironmentVariableManagerGroup group;
        group = getEnvVarGroup(level);

        if (group != null) {
            group.deleteVariable(variableName);
            setLogoutRequired(true);
        }

        // delete in JVM
        currentProcessEnvVarManager.deleteVariable(variableName);
    }

    /**
     * Appends a value to a system/user-level environment variable, and
     * persistently writes the change to the appropriate script file.  The
     * setting is applied to the currently running process at once, but
     * is not made persistent until {@link #cleanup} is called.
     * <br><br>
     * The <b>level</b> is a flag that indicates global or user environment.
     * <ul>
     *  <li>1 - system
     *  <li>2 - user
     * </ul>
     * <br>
     *
     * @param variableName The name of the environment variable (must not be null or empty)
     * @param variableValue The value to append to the environment variable (may be null or empty)
     * @param delimiter The delimiter to use between the existing value of the environment variable and the appended value
     * @param level our scope level
     * @exception ServiceException thrown if bad args are specified
     */
    @Override
    public void appendEnvironmentVariable(String variableName, String variableValue, String delimiter, int level) throws ServiceException {
        verifyVariableName(variableName);

        EnvironmentVariableManagerGroup group;
        group = getEnvVarGroup(level);

        if (group != null) {
            group.appendVariable(variableName, variableValue, delimiter);
            setLogoutRequired(true);
        }

        // set in JVM
        currentProcessEnvVarManager.appendVariable(variableName, variableValue, delimiter);
    }

    /**
     * Removes a system/user-level environment variable value, and
     * persistently writes the change to the appropriate script file.  The
     * setting is applied to the currently running process at once, but
     * is not made persistent until {@link #cleanup} is called.  After that,
     * the user or machine must log out & back in for the change to take
     * effect.
     * <br><br>
     * The <b>level</b> is a flag that indicates global or user environment.
     * <ul>
     *  <li>1 - system
     *  <li>2 - user
     * </ul>
     * <br>
     *
     * @param variableName The name of the environment variable (must not be null or empty)
     * @param variableValue The existing value of the environment variable to remove (may be null or empty).
     * Note that it must exist as a value in a list of delimited values.
     * @param delimiter The delimiter between multiple values of the environment variable.
     * @param level our scope level
     * @exception ServiceException thrown if bad args are specified
     */

    @Override
    public void unAppendEnvironmentVariable(String variableName, String variableValue, String delimiter, int level) throws ServiceException {
        verifyVariableName(variableName);

        EnvironmentVariableManagerGroup group;
        group = getEnvVarGroup(level);

        if (group != null) {
            group.unAppendVariable(variableName, variableValue, delimiter);
            setLogoutRequired(true);
        }

        // remove from the JVM
        currentProcessEnvVarManager.unAppendVariable(variableName, variableValue, delimiter);
    }

    /**
     * Prepends a value to a system/user-level environment variable, and
     * persistently writes the change to the appropriate script file.  The
     * setting is applied to the currently running process at once, but
     * is not made persistent until {@link #cleanup} is called.  After that,
     * the user or machine must log out & back in for the change to take
     * effect.
     * <br><br>
     * The <b>level</b> is a flag that indicates global or user environment.
     * <ul>
     *  <li>1 - system
     *  <li>2 - user
     * </ul>
     * <br>
     *
     * @param variableName The name of the environment variable (must not be null or empty)
     * @param variableValue The value to prepend to the environment variable (may be null or empty)
     * @param delimiter The delimiter to use between the prepended value and the value of the environment variable
     * @param level our scope level
     * @exception ServiceException thrown if bad args are specified
     */
    @Override
    public void prependEnvironmentVariable(String variableName, String variableValue, String delimiter, int level) throws ServiceException {
        verifyVariableName(variableName);

        EnvironmentVariableManagerGroup group;
        group = getEnvVarGroup(level);

        if (group != null) {
            group.prependVariable(variableName, variableValue, delimiter);
            setLogoutRequired(true);
        }

        // set in JVM
        currentProcessEnvVarManager.prependVariable(variableName, variableValue, delimiter);
    }

    /**
     * Removes a system/user-level environment variable value, and
     * persistently writes the change to the appropriate script file.  The
     * setting is applied to the currently running process at once, but
     * is not made persistent until {@link #cleanup} is called.  After that,
     * the user or machine must log out & back in for the change to take
     * effect.
     * <br><br>
     * The <b>level</b> is a flag that indicates global or user environment.
     * <ul>
     *  <li>1 - system
     *  <li>2 - user
     * </ul>
     * <br>
     *
     * @param variableName The name of the environment variable (must not be null or empty)
     * @param variableValue The existing value of the environment variable to remove (may be null or empty).
     * Note that it must exist as a value in a list of delimited values.
     * @param delimiter The delimiter between multiple values of the environment variable.
     * @param level our scope level
     * @exception ServiceException thrown if bad args are specified
     */

    @Override
    public void unPrependEnvironmentVariable(String variableName, String variableValue, String delimiter, int level) throws ServiceException {
        verifyVariableName(variableName);

        EnvironmentVariableManagerGroup group;
        group = getEnvVarGroup(level);

        if (group != null) {
            group.unPrependVariable(variableName, variableValue, delimiter);
            setLogoutRequired(true);
        }

        // remove from the JVM
        currentProcessEnvVarManager.unPrependVariable(variableName, variableValue, delimiter);
    }

    private void verifyVariableName(String variableName) throws ServiceException {
        // Both null and empty names are rejected with error 399.
        if (variableName == null || variableName.length() == 0) {
            throw new ServiceException(
                399,
                    LocalizedStringResolver.resolve(
                    "com.installshield.wizard.platform.hpux.i18n.HpuxResources",
                        "systemUtil.variableNameRequired"
                )
            );
        }
    }

    /**
     * When the installation has finished, this method will be invoked so that
     * system changes can be made.
     * <br>
     * In particular, changes to the system and user environment script
     * files are made persistent when this method is called.
     */
    @Override
    public void cleanup() throws ServiceException {
        // The flag is static, so scripts are written at most once per JVM. Changes made through
        // the groups after this call are not written.
        if (!envVarsCleanedUp) {
            // A group that was never requested stays null and its scripts are left untouched.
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
     * Get appropriate manager group (1 - system, 2 - user).
     */
    private EnvironmentVariableManagerGroup getEnvVarGroup(int level) throws ServiceException {
        EnvironmentVariableManagerGroup group = null;
        EnvironmentVariableManager manager = null;

        // This is the only place the process manager is created. The set, delete, append and
        // prepend methods rely on calling this method before they touch the process manager.
        if (currentProcessEnvVarManager == null) {
            currentProcessEnvVarManager = new ProcessEnvironmentVariableManager();
        }

        try {
            // Level 1 is honoured only when the JVM runs as root. For any other user, or for a
            // level other than 1 or 2, this returns null, so callers change only the running
            // process and never touch a script.
            if (level == 1 && System.getProperty("user.name").equals("root")) {
                // get system-wide group (must be root)
                if (systemEnvVarGroup == null) {
                    systemEnvVarGroup = new EnvironmentVariableManagerGroup();

                    // add Bourne shell manager
                    if (checkScriptFile(systemBourneScript)) {
                        manager = new BourneShellManager(systemBourneScript);
                        manager.initialize();
                        systemEnvVarGroup.add(manager);
                    }

                    // add C shell manager
                    if (checkScriptFile(systemCshScript)) {
                        manager = new CShellManager(systemCshScript);
                        manager.initialize();
                        systemEnvVarGroup.add(manager);
                    }
                }
                group = systemEnvVarGroup;
            }
            else if (level == 2) {
                // get user group
                if (userEnvVarGroup == null) {
                    userEnvVarGroup = new EnvironmentVariableManagerGroup();

                    // add Bourne shell manager
                    String scriptFile = FileUtils.createFileName(System.getProperty("user.home"), userBourneScript);
                    if (checkScriptFile(scriptFile)) {
                        manager = new BourneShellManager(scriptFile);
                        manager.initialize();
                        userEnvVarGroup.add(manager);
                    }

                    // add C shell manager
                    scriptFile = FileUtils.createFileName(System.getProperty("user.home"), userCshScript);
                    if (checkScriptFile(scriptFile)) {
                        manager = new CShellManager(scriptFile);
                        manager.initialize();
                        userEnvVarGroup.add(manager);
                    }
                }
                group = userEnvVarGroup;
            }
        }
        catch (IOException ex) {
            throw new ServiceException(ex);
        }

        return group;
    }

    /**
     * Returns true if the file exists and the user has permission to write to it.
     */
    private boolean checkScriptFile(String scriptFile) throws ServiceException {
        boolean result = false;
        File checkFile = new File(scriptFile);
        if (checkFile.exists()) {
            try {
                if (checkFile.canWrite()) {
                    result = true;
                }
                else {
                    throw new ServiceException(
                        399,
                            LocalizedStringResolver.resolve(
                            "com.installshield.wizard.platform.hpux.i18n.HpuxResources",
                                "systemUtil.cannotWriteScript",
                                new String[] { scriptFile }
                            )
                    );
                }
            }
            catch (SecurityException ex) {
                throw new ServiceException(ex);
            }
        }

        return result;
    }
}
