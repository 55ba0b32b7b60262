package com.installshield.util.process;

import com.installshield.util.ProcessOutputHandler;

import java.io.PipedOutputStream;
import java.util.Vector;

/**
 * This class is a container object that holds all of the parameters
 * that are required to execute a process.
 *
 */
public class ExecuteProcessSupport {
    
    private static final int NOT_STARTED = 0;
    private static final int STARTED = 1;
    private static final int FINISHED = 2;
    private static final int ERROR = 3;
  
    private String command = "";
    private String[] args = new String[0];
    private String stdOutDestination = "";
    private String stdErrDestination = "";
    private int procExitCode = -1;
    private int procStatus = NOT_STARTED;
    private boolean runNatively = false;
    private String username = "";
    private String password = "";
    private String workgroup = "";
  
    private Vector createdFilesAndDirs = new Vector();
  
    private PipedOutputStream stdOutOutputStream = new PipedOutputStream();
    private PipedOutputStream stdErrOutputStream = new PipedOutputStream();
    private ProcessOutputHandler procHandler = null;
  
    /**
     * Creates an <code>ExecuteProcessSupport</code> object that encapsulates the
     * information required to spawn an OS-level process.
     */
    public ExecuteProcessSupport(String command, String[] args) {
        this(command, args, null, null);
    }

  /**
   * Creates an <code>ExecuteProcessSupport</code> object that encapsulates the
   * information required to spawn an OS-level process.
   * 
   * @param command The OS-level command to run.
   * @param args The arguments to the <code>command</code> to run.
   * @param stdOutDestination The path of the file to which to write stdout
   * for this process.
   * @param stdErrDestination The path of the file to which to write stderr
   * for this process.
   */
    public ExecuteProcessSupport(String command, String[] args, String stdOutDestination, String stdErrDestination) {
        this.command = command;
        this.args = args != null ? args : new String[0];
        this.stdOutDestination = stdOutDestination;
        this.stdErrDestination = stdErrDestination;
    }

    /**
     * Returns the command to be run.
     *
     * @return the command to be run
     */
    public String getCommand() {
        return command;
    }

    /**
     * Returns the arguments to the command
     *
     * @return the arguments to the command
     */
    public String[] getArguments() {
        return args;
    }
  /**
   * Returns the arguments joined by spaces
   * 
   * @return A String representation of the arguments
   */
    public String getArgumentString() {
        String ret = "";
        for (int i = 0; i < args.length; i++) {
            ret += args[i] + " ";
        }
        ret = ret.trim();
    
        return ret;
    }

    /**
     * Returns the path of the file to which the <b>stdout</b> should be stored.
     *
     * @return the file to which the <b>stdout</b> should be stored
     */
    public String getStdOutDestination() {
        return stdOutDestination;
    }

  /**
   * Returns the path of the file to which the <b>stderr</b> should be stored.
   *
   * @return the file to which the <b>stderr</b> should be stored
   */
    public String getStdErrDestination() {
        return stdErrDestination;
    }

    /**
     * Returns the username of the user under which the process should be run.
     *
     * @return a username
     */
    public String getUsername() {
        return username;
    }

    /**
     * Sets the username of the user under which the process should be run.
     *
     * @param username the username
     * @see setRunNatively
     */
    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Returns the password of the user under which the process should be run.
     *
     * @return the password
     */
    public String getPassword() {
        return password;
    }

    /**
     * Sets the password of the user under which the process should be run.
     *
     * @param password the password
     * @see setRunNatively
     */
    public void setPassword(String password) {
        this.password = password;
    }
 
    /**
     * Gets the workgroup for setting the "runNatively" property.
     *
     * @returns the workgroup for setting the "runNatively" property.
     * @see setRunNatively
     */
    public String getWorkgroup() {
        return workgroup;
    }
 
    /**
     * Sets the workgroup for setting the "runNatively" property.
     *
     * @param workgroup the workgroup for setting the "runNatively" property.
     * @see setRunNatively
     */
    public void setWorkgroup(String workgroup) {
        this.workgroup = workgroup;
    }
  
    /**
     * Indicates if native code should be run as a different user, given
     * by the <code>username</code> property.
     *
     * @param runAsDifferentUser should native code run as a different user.
     * @see setUsername
     */
    public void setRunNatively(boolean runAsDifferentUser) {
        this.runNatively = runAsDifferentUser;
    }
 
    /**
     * Indicates if native code should be run as a different user, given
     * by the <code>username</code> property.
     *
     * @returns whether native code should be run as a different user
     * @see setUsername
     */
    public boolean isRunNatively() {
        return runNatively;
    }

    /**
     * Returns true if the process has been started
     * 
     * @return whether the process has been started
     */
    public boolean isProcessStarted() {
        return (procStatus != NOT_STARTED);
    }

    /**
     * Sets a flag indicating that the process has been initialized
     */
    public void setProcessStarted() {
        procStatus = STARTED;
    }

    /**
     * Returns <code>true</code> if the process has completed successfully.
     *
     * @return whether the process completed successfully
     */
    public boolean isProcessFinished() {
        return (procStatus == FINISHED);
    }

    /**
     * Sets a flag indicating that the process has completed successfully
     */
    public void setProcessFinished() {
        procStatus = FINISHED;
    }
	
    /**
	 * Set a flag indicating that the process terminated with an error.
	 */
    public void setProcessError() {
        procStatus = ERROR;
    } 

  /**
   * Returns <code>true</code> if the process terminated with an error.
   * 
   * @return whether the process terminated with an error 
   */
    public boolean isProcessError() {
        return (procStatus == ERROR);
    } 

    /**
   * Returns the return code of the process that ran
   * 
   * @return The return code of the process that ran
   */
    public int getProcessReturnCode() {
        return procExitCode;
    }

  /**
   * Sets the return code of the process that was run
   * @param exitCode The return code of this process
   */
    public void setProcessReturnCode(int exitCode) {
        procExitCode = exitCode;
    }
	
	/**
     * Returns the stream to which the stderr of the spawned OS process
     * will be written.
     *
     * @return the stream to which the stderr of the spawned OS process
     * will be written.
     */
    public PipedOutputStream getStdErrorStream() {
        return stdErrOutputStream;
    }

  /**
   * Returns the stream to which the stdout of the spawned OS process
   * will be written.
   *
   * @return the stream to which the stdout of the spawned OS process
   * will be written.
   */
    public PipedOutputStream getStdOutputStream() {
        return stdOutOutputStream;
    }

    /**
     * Maintains a list of files or directories created as a result
     * of this procedure call.
     *
     * @param entry a path to a file or directory
     */
    public void addCreatedFileOrDirectory(String entry) {
        createdFilesAndDirs.addElement(entry);
    }

    /**
     * Maintains a list of files or directories created as a result
     * of this procedure call.
     *
     * @param entries paths to files or directories
     */
    public void addCreatedFilesOrDirectories(String[] entries) {
        if (entries != null) {
            for (int i = 0; i < entries.length; i++) {
                createdFilesAndDirs.addElement(entries[i]);
            }
        }
    }

  /**
   * Returns list of files or directories that were created in the process
   * of executing a process.  The client can then delete these after the
   * process completes if so desired.
   * 
   * @return list of files or directories that were created in the process
   * of executing a process.
   */
    public String[] getCreatedFilesOrDirectories() {
        String[] ret = new String[createdFilesAndDirs.size()];
        createdFilesAndDirs.copyInto(ret);
        return ret;
    }

    /**
     * Sets the object that will handle the stderr and stdout of the process.
     *
     * @param procOutHandler The object that will handle the output and error
     * streams of the spawned process.
     */
    public void setProcessOutputHandler(ProcessOutputHandler procOutHandler) {
        procHandler = procOutHandler;
    }
  
    /**
     * Retrieves the object used to handle spawned process output
     */
    public ProcessOutputHandler getProcessOutputHandler() {
        return procHandler;
    }
}
