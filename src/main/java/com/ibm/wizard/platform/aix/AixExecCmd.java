package com.ibm.wizard.platform.aix;

import java.io.BufferedReader;
import java.io.EOFException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;

/**
 * DESCRIPTION:
 *
 * AixExecCmd is a simple class for executing aix commands from
 * within the environment of the installer. The command is executed
 * via the exec() method in the Runtime class. AixExecCmd keeps
 * the result of the command itself and, if requested, the
 * command's output, or writes that output to log files or streams.
 *
 * EXAMPLE:
 *
 *   AixExecCmd ex = new AixExecCmd("ls -l /tmp");
 *   boolean success = ex.getState();	// Tell me if you ran the program
 *   if( success == true ) {
 *       int myrc = ex.getResult();		// the exit code
 *       logIt( ex.getOutput() );	// the output
 *   }
 *
 * NOTE:
 *
 *   The output is read after the process has been started and
 *   is available only once the constructor returns.
 */
 
public class AixExecCmd {
	private static final String copyright = "(C) Copyright Sample Vendor 2003.";

	//set up a way to cache the environment variables.
	private static Properties cacheEnvVar = null;	
	private boolean collectOutput = false;
	private OutputStream[] outputs = null;
	private int outputType = 0;
	/**
	 * Bit flags; NORMAL | ERRORS (3) selects both streams and 0 selects neither.
	 */
	public static final int NORMAL = 1;
	public static final int ERRORS = 2;
	
	//
	//----
	// These are the result of running the command... Accessors are provided to
	// get at this data.
	//----
	private Process process = null;
	/**
	 * Stays -1 unless waitFor returned.
	 */
	private int	result	= -1;
	private String		__cmd	= "";
	private String 		output	= "";
	private String 		errors	= "";
	private String 		both	= "";
	private boolean 	state	= false;
	private String		errorMessage	= null;
	

	/**
	 * AixExecCmd()
	 *
	 * This is a simple constructor that calls runCommand()
	 * to execute a command or function from within the
	 * Installer. The command's output AND exit code are
	 * captured for the caller to use later to help them
	 * make decisions!
	 *
	 * @param cmd this is the command to execute
	 * @see            com.ibm.wizard.platform.aix.AixExecCmd#runCommand
	 */ 
	public AixExecCmd( String cmd ) {
        this( cmd, (String[])null, ERRORS | NORMAL, null );
	}

	/**
	 * AixExecCmd()
	 *
	 * This is a simple constructor that calls runCommand()
	 * to execute a command or function from within the
	 * Installer. The command's output AND exit code are
	 * captured for the caller to use later to help them
	 * make decisions!
	 *
	 * @param cmd this is the command to execute
	 * @see            com.ibm.wizard.platform.aix.AixExecCmd#runCommand
	 */ 
	public AixExecCmd( String[] cmd ) {
        this( cmd, (String[])null, ERRORS | NORMAL, null );
    }

	/**
	 * AixExecCmd()
	 *
	 * This is a simple constructor that calls runCommand()
	 * to execute a command or function from within the
	 * Installer. The command's output AND exit code are
	 * captured for the caller to use later to help them
	 * make decisions!
	 *
	 * @param cmd this is the command to execute
	 * @param additionalEnv an environment entry (KEY=value) to set for the command
	 * @see            com.ibm.wizard.platform.aix.AixExecCmd#runCommand
	 */ 
	public AixExecCmd( String[] cmd, String additionalEnv ) {
        this( cmd, (String[])null, ERRORS | NORMAL, additionalEnv );
	}

	/**
	 * AixExecCmd()
	 *
	 * This is a simple constructor that calls runCommand()
	 * to execute a command or function from within the
	 * Installer. The command's output AND exit code are
	 * captured for the caller to use later to help them
	 * make decisions!
	 *
	 * @param cmd 
	 * 			this is the command to execute
	 * @param logOutputFiles
	 * 			write the output to these files if != null
	 * @param which
	 * 			which output to capture: NORMAL, ERRORS, both, or none (0)
	 * @param additionalEnv
	 * 			an environment entry (KEY=value) to set for the command
	 * @see
	 * 			com.ibm.wizard.platform.aix.AixExecCmd#runCommand
	 */ 
	public AixExecCmd( String cmd, String[] logOutputFiles, int which, String additionalEnv ) {
        this( AixPlatformTools.createStringArray( cmd, " " ), logOutputFiles, which, additionalEnv );
	}
	
	/**
	 * AixExecCmd()
	 *
	 * This is a simple constructor that calls runCommand()
	 * to execute a command or function from within the
	 * Installer. The command's output AND exit code are
	 * captured for the caller to use later to help them
	 * make decisions!
	 *
	 * @param cmd 
	 * 			this is the command to execute
	 * @param logOutputFiles
	 * 			write the output to these files if != null
	 * @param which
	 * 			which output to capture: NORMAL, ERRORS, both, or none (0)
	 * @param additionalEnv
	 * 			an environment entry (KEY=value) to set for the command
	 * @see
	 * 			com.ibm.wizard.platform.aix.AixExecCmd#runCommand
	 */ 
	public AixExecCmd( String[] cmd, String[] logOutputFiles, int which, String additionalEnv ) {
        // With which == 0 readOutput is never called, so the given streams are neither written nor
        // closed.
        collectOutput	= which != 0;
        outputType		= which;
			
        FileOutputStream[] fouts = null;
		// If any file fails to open, fouts becomes null and output is kept in the strings instead
		// of written to files.
		if(logOutputFiles != null && logOutputFiles.length > 0) {
		    int i = 0;
            fouts = new FileOutputStream[logOutputFiles.length];
    		try {
                for( i = 0; i < fouts.length; i++ ) {
    				fouts[i] = new FileOutputStream( logOutputFiles[i], true );
                }
    		} catch( IOException ex ) {
                AixPlatformTools.aixDebugLog( 1,
                    "Can't open for writing: " + logOutputFiles[i] );
    			fouts = null;
    		}
            // If we want to see the standard output then list the log file in the output
            if( which != 0 && fouts != null && ( which & NORMAL ) != 0 ) {
    			// With log files, output and both hold only this marker naming the first file,
    			// since the lines go to the files.
    			output = output.concat( "---> " + logOutputFiles[0] );
                both = both.concat( "---> " + logOutputFiles[0] );
            }
		}
		outputs = fouts;
        runCommand( cmd, additionalEnv );
	}

	/**
	 * AixExecCmd()
	 *
	 * This is a simple constructor that calls runCommand()
	 * to execute a command or function from within the
	 * Installer. The command's output AND exit code are
	 * captured for the caller to use later to help them
	 * make decisions!
	 *
	 * @param cmd 
	 * 			this is the command to execute
	 * @param outputs
	 * 			write the output to these streams
	 * @param which
	 * 			which output to capture: NORMAL, ERRORS, both, or none (0)
	 * @see
	 * 			com.ibm.wizard.platform.aix.AixExecCmd#runCommand
	 */ 
	public AixExecCmd( String cmd, OutputStream[] outputs, int which ) {
        collectOutput   = which != 0;
        outputType      = which;
        this.outputs    = outputs;
        runCommand( AixPlatformTools.createStringArray( cmd, " " ), null );
	}

	/**
	 * runCommand()
	 *
	 * This method actually exec's the command and sets
	 * the error value from the process to be used later
	 * on. IOException and InterruptedException are caught
	 * and logged.
	 *
	 * @param cmd
	 * 			the command and its arguments
	 * @param additionalEnv
	 * 			an environment entry (KEY=value) to set, or null
	 * @see				com.ibm.wizard.platform.aix.AixExecCmd#AixExecCmd
	 * @see				com.ibm.wizard.platform.aix.AixExecCmd#readOutput
	 */
	private void runCommand( String[] cmd, String additionalEnv ) {
		BufferedReader in = null;
		BufferedReader err = null;
		
		try {
			cmdToString( cmd );
			AixPlatformTools.aixDebugLog( 32, " exec'ing command: " + __cmd );
			String[] envp = null;
			// A blank additionalEnv counts as none, and the child inherits this process's
			// environment.
			if(additionalEnv != null && additionalEnv.trim().length() > 0) {
				AixPlatformTools.aixDebugLog( 32, " cmd: setting additional environment variable of: " + additionalEnv );
				// Passing envp replaces the child's whole environment, so the current variables
				// are copied in with the new entry. If they can't be read, the child runs with
				// only additionalEnv set.
				envp = changeExistingEnv(additionalEnv);
				if(envp == null) {
					envp = new String[1];
					envp[0] = additionalEnv;
				}
				this.process = Runtime.getRuntime().exec(cmd, envp );
			} else {
				this.process = Runtime.getRuntime().exec(cmd);
			}

			if (this.process != null) {
				in = new BufferedReader( new InputStreamReader(this.process.getInputStream()) );
				err = new BufferedReader( new InputStreamReader(this.process.getErrorStream()) );
				if( collectOutput ) {
					readOutput(in, err);
				} else {
					// Even when nothing is kept, both pipes are read to the end so the child
					// cannot stall on a full pipe before waitFor returns.
					startReader( err, null );
					while( in.readLine() != null ) {
					}
				}
				// Called only after standard output has been read to the end, so waitFor does not
				// block on a child waiting for its pipe to be read.
				this.result = this.process.waitFor();
				
				// close and destroy all streams!
				in.close();
				err.close();
				this.process.getInputStream().close();
				this.process.getOutputStream().close();
				this.process.getErrorStream().close();
				this.process.destroy();
				this.process = null;
				
				AixPlatformTools.aixDebugLog( 32, " command completed rc: " + this.result );
				// Set only after waitFor returns, so true means the command finished, whatever its
				// exit code.
				state = true;
			} else {
                AixPlatformTools.aixDebugLog( 1,
				"AixExecCmd command never started a process." );
			}
		} catch (java.io.IOException ex) {
			// process is still null only if exec itself failed, so errorMessage is set just for a
			// command that never started.
			if(this.process == null) {
				errorMessage = "AixExecCmd: " + __cmd + " failed";
			}
            AixPlatformTools.aixDebugLog( 1,
			"AixExecCmd Error: " + ex );

			ex.printStackTrace();
		} catch (java.lang.InterruptedException ex) {
			if(this.process == null) {
				errorMessage = "AixExecCmd: " + __cmd + " failed";
			}
            AixPlatformTools.aixDebugLog( 1,
			"AixExecCmd Error:" + ex );
			ex.printStackTrace();
		}
	}
		
	/**
	 * getCmdString() - a "get" method for the command string
	 *
	 * Get the command string as it was executed
	 *
	 * @return			The String containing the command.
	 */
	public String getCmdString() {
		return( __cmd );
	}

	/**
	 * getErrorMessage() - a "get" method for the error message string
	 *
	 * Get the error message string if there was one
	 *
	 * @return			The String containing the message.
	 */
	public String getErrorMessage() {
		return( errorMessage );
	}

	/**
	 * getState() - a "get" method for the state of the command
	 *
	 * This method tells whether the command was run to completion,
	 * whatever its exit code.
	 *
	 * @return			The boolean containing the state
	 */
	public boolean getState() {
		return( state );
	}

	/**
	 * getResult() - a "get" method for the result of the command
	 *
	 * This method gets the returned code of the command that was
	 * run. -1 is a error code set if the command could not run.
	 *
	 * @return			The integer containing the return code
	 */
	public int getResult() {
		return( result );
	}

	/**
	 * getOutput() - a "get" method for the output of the command
	 *
	 * This method returns the Standard Output from the
	 * exec'ed command
	 *
	 * @return			The String containing STDOUT
	 */
	public String getOutput() {
		return( output );
	}

	/**
	 * getErrors() - a "get" method for the output of the command
	 *
	 * This method returns the Standard Error from the
	 * exec'ed command
	 *
	 * @return			The String containing STDERR
	 */
	public String getErrors() {
		return( errors );
	}
	/**
	 * getAllOutput() - a "get" method for the output of the command
	 *
	 * This method returns both the Standard Output and Standard Error from the
	 * exec'ed command
	 *
	 * @return			The String containing STDOUT and STDERR
	 */
	public String getAllOutput() {
		return( both );
	}

	/**
	 * readOutput() - a method that reads the command's output
	 *
	 * Reads the standard output and then the standard error
	 * of the exec'ed command and either writes them to the
	 * output streams or stores them in local String variables.
	 * An EOFException ends the reading silently; other
	 * IOExceptions are logged.
	 *
	 * @param in		the command's standard output
	 * @param err		the command's standard error
	 */
	public void readOutput(BufferedReader in, BufferedReader err) {
		String nextLine = null;
		String newLine = System.getProperty( "line.separator" );
		if( newLine == null ) newLine = "\r\n";
		
		try {
			PrintWriter[] outWriters = null;
			if(outputs != null) {
				outWriters = new PrintWriter[outputs.length];
				for(int i=0; i<outputs.length; i++) {
					outWriters[i] = new PrintWriter( new OutputStreamWriter(outputs[i]) );
				}
			}
			List errLines = new ArrayList();
			// Standard error is drained on its own thread while this thread reads standard output,
			// so a child that fills one pipe is never blocked waiting for the other. Error lines
			// are held in errLines and written only after all of standard output, so in "both" and
			// in the log streams every stdout line comes before every stderr line.
			Thread errReader = startReader( err, errLines );
			while ((nextLine = in.readLine()) != null) {
			    // Lines are read even when NORMAL is not requested, only to keep the pipe drained.
			    if( (outputType & NORMAL) != 0 ) {
    				if(outWriters != null) {
    					for(int i=0; i<outWriters.length; i++) {
    						outWriters[i].println( nextLine );
    					}
    				} else {
    					output += nextLine + newLine;
    					both += nextLine + newLine;
    				}
			    }
			}
			try {
				// Wait for the reader to reach the end of standard error before errLines is
				// walked, because the list is still being filled until then.
				errReader.join();
			} catch (InterruptedException ie) {
				// Keeps the interrupt flag set for the caller; errLines may then hold only part of
				// standard error.
				Thread.currentThread().interrupt();
			}
			for (int j = 0; j < errLines.size(); j++) {
				nextLine = (String)errLines.get(j);
			    if( (outputType & ERRORS) != 0 ) {
    				if(outWriters != null) {
    					for(int i=0; i<outWriters.length; i++) {
    						outWriters[i].println( nextLine );
    					}
    				} else {
    					errors += nextLine + newLine;
    					both += nextLine + newLine;
    				}
			    }
			}
			// The caller's streams are closed here and can't be written to afterwards.
			if(outWriters != null) {
				for(int i=0; i<outWriters.length; i++) {
					outWriters[i].flush();
					outWriters[i].close();
					outputs[i].flush();
					outputs[i].close();
				}
			}
		} catch (java.io.IOException ex) {
			if( ex instanceof EOFException) {
				return;
			}
            AixPlatformTools.aixDebugLog( 1,
			"AixExecCmd Error:" + ex );
			ex.printStackTrace();
		}
	}


	private Thread startReader( final BufferedReader r, final List sink ) {
		Thread t = new Thread() {
			public void run() {
				try {
					String line;
					while ((line = r.readLine()) != null) {
						if (sink != null) sink.add(line);
					}
				} catch (IOException ex) {
				}
			}
		};
		// A daemon thread, so a reader still blocked on a pipe does not keep the JVM alive.
		t.setDaemon(true);
		t.start();
		return t;
	}

	/**
	 * Arguments are joined with a trailing space, e.g. {"ls","-l"} gives "ls -l ".
	 */
	private void cmdToString( String[] cmd ) {
		for( int ix = 0; ix < cmd.length; ix++ ) {
			__cmd += cmd[ix] + " ";
		}
	}
	
	private String[] changeExistingEnv(String newEntry) {
		String[] value = null;
		String newKey = null;
		int isNew = 1; // assume the newEntry is for a new value
	
		// Filled once per JVM from the "env" command and shared by every instance, so later
		// changes to the environment are not seen.
		if(cacheEnvVar == null) {
			String[] cmd = {"env"};
			//execute the command once in this method and then 
			// cache the results so we don't have the overhead
			// of the exec all the time.
			try {
				Process process = Runtime.getRuntime().exec(cmd);
				cacheEnvVar = new Properties();
				cacheEnvVar.load(process.getInputStream());
			} catch (Exception e) {
				AixPlatformTools.aixDebugLog( 1,
				"Couldn't acquire env" );
				return null;
			}
		}
		int ix = 0;
		if(newEntry != null && newEntry.trim().length() > 0) {
			ix = newEntry.indexOf('=');
			// Only an entry with a non-empty name before '=' can replace an existing variable; any
			// other entry is appended as it stands.
			if(ix > 0) {
				newKey = newEntry.substring(0,ix);
				if(cacheEnvVar.containsKey(newKey)) {
					isNew = 0;
				}
			}
		}
		// Example: 30 cached variables and an entry for one of them give 30 slots with that one
		// replaced; an entry for a new name gives 31 slots, with the new entry last.
		value = new String[cacheEnvVar.size() + isNew];
		ix = 0;
		Enumeration e = cacheEnvVar.propertyNames();
		String stringKey;
		while (e.hasMoreElements()) {
			stringKey = (String)e.nextElement();
			// first check if it was already there, if so use the newEntry instead of what was already there
			if(isNew == 0 && stringKey.equals(newKey)) {
				// used the "changed" variable	
				value[ix++] = newEntry;
			} else {
				value[ix++] = stringKey + "=" + cacheEnvVar.getProperty(stringKey);
			}
		}
		if(isNew == 1) {
			value[ix] = newEntry;
		}
		return value;
	}
}
