/*
 * Supplies one shared console log and copies the text of one log file into another. The log is
 * created on the first request. It prints a timestamped line for the message types err, wrn,
 * err.internal, msg1 and msg2 and ignores the rest. A Throwable message also has its stack trace
 * printed, whatever its type.
 */
package com.installshield.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.util.Date;

public class LogUtils {
    
    public static final String TEMP_FILE_NAME = "$TEMPFILE";
    
    private static Log log;
    
    
    public static Log getLog() {
        if (log == null) {
            log = new Log() {
                public void logEvent(Object originator, String msgType, Object msg) {
                    // msgType is always dereferenced, and originator is dereferenced for the
                    // listed types, so a null value there throws NullPointerException.
                    if ( (msgType.equals("err")) ||
                         (msgType.equals("wrn")) ||
                         (msgType.equals("err.internal")) ||
                         (msgType.equals("msg1")) ||
						 (msgType.equals("msg2")) ) {
						
			    		System.out.println("(" + 
			    					DateFormat.getDateTimeInstance().format(new Date()) +
	            					"), " +
	            					originator.getClass().getName() + 
	            					", " +
	            					msgType + 
	            					", " + 
	            					msg);
                    }
                    if (msg instanceof Throwable) {
                        ((Throwable)msg).printStackTrace(System.out);
                    }
                }
                
            };
        }
        return log;
    }

    
    
    /**
     * Copies line by line, so line endings become the platform line separator. logToEnabled is the
     * append flag: true adds to the end of the destination, false replaces its contents. A null,
     * blank, missing or empty source leaves the destination untouched.
     */
    public static void copyLogContents(String logFileFromName, String logFileToName, boolean logToEnabled) throws IOException {
		
		if ( (logFileFromName != null) && (logFileFromName.trim().length() > 0) ) {

			File logFrom = new File(logFileFromName);
				
			if (logFrom.exists()) {
				if (logFrom.length() != 0) {
			
					FileInputStream fis = null;
					BufferedReader in = null;
					FileOutputStream fos = null;
					PrintWriter writer = null;
					try {
						
						fis = new FileInputStream(logFrom);
						in = new BufferedReader(new InputStreamReader(fis));
						fos = new FileOutputStream(logFileToName, logToEnabled);
						writer = new PrintWriter(fos);
		
						String nextLine = null;
						while ((nextLine = in.readLine()) != null) {
							writer.println(nextLine);
						}
						
						writer.flush();
					}
					
					finally {
						// Close failures are swallowed, so an exception from the copy itself is
						// not replaced by one from closing.
						if ( (fis != null) && (in != null)) {
							try {
								fis.close();
								in.close();
							} catch (Exception ce) {
							}
						}
						
						if ( (writer != null) && (fos != null)) {
							try {
								writer.close();
								fos.close();
							} catch (Exception ce) {
							}
						}
					}
				}
			}
		}
    }
}
