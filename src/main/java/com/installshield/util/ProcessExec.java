/*
 * Runs an external command with its arguments, waits for it to end, and records its exit code and
 * a status value. executeProcess is the single entry point. It starts the process, pauses, and
 * then drains standard output and standard error on two threads through a ProcessOutputHandler.
 * The default handler either writes each stream to a destination file, creating any needed
 * directories, or prints it to standard output. The paths of the directories and files it creates
 * are gathered in a shared array that both reader threads append to under the object lock.
 */
package com.installshield.util;

import java.io.CharArrayWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class ProcessExec {

    /**
     * Status moves from NOT_STARTED to STARTED once the process is launched, then to FINISHED
     * after the process ends and both readers are joined. It becomes ERROR if any step of
     * executeProcess throws.
     */
    public static final int NOT_STARTED = 0;
    public static final int STARTED = 1;
    public static final int FINISHED = 2;
    public static final int ERROR = 3;

	public String tempOutputFilename;
    /**
     * Milliseconds that executeProcess sleeps after launching, before marking the process started
     * and attaching readers. setProcessExecDelay ignores negative values, so 0 removes the pause.
     */
    private long processExecDelay = 500l;
    
    private String command = "";
    private String [] arguments = new String[0];
    public String outputDestination = null;
    public String errDestination = null;
    
    
    private ProcessOutputHandler outputHandler = null;
        
    /**
     * Only ever replaced by a larger array in updateCreatedDirsAndFiles, so it is never null.
     */
    private String [] createdDirsAndFiles = new String[0];

    private Process process;
    private ProcessStatus processStatus = new ProcessStatus();
	
    /**
     * Tags given to ProcessOutputThread to choose which handler method drains its stream.
     */
    private final int CAPTURE_OUTPUT = 0;
    private final int CAPTURE_ERROR = 1;
	private int exitCode;

	private int status = NOT_STARTED;

	
	public ProcessExec(String command) {
	    this( command, null);    
	}

    
    public ProcessExec(String command, String[] arguments) {
        this( command, arguments, null, null);
    }

    
    /**
     * The arguments are copied, so later changes to the caller's array have no effect here. A null
     * argument list leaves the empty array. A null output destination means standard output is
     * printed to System.out, and a null error destination means standard error is read and
     * discarded.
     */
    public ProcessExec(String command, String[] arguments, String outputDestination, String errDestination) {
        this.command = command;
        if( arguments != null ) {
            this.arguments = new String[arguments.length];
            System.arraycopy(arguments, 0, this.arguments, 0, arguments.length);
        }
        this.outputDestination = outputDestination;
        this.errDestination = errDestination;
        
    }

    
    public void setCommand( String command ) {
        this.command = command;    
    }

    
    public String getCommand() {
        return command;
    }
    
    
    public void setArguments( String [] arguments ) {
        this.arguments = arguments;
    }

    
    public String [] getArguments() {
        return arguments;
    }
    

    
    public void setProcessExecDelay( long delay ) {
        if( delay >= 0l ) {
            this.processExecDelay = delay;
        }
    }
    
    
    public String[] getCreatedDirectories() {
        return createdDirsAndFiles;
    }

    
    public void setProcessOutputHandler( ProcessOutputHandler outputHandler ) {
        this.outputHandler = outputHandler;
    }

	
	/**
	 * The command and its arguments are joined into one array, for example "/opt/tool/run" with
	 * {"-q"} giving {"/opt/tool/run", "-q"}. The process output is fully handled before the exit
	 * code is read. Any exception is rethrown as a ProcessExecException that carries only its
	 * message.
	 */
	public void executeProcess() throws ProcessExecException {

        try {
				
			String[] commandArry = null;

	        commandArry = new String[arguments.length + 1];
	        commandArry[0] = command;
	        System.arraycopy(arguments, 0, commandArry, 1, arguments.length);

			
	        File testf = new File(commandArry[0]);

			try {
				// Java 2 runtimes can start the process in the command's own directory
				Class.forName("java.awt.Robot");
				
				
				Class newProcessExec = Class.forName("com.installshield.util.Java2ProcessExec");
				Java2ProcessExec j2PExec = (Java2ProcessExec)newProcessExec.newInstance();

				// The command's parent directory, "/opt/tool" in the example, becomes the working
				// directory. A bare name such as "ls" has no parent, so new File(null) throws
				// NullPointerException and the fallback is used.
				process = j2PExec.processExec(commandArry, new File(testf.getParent()));
			}
				
			
			catch (Exception e) {
				// The fallback launches with the working directory of the current Java process.
				process = Runtime.getRuntime().exec(commandArry);
			}
	            
	        status = STARTED;

			try {
	        	Thread.sleep(processExecDelay);
	        } 
	        
	        catch (InterruptedException ie) {
	        }	

	        processStatus.setProcessStarted();
	
            // A handler set before this call is used. Otherwise a default is created here and kept
            // for later runs.
            if (outputHandler == null) {
                outputHandler = new DefaultProcessOutputHandler();
            }
	        
			
			ProcessOutputThread pot = new ProcessOutputThread(process.getInputStream(), CAPTURE_OUTPUT);
			ProcessOutputThread pet = new ProcessOutputThread(process.getErrorStream(), CAPTURE_ERROR);

	        pot.start();
	        pet.start();
	        
	        
            // Joining both readers after waitFor ensures all output is handled before the exit
            // code is stored and the pipes are closed in finally.
            process.waitFor();
			
			pot.join();
			pet.join();
			exitCode = process.exitValue();
			status = FINISHED;
			
        } catch( Exception e) {
        	status = ERROR;
            throw new ProcessExecException( e.getMessage() );
        }
		
		finally {

			
			// Runs on success and on failure, and ignores any IOException from closing.
			try {
				if (process != null) {
					if (process.getInputStream() != null) {
						process.getInputStream().close();
					}
					if (process.getErrorStream() != null) {
						process.getErrorStream().close();
					}
				}
			} catch (IOException ioe) {
			}
		}
	}


	
	/**
	 * Can be called from another thread while executeProcess is blocked in waitFor.
	 */
	public void destroy() {
		if (process != null) {
			process.destroy();
		}
	}

	
    /**
     * Synchronized because the output and error threads may both record files at once. It appends
     * rather than replaces: {a} plus {b, c} gives {a, b, c}. A null array is ignored.
     */
    private synchronized void updateCreatedDirsAndFiles(String [] array) {

        if (array != null ) {

            String[] tmp = createdDirsAndFiles;
            createdDirsAndFiles = new String[ createdDirsAndFiles.length + array.length];

            System.arraycopy(tmp, 0, createdDirsAndFiles, 0, tmp.length);
            System.arraycopy(array, 0, createdDirsAndFiles, tmp.length, array.length);
        }
    }

    
    synchronized public boolean getProcessStarted() {
        return processStatus.getProcessStarted();
    }
    
    
	public int getExitCode() {
		return exitCode;
	}
	
	
	public int getStatus() {
		return status;
	}	

    
    class DefaultProcessOutputHandler implements ProcessOutputHandler {

        /**
         * With no destination, a null path is passed on. createOutputStreamWriter then returns
         * null, and the text goes to System.out.
         */
        public void processOutputData(InputStream ipStream) {
            
            if( outputDestination != null ) {
                writeData(ipStream, outputDestination);
            }
            else {
                writeData(ipStream, null);
            }
        }

        
        public void processErrorData(InputStream ipStream) {
            
            if( errDestination != null ) {
                writeData(ipStream, errDestination);
            } else {
                // Standard error with no destination is still read to its end in 1024-byte chunks,
                // 10 ms apart, keeping the pipe drained.
                writeData(ipStream);
            }
        }

        private void writeData(InputStream ipStream) {
            try {
                byte[] data = new byte[1024];
                while( ipStream.read(data) != -1 ) {
                    Thread.sleep(10l);
                }
            }
            catch(Exception e) {}
        }

        /**
         * Buffers the whole stream in memory and writes it only after the stream ends. If no
         * writer could be opened, because the path was empty or creation failed, the text is
         * printed to System.out instead.
         */
        private void writeData(InputStream ipStream, String destination) {
            InputStreamReader reader = null;
            CharArrayWriter cWriter = null;
            OutputStreamWriter osWriter = null;
            try {
                osWriter = createOutputStreamWriter(destination);
                reader = new InputStreamReader(ipStream);
                char[] data = new char[1024];
                int count = 0;
                cWriter = new CharArrayWriter();
                while( (count = reader.read(data, 0, data.length)) != -1 ) {
                    cWriter.write(data, 0, count);
                }
                if( osWriter != null ) {
                    cWriter.writeTo(osWriter);
                    osWriter.close();
                } else { 
                    System.out.print(cWriter.toCharArray());
                }
                cWriter.close();
            } 
            catch (Exception e) {
                try { cWriter.close(); } catch (Exception ce) {}            
            }
            finally {
                try { cWriter.close(); } catch (Exception ce) {}            
            }
        }
        
        
        
        /**
         * Makes the path absolute and normalizes it with '/' separators, then splits it at the
         * last '/'. It creates the parent directories and records them and the file path, then
         * opens the file, which truncates existing content. Null or empty paths and any failure
         * return null. The path is recorded even when opening then fails.
         */
        private synchronized OutputStreamWriter createOutputStreamWriter(String compPath) {
            OutputStreamWriter osWriter = null;
            if(compPath != null && compPath.length() > 0) {
                compPath = FileUtils.normalizeFileName(new File(compPath).getAbsolutePath(), '/');
                int index = compPath.lastIndexOf("/");
                if( index != -1 ) {
                    File componentDir = new File(compPath.substring(0, index + 1));
                    try {
                        String[] array = FileUtils.createDirs(componentDir);
                        updateCreatedDirsAndFiles(array);
                        updateCreatedDirsAndFiles(new String[] {compPath});
                        osWriter = new OutputStreamWriter(new FileOutputStream(new File(compPath)));
                    } catch (Exception ex) {
                        osWriter = null;
                    }
                }
            }
            return osWriter;
        }
    }
    
    /**
     * One thread per process stream. A null stream makes run return without reading.
     */
    class ProcessOutputThread extends Thread {

        private int type = -1;
        private InputStream stream = null;

        
        public ProcessOutputThread(InputStream stream, int type) {
            this.type = type;
            this.stream = stream;
        }
        
        
        public void run() {
            if( stream != null && type == CAPTURE_OUTPUT ) {
                outputHandler.processOutputData(this.stream);
            }
            else if( stream != null && type == CAPTURE_ERROR ) {
                outputHandler.processErrorData(this.stream);
            }
        }

        public void setInputStream(InputStream stream) {
            this.stream = stream;
        }
        
        public int getType() {
            return type;
        }

    }


    /**
     * Start flag guarded by its own lock. executeProcess sets it once, after the start delay.
     */
    class ProcessStatus {

        boolean processStarted = false;

        synchronized public void setProcessStarted() {
            processStarted = true;
        }

        synchronized public boolean getProcessStarted() {
            return processStarted;
        }
    }
}
