package com.installshield.wizard.platform.genericunix.utils;

import com.installshield.util.FileUtils;
import com.installshield.wizard.platform.common.util.NativeObject;
import com.installshield.wizard.platform.common.util.NativeObjectImpl;
import com.installshield.wizard.service.ServiceException;

import java.io.IOException;
import java.net.URL;

public class GenericUnixShellInterface {

    private static NativeObject nativeObject;
    private static boolean initialized = false;
    // the services sharing the helper; the last to shut down stops it
    private static int users = 0;

    private GenericUnixShellInterface(){
    }

    public static NativeObject getNativeObject(){
        return nativeObject;
    }

    /**
     * If init is called more than once, on the second call it will immediately return
     * the current initialization status.
     */
    public static synchronized boolean initialize(URL scriptLocation) throws IOException, ServiceException {
        
        if( nativeObject == null ){
            String script = FileUtils.createTempFile(scriptLocation);
           
            //set the script to be executable
           
            Process p = Runtime.getRuntime().exec( new String[] { "sh","-c","chmod 744 " + script } );
            try{
                p.waitFor();
             } catch (InterruptedException ie) {
             }    
            nativeObject = new NativeObjectImpl(script);
          
            GenericUnixUtils.debug("shell script is initialized at location ="+script);
           
            initialized = true;
        }
        users++;

        return initialized;
    }

    public static synchronized void shutDown(){
	
        if ((users > 0 && --users > 0) || nativeObject == null)
            return;
        GenericUnixUtils.debug("native object is shutting down");
        nativeObject.destroy();
        nativeObject = null;
        initialized = false;
    }
}
