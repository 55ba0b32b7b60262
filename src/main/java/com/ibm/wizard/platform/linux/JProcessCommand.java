package com.ibm.wizard.platform.linux;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;

/**
 * Title: JProcessCommand
 *
 * Description: Executes a command via runtime.exec, then calls a method in JProcessListener
 *  when completed
 * 
 */

public class JProcessCommand implements Runnable{

	/**
	 * Static fields hold the result of the most recent command only, so a second instance
	 * overwrites what an earlier one left for the getters.
	 */
	private String args[];
    private String env[];
    private boolean waitBoolean;
    private static String dataString;
    private static int returnCode;
    private static int processReturnCode;
	private static Thread runner;
	private JProcessListener caller;
	
/*------------------------------------------------------------------------------
	Function:     JProcessCommand
	Description:  Constructor
	Parameters:   JProcessListener - listener object
				  String Array - command arguments
				  String Array - environment variable array
				  boolean - wait for response
	Returns:      nothing				  
------------------------------------------------------------------------------*/
	public JProcessCommand(JProcessListener jProcess, String[] argArray, String[] envArray, boolean ebol) throws IllegalArgumentException{
		// The argument array must be non-empty and a listener is required; env may be null, in
		// which case the child inherits this process's environment.
		if(argArray == null || argArray.length == 0 || jProcess == null)
			throw new IllegalArgumentException();
		else {
			caller = jProcess;
			args = argArray;
			env = envArray;
			waitBoolean = ebol;
			// The thread starts inside the constructor, and the static runner is replaced by the
			// newest instance's thread.
			runner = new Thread(this);
			runner.start();
		}
	}

/*------------------------------------------------------------------------------
	Function:     run
	Description:  Thread to execute native command and return output to the
					calling object via the JProcessListener interface
	Parameters:   none
	Returns:      nothing
------------------------------------------------------------------------------*/
	@Override
	public void run(){
		try {
            if ( System.getProperty("is.debug.linux.jprocesscommand") != null ) {
                for (int i = 0; i < args.length; i++)
                    System.out.println("args" + i + " = " + args[i]);
            }
            
            
           // Reset at the start so codes from the previous command are not reported for this one.
           returnCode = 0;
           processReturnCode = 0;
             
            Process process = Runtime.getRuntime().exec(args,env);
            StringBuffer outBuf = new StringBuffer();
            StringBuffer errBuf = new StringBuffer();
            if(waitBoolean){
                // Both pipes are read on their own threads before waitFor, so the child cannot
                // block on a full output pipe while this thread waits for it to exit.
                Thread outThread = drain(process.getInputStream(), outBuf);
                Thread errThread = drain(process.getErrorStream(), errBuf);
                returnCode = process.waitFor();
                // Join so the buffers are complete before they are read below.
                outThread.join();
                errThread.join();
            }
            else
            {
                try {
                    // exitValue throws while the child is still running, and a running child is
                    // treated as code 0.
                    returnCode = process.exitValue();
                } catch (IllegalThreadStateException itse) {
                    returnCode = 0;
                }
            }
            
                StringBuffer buf = new StringBuffer();
                String line = null;
                BufferedReader data;
                // A nonzero code returns stderr text and zero returns stdout text; without
                // waiting, the live stream is read until the child closes it.
                if (returnCode != 0) { 
                    data = new BufferedReader(waitBoolean ? new StringReader(errBuf.toString()) : new InputStreamReader(process.getErrorStream()));                    
                }
                else {
                    data = new BufferedReader(waitBoolean ? new StringReader(outBuf.toString()) : new InputStreamReader(process.getInputStream()));
                }
                try{  
                                        
                    while((line = data.readLine()) != null){
	                    // Every line, including the last, ends with the platform separator, and no
	                    // output gives an empty string.
	                    buf.append(line + System.getProperty("line.separator"));
	                }
                    dataString = buf.toString();
                        
                    if ( System.getProperty("is.debug.linux.jprocesscommand") != null ) {
                        StringBuffer debugBuf = new StringBuffer();
                        BufferedReader debugReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                        String debugLine;
                         
                        while((debugLine = debugReader.readLine()) != null){
    	                    debugBuf.append(debugLine + System.getProperty("line.separator"));
                        }
                        System.out.println("Debug RC = "+ returnCode + " Output = " + debugBuf.toString());
                    }
                
                }
                catch(Exception e){
                    dataString = new String("Process Returned RC " + returnCode);
                    if ( System.getProperty("is.debug.linux.jprocesscommand") != null )
                        System.out.println("In inner nulldata process RC = " + dataString);
                }
			
			// On a normal run the listener is called only in wait mode, while the failure path
			// below always calls it.
			if(waitBoolean)
			{
				caller.JProcessComplete(getData(),returnCode());
			}
		} catch(Exception e){
			// 20 marks a command that could not be run, and this is the only place
			// processReturnCode becomes nonzero.
			returnCode = 20;
            processReturnCode = 20;
			dataString = e.toString();
			caller.JProcessComplete(getData(), returnCode());
            if ( System.getProperty("is.debug.linux.jprocesscommand") != null )
    			System.out.println("In outer nulldata process RC = " + dataString);
		}
		// Clearing the shared reference makes isAlive report false once this run ends.
		if(runner != null)
		{
			runner = null;
		}
	}

/*------------------------------------------------------------------------------
	Function:     isAlive
	Description:  JProcessCommand thread alive
	Parameters:   none
	Returns:      boolean - true thread alive, else false
------------------------------------------------------------------------------*/
	public static boolean isAlive()
	{
		// Copied to a local because another thread may set runner to null between the check and
		// the call.
		Thread t = runner;
		return t != null && t.isAlive();
	}

	/**
	 * Read errors end the loop silently and keep whatever lines were already appended.
	 */
	private static Thread drain(final InputStream in, final StringBuffer out)
	{
		Thread t = new Thread(new Runnable() {
			public void run() {
				try {
					BufferedReader r = new BufferedReader(new InputStreamReader(in));
					String l;
					while((l = r.readLine()) != null)
						out.append(l + System.getProperty("line.separator"));
				} catch(Exception e) {
				}
			}
		});
		t.start();
		return t;
	}

/*------------------------------------------------------------------------------
	Function:     processReturnCode
	Description:  return code kept for the last command
	Parameters:   none
	Returns:      int - 0, or 20 when the command could not be run
------------------------------------------------------------------------------*/
	public static int processReturnCode()
	{
		return processReturnCode;
	}

/*------------------------------------------------------------------------------
	Function:     returnCode
	Description:  exit code of the last command
	Parameters:   none
	Returns:      int - exit code, or 20 when the command could not be run
------------------------------------------------------------------------------*/
	public static int returnCode() 
	{
		return returnCode;
	}

/*------------------------------------------------------------------------------
	Function:     getData
	Description:  data return from executed command
	Parameters:   none
	Returns:      dataString - output of the last command
------------------------------------------------------------------------------*/
	public static String getData()
	{
		return dataString;
	}

/*------------------------------------------------------------------------------
	Function:     yieldThread
	Description:  yield the current thread while the command thread is alive
	Parameters:   none
	Returns:      nothing
------------------------------------------------------------------------------*/
	public static void yieldThread()
	{
		
		Thread t = runner;
		if(t != null && t.isAlive())
		{
			Thread.yield();
		}
	}

/*------------------------------------------------------------------------------
	Function:     killThread
	Description:  drop the reference to the command thread
	Parameters:   none
	Returns:      nothing
------------------------------------------------------------------------------*/	
	public static void killThread()
	{
		Thread t = runner;
		if(t != null && t.isAlive())
		{
			// Only the reference is dropped; the thread and its process keep running.
			runner = null;
		}
	}

}
