/*
 * Provides the Windows version of the system utility service, adding native code and per-OS
 * environment handling on top of the pure Java version. Each environment edit is validated,
 * applied to a manager picked by OS and scope, and then repeated on a process-level manager so the
 * running process sees it too. The managers are created lazily, keep their edits across calls, and
 * write them out only in cleanup(). initialized() must run first: it loads the JNI library that
 * every native method needs and extracts the cleanup executable later handed to the native
 * delete-after-exit call.
 */
package com.installshield.wizard.platform.win32;

import com.installshield.util.FileUtils;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.util.LockedFilesHandler;
import com.installshield.util.process.ExecuteProcessSupport;
import com.installshield.util.process.ProcessOutputTask;
import com.installshield.wizard.platform.common.environment.EnvironmentVariableManager;
import com.installshield.wizard.platform.win32.environment.AutoexecEnvironmentVariableManager;
import com.installshield.wizard.platform.win32.environment.ProcessEnvironmentVariableManager;
import com.installshield.wizard.platform.win32.environment.WinMEEnvironmentVariableManager;
import com.installshield.wizard.platform.win32.environment.WinNTEnvironmentVariableManager;
import com.installshield.wizard.platform.win32.environment.WindowsEnvironment;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.system.PureJavaSystemUtilServiceImpl;
import com.installshield.wizard.service.system.SystemUtilService;
import com.installshield.wizard.service.system.SystemUtilServiceImplementor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Properties;

/**
 * Only Windows code lives here; anything not overridden, including non-native process execution,
 * falls back to PureJavaSystemUtilServiceImpl.
 */
public class Win32SystemUtilServiceImpl extends PureJavaSystemUtilServiceImpl implements SystemUtilServiceImplementor, LockedFilesHandler {


    /**
     * Keys looked up in the extended Properties given to executeProcess; only the show-window key
     * is read in this class.
     */
    public static final String EXEC_PROCESS_SW_SHOW_PROPERTY_ID =
        "win32.process.extra.sw_show";
    public static final String EXEC_PROCESS_WORKGROUP =
        "win32.process.extra.workgroup";

    /**
     * Window modes passed as an int to nativeExecuteProcess; a missing show-window property falls
     * back to 1 (SHOWNORMAL).
     */
    public static final int EXEC_PROCESS_SW_SHOWNORMAL = 1;
    public static final int EXEC_PROCESS_SW_SHOWMINIMIZED = 2;
    public static final int EXEC_PROCESS_SW_SHOWMAXIMIZED = 3;
    public static final int EXEC_PROCESS_SW_SHOWHIDDEN = 0;

    /**
     * Path of the extracted cleanup executable; it stays empty if initialized() fails before
     * writing it, and it is passed as is to nativeDeleteFilesAfterExit.
     */
    String cleanupEXE = "";
    private WinNTEnvironmentVariableManager ntUserEnvVarManager;
    private WinNTEnvironmentVariableManager ntSystemEnvVarManager;
    private WinMEEnvironmentVariableManager meEnvVarManager;

    /** 
     * AutoexecEnvironmentVariableManager object which allows windows 9x machines 
     * to persist environment variables by adding them to autoexec.bat.
     * It is static, so it is shared by all instances of the service and
     * persisted only once.
     */
    private static AutoexecEnvironmentVariableManager autoexecEnvVarManager;
    /**
     * Static like the autoexec manager, so only the first cleanup() in the JVM reaches the
     * autoexec block; the flag is set even when no autoexec manager exists yet.
     */
    private static boolean autoexecCleanedUp = false;
    
    /**
     * Created on the first getEnvVarManager call; every mutator repeats its change here after
     * updating the scoped manager.
     */
    private ProcessEnvironmentVariableManager processEnvVarManager;

    public Win32SystemUtilServiceImpl() {
    }

    /**
     * Platform compatibility.
     *
     */
    public int getSystemCompatibility() {
        // Returns 5 when Win32Platform.isCompatibleWith(1, 1) succeeds, and 0 when it returns
        // false or throws, so an error reads as incompatible instead of failing the caller.
        int result = 0;
        try {
            if (Win32Platform.isCompatibleWith(1, 1))
                result = 5;
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }

        return result;
    }

    protected void initialized() {
        super.initialized();
        // Registers this instance with FileUtils as its locked-files handler before the native
        // library is loaded, so this step happens even if the load fails.
        FileUtils.setLockedFilesHandler(this);
        // load all necessary native libraries
        try {
            // The JNI DLL is loaded from a service resource; until this succeeds, any call to a
            // native method in this class throws UnsatisfiedLinkError.
            Win32Utils.loadDLL(getServiceResource(Win32Utils.getJNIDLLResourceName()),
                               Win32Utils.getJNIDLLName());
            cleanupEXE = writeNativeCleanupEXE();
            FileUtils.clearTempFile(cleanupEXE);
        }
        catch (Exception ex) {
            // A failed load or extraction is only printed, so the service still finishes
            // initialization and the failure shows up later at the first native call.
            System.out.println(LocalizedStringResolver.
                               resolve("com.installshield.wizard.platform.win32.i18n.Win32Resources",
                                       "serviceCannotLoadJniDll",
                                       new String[] {SystemUtilService.NAME,
                                       Win32Utils.getJNIDLLName()}));
            ex.printStackTrace();
        }
    }

    /**
     * Writes out the edits collected by the scoped managers; managers never created are skipped,
     * and the first IOException stops the rest and is wrapped in a ServiceException.
     */
    public void cleanup() throws ServiceException {
        //persist any modifications to the user & system environments;
        //only managers that were created are written
        try {
            if (ntUserEnvVarManager != null) {
                ntUserEnvVarManager.makeUpdatePersistent();
            }
            if (ntSystemEnvVarManager != null) {
                ntSystemEnvVarManager.makeUpdatePersistent();
            }
            if (meEnvVarManager != null) {
                meEnvVarManager.makeUpdatePersistent();
            }
            
            // The autoexec manager is shared by all instances, so this guard keeps it from being
            // written once per service instance.
            if (!autoexecCleanedUp) {
	            if (autoexecEnvVarManager != null) {
	                autoexecEnvVarManager.makeUpdatePersistent();
	            }
                autoexecCleanedUp = true;
            }
        }
        catch (IOException e) {
            throw new ServiceException(e);
        }
    }

    public void setEnvironmentVariable(String variableName,
                                       String variableValue) throws
            ServiceException {
        // Scope 2 is the default; on NT, getEnvVarManager treats any scope other than 1 as the
        // user environment, so this updates the user variables.
        setEnvironmentVariable(variableName, variableValue,
                               2);
    }

    /**
     * Set an environment variable.
     *
     */
    public void setEnvironmentVariable(String variableName,
                                       String variableValue,
                                       int scope) throws ServiceException {
        // Steps run in order: validate the name, pick the manager (which also creates
        // processEnvVarManager), set the value, flag a reboot for autoexec, and then update the
        // process copy.
        verifyVariableName( variableName );

        EnvironmentVariableManager mgr = getEnvVarManager(scope);
        mgr.setVariable(variableName, variableValue);
        verifyRebootForEnvironment(mgr);
        processEnvVarManager.setVariable(variableName, variableValue);
    }

    /**
     * Get an environment variable.  Retrieves only process environment vars
     *
     */
    public String getEnvironmentVariable(String variableName) throws
            ServiceException {
       // Ignores scope and the managers and reads the live process environment through
       // WindowsEnvironment.
       return WindowsEnvironment.getProcessEnvironmentVariable(variableName);
    }

    /**
     * Unlike getEnvironmentVariable, this reads from the manager for the given scope and never
     * looks at the process environment.
     */
    public String getRawEnvironmentVariable(String variableName, int scope) throws
        ServiceException {
        verifyVariableName( variableName );

        EnvironmentVariableManager mgr = getEnvVarManager(scope);
        if (mgr!=null){
            return mgr.getVariable( variableName );
        }
        return null;
    }

    /**
     * Delete an environment variable.
     *
     */
    public void deleteEnvironmentVariable(String variableName) throws
            ServiceException {
        // Uses the same default scope 2 as the two-argument setter.
        deleteEnvironmentVariable(variableName, 2);
    }

    /**
     * Delete an environment variable.
     *
     */
    public void deleteEnvironmentVariable(String variableName,
                                          int scope) throws ServiceException {
        verifyVariableName( variableName );

        EnvironmentVariableManager mgr = getEnvVarManager(scope);
        if (mgr!=null)
            mgr.deleteVariable(variableName);
        verifyRebootForEnvironment(mgr);
        processEnvVarManager.deleteVariable(variableName);
    }

    /**
     * Appends variableValue using the given delimiter. Like the other mutators, it updates the
     * scoped manager first, checks whether a reboot is needed, and then repeats the same change on
     * the process manager.
     */
    public void appendEnvironmentVariable(String variableName,
                                          String variableValue,
                                          String delimiter,
                                          int scope) throws ServiceException {
        verifyVariableName( variableName );
        EnvironmentVariableManager mgr = getEnvVarManager(scope);
        if (mgr!=null)
            mgr.appendVariable(variableName,variableValue, delimiter);
        verifyRebootForEnvironment(mgr);
        processEnvVarManager.appendVariable(variableName,variableValue, delimiter);
    }

    public void prependEnvironmentVariable(String variableName,
                                           String variableValue,
                                           String delimiter,
                                           int scope) throws ServiceException {
        verifyVariableName( variableName );
        EnvironmentVariableManager mgr = getEnvVarManager(scope);
        if (mgr!=null)
            mgr.prependVariable(variableName, variableValue, delimiter);
        verifyRebootForEnvironment(mgr);
        processEnvVarManager.prependVariable(variableName, variableValue, delimiter);
    }


    /**
     * The un- variants undo an append or prepend through each manager's own method, keeping the
     * same scoped-then-process order.
     */
    public void unAppendEnvironmentVariable(String variableName,
                                            String variableValue,
                                            String delimiter,
                                            int scope) throws ServiceException {
        verifyVariableName( variableName );

        EnvironmentVariableManager mgr = getEnvVarManager(scope);
        if (mgr!=null)
            mgr.unAppendVariable(variableName, variableValue, delimiter);
        verifyRebootForEnvironment(mgr);
        processEnvVarManager.unAppendVariable(variableName, variableValue, delimiter);
    }

    public void unPrependEnvironmentVariable(String variableName,
                                             String variableValue,
                                             String delimiter,
                                             int scope) throws ServiceException {
        verifyVariableName( variableName );

        EnvironmentVariableManager mgr = getEnvVarManager(scope);
        if (mgr!=null)
            mgr.unPrependVariable(variableName, variableValue, delimiter);
        verifyRebootForEnvironment(mgr);
        processEnvVarManager.unPrependVariable(variableName, variableValue, delimiter);
    }


    /**
     * These four native methods are resolved from the DLL loaded in initialized().
     */
    public native String getOSServiceLevel() throws ServiceException;

    public native void addSystemStartupCommand(String cmdLine) throws
        ServiceException;

    public native void removeSystemStartupCommand(String cmdLine) throws
        ServiceException;

    public native Enumeration systemStartupCommands() throws ServiceException;

    /**
     * After the superclass step, the native call receives the pending files and directories, the
     * reboot flag, and the cleanup executable path. Each entry is then removed through the
     * superclass so that another service instance does not schedule it again. Any exception is
     * printed and swallowed.
     */
    protected void deleteFilesAfterExit() {
        super.deleteFilesAfterExit();
        try {
            nativeDeleteFilesAfterExit(filesToDeleteOnExit(),
                                                                   directoriesToRecursivelyDeleteOnExit(),
                                                                   this.getRebootOnExit(), this.cleanupEXE);
            //strip out files from memory lists so we don't try cleaning them up again
            //in another service instance
            Enumeration tempFiles = filesToDeleteOnExit();
            while (tempFiles.hasMoreElements()) {
                String fileName = (String) tempFiles.nextElement();
                super.removeFileToDeleteOnExit(fileName);
            }
            // Fresh enumerations are taken after the native call because the first ones were
            // already given to it.
            tempFiles = directoriesToRecursivelyDeleteOnExit();
            while (tempFiles.hasMoreElements()) {
                String dirName = (String) tempFiles.nextElement();
                super.removeDirectoryToRecursivelyDeleteOnExit(dirName);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    private native void nativeDeleteFilesAfterExit(Enumeration files,
                                                  Enumeration directories,
                                                  boolean rebootOnExit,
                                                  String cleanupEXE) throws
                                                  ServiceException;

    /**
     * Tries new temp names until one does not exist, copies the platform cleanup resource into
     * that file, and stores the path in the cleanupEXE field as well as returning it.
     */
    private String writeNativeCleanupEXE() throws IOException {
        do {
            cleanupEXE = FileUtils.createFileName(FileUtils.getTempDir(),
                                                  FileUtils.createTempFileName());
        } while (new File(cleanupEXE).exists());

        InputStream in = getServiceResource(Win32Utils.getPlatformCleanupResource()).openStream();
        FileOutputStream out = new FileOutputStream(cleanupEXE);
        FileUtils.copy(in, out);
        in.close();
        out.close();
        return cleanupEXE;
    }

    public native boolean isWinNTor2K();

    public native boolean isWinME();

    public native String getBootDirectory();

    private String getAutoexec() {
        // appendSeparator joins the boot directory to the file name, so the managed file is
        // autoexec.bat at the root of the directory that getBootDirectory reports.
        return FileUtils.appendSeparator(getBootDirectory()) + "autoexec.bat";
    }

    private void verifyVariableName( String variableName ) throws ServiceException {
        // Rejects null and "" with code 399; a name made only of spaces passes.
        if ((variableName == null) || (variableName.length() == 0)) {
            throw new ServiceException( 399,
                    LocalizedStringResolver.resolve("com.installshield.wizard.platform.win32.i18n.Win32Resources",
                                                        "systemUtil.variableNameRequired"));
        }
    }

    private void verifyRebootForEnvironment(EnvironmentVariableManager mgr) throws
            ServiceException {
        // Only the autoexec.bat manager sets the reboot flag; NT and ME changes never request a
        // reboot here.
        if (mgr != null) {
        	// autoexec.bat changes only take effect on start-up
            if (mgr instanceof AutoexecEnvironmentVariableManager)
                setRebootRequired(true);
        }
    }

    /**
     * Picks the manager by OS: on NT/2K, scope 1 selects the system environment and any other
     * value selects the user one; on ME the scope is ignored; on all other systems the shared
     * autoexec.bat manager is used. For example, scope 2 on NT gives ntUserEnvVarManager. Every
     * branch returns a non-null manager, and any IOException from initialize() is wrapped in a
     * ServiceException.
     */
    private EnvironmentVariableManager getEnvVarManager(int scope) throws
        ServiceException {

        EnvironmentVariableManager mgr = null;

        //managers are created once and kept, so that several variables
        //can be changed before the batch update is written in cleanup()
        if (processEnvVarManager == null) {
            processEnvVarManager = new ProcessEnvironmentVariableManager();
        }
        try {
            if (isWinNTor2K()) {

                if (scope == 1) {
                    if (ntSystemEnvVarManager == null) {
                        ntSystemEnvVarManager = new WinNTEnvironmentVariableManager(
                            true);
                        ntSystemEnvVarManager.initialize();
                    }
                    mgr = ntSystemEnvVarManager;
                }
                else {
                    if (ntUserEnvVarManager == null) {
                        ntUserEnvVarManager = new WinNTEnvironmentVariableManager(
                            false);
                        ntUserEnvVarManager.initialize();
                    }
                    mgr = ntUserEnvVarManager;

                }
            }
            else if (isWinME()) {
                if (meEnvVarManager == null) {
                    meEnvVarManager = new WinMEEnvironmentVariableManager(this,
                        getBootDirectory());
                    meEnvVarManager.initialize();
                }
                mgr = meEnvVarManager;
            }
            else {
                if (autoexecEnvVarManager == null) {
                    autoexecEnvVarManager = new AutoexecEnvironmentVariableManager(this,
                        getAutoexec());
                    autoexecEnvVarManager.initialize();
                }
                mgr = autoexecEnvVarManager;
            }
            return mgr;
        }
        catch (IOException ioExc) {
            throw new ServiceException(ioExc);
        }
    }
    
    /**
     * Executes the process described by <code>execProcSupport</code>. When it is to be run
     * natively, the process is started through native code with the window mode taken from
     * the <code>EXEC_PROCESS_SW_SHOW_PROPERTY_ID</code> property, and its output streams are
     * pumped by separate threads; otherwise the pure Java implementation is used.
     */
    public void executeProcess(ExecuteProcessSupport execProcSupport, Properties extendedProps) throws ServiceException {
        if (execProcSupport.isRunNatively()) {
            // A null Properties object or a missing key falls back to SHOWNORMAL (1). A value that
            // is not a number throws NumberFormatException here, before the try, so it is not
            // wrapped and setProcessError is never called.
            String showWindowProp = extendedProps != null ? extendedProps.getProperty(EXEC_PROCESS_SW_SHOW_PROPERTY_ID) : null;
            int showWindow = (showWindowProp != null) ? Integer.parseInt(showWindowProp) : EXEC_PROCESS_SW_SHOWNORMAL;
            
            try {
                // Handler codes 0 and 1 mark stdout and stderr. Both threads start before the
                // native call so that output is pumped while the process runs.
                ProcessOutputTask stdOutTask = new ProcessOutputTask(execProcSupport.getStdOutputStream(), execProcSupport.getProcessOutputHandler(), 0);
                ProcessOutputTask stdErrTask = new ProcessOutputTask(execProcSupport.getStdErrorStream(), execProcSupport.getProcessOutputHandler(), 1);
                Thread stdOutThread = new Thread(stdOutTask);
                Thread stdErrThread = new Thread(stdErrTask);
                stdOutThread.start();
                stdErrThread.start();

				// Marked as started before nativeExecuteProcess because the native call returns
				// only when it is done.
				execProcSupport.setProcessStarted();
                nativeExecuteProcess(execProcSupport, showWindow);                
                
                // Both streams are flushed and closed before the joins; the pump tasks were given
                // these same stream objects.
                execProcSupport.getStdOutputStream().flush();
				execProcSupport.getStdOutputStream().close();
                execProcSupport.getStdErrorStream().flush();
				execProcSupport.getStdErrorStream().close();

				// Waits for both pump threads so that all output has been handled before the
				// process is reported finished.
				stdOutThread.join();
				stdErrThread.join();
                
                execProcSupport.setProcessFinished();
            }
            catch (Exception e) {
                // Any failure from the native run onward marks the process as errored; in that
                // case the pump threads are not joined.
                execProcSupport.setProcessError();
                throw new ServiceException(e);
            }
        }
        else {
            super.executeProcess(execProcSupport, extendedProps);
        }
    }
    
    private void LogWarning( String message ) {
        // Sends the message to logEvent with this service as the source and the "wrn" type.
        logEvent( this, "wrn", message );
    }

    /**
     * Receives the whole support object and the parsed window mode.
     */
    private native void nativeExecuteProcess(ExecuteProcessSupport execProcSupport, int showWindow) throws ServiceException;    
}
