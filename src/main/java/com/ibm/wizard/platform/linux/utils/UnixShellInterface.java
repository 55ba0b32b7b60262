/*
 * Extracts a shell support script to a temporary file, makes it executable, and wraps it in a
 * native object that all callers share through static state. Call initialize before
 * getNativeObject or shutDown, since until then the native object is null.
 */
package com.ibm.wizard.platform.linux.utils;

import com.installshield.util.FileUtils;
import com.installshield.wizard.platform.common.util.NativeObject;
import com.installshield.wizard.platform.common.util.NativeObjectImpl;
import com.installshield.wizard.service.ServiceException;

import java.io.IOException;
import java.net.URL;

public class UnixShellInterface {
		private static NativeObject nativeObject;
		private static boolean initialized = false;
		public static final String SHELL_SUPPORT_FILE = "reslib/linuxppk/gushellsupport.sh";
		
		private UnixShellInterface() {    	
		}  

		static public boolean initialize( URL scriptLocation) throws IOException, ServiceException {
			// Only the first call extracts the script; later calls just return the stored flag.
			if (nativeObject == null ) {
				String script = FileUtils.createTempFile( scriptLocation);
				// make the extracted script executable
				Process p = Runtime.getRuntime().exec(new String[] {"chmod", "744", script});
				try {
					// Waits so the permission change is finished before the script is used; an
					// interrupt is ignored.
					p.waitFor();
				} catch (InterruptedException e) {
				}	
				
				nativeObject = new NativeObjectImpl( script);    			

				SimpleLinuxPPKLogger.log("shell script is initialized at location =" + script );
				initialized = true;
			}
			return initialized;

		}
		
		public static NativeObject getNativeObject( ) {
			return nativeObject;
		}
		
		public static void shutDown() {
			SimpleLinuxPPKLogger.log("native object is shutting down" );
			nativeObject.destroy();
		}
		
	}
