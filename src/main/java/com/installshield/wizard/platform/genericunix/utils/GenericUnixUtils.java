package com.installshield.wizard.platform.genericunix.utils;

import com.installshield.util.FileUtils;

import java.io.File;
import java.io.IOException;
import java.net.URL;

/**
 * This is a utility class to hold all constants that are shared by
 * multiple classes in the Generic Unix package, as well as utility methods
 * that could be shared among classes.
 * </p>
 */
public class GenericUnixUtils  {
    
    /*
     * generic unix shell script support token for the platform support 
     */
    private static final String guShellScriptSupport = "gushellsupport.sh";
    
    /*
     * generic unix platform launcher stub
     */
    private static final String guLauncherScript = "scriptlauncherstub.sh";
    
    /*
     * generic unix locked file support script
     */
    private static final String gulockedFileSupport = "gulf.sh";

    /*
     * Verify.jar, used to check the jvm on unix.
     */    
    private static final String verifyJar = "Verify.jar";
    
    /*
     * gulf.sh file handler
     */
    private static String gulfHandler;
    

    /** 
     * Gets the name of the shell script that encompasses commands for service layer
     * @return java.lang.String
     */
    public static String getGenericUnixShellScriptSupport() {
        return guShellScriptSupport;
    }
    
    /**
     * Gets the directory in reslib where service resources are housed.
     * @return java.lang.String
     */
    public static String getGenericUnixServiceResHome() { 
        return "reslib/genericunixppk/";
    }
    /**
     * Gets the name of the shell script that encompasses locked file support
     * commands for the service layer
     * @return java.lang.String
     */
    public static String getGenericUnixLockedFileSupport() {
        return gulockedFileSupport;
    }

    /**
     * Gets the name of the generic unix platform launcher resource, which
     * is packaged and shipped with the service.
     *
     * @return java.lang.String
     */
    public static String getPlatformLauncherResource() {
        return getGenericUnixServiceResHome()+guLauncherScript;
    }

    /**
     * @return java.lang.String The name of the resource for the Verify
     * utility that is provided in generic unix package.
     */
    public static String getVerifyClassResource() {
        return getGenericUnixServiceResHome()+verifyJar;
    }
    

    /**
     * Initializes the locked file processes for the pkg that can take care of processes that may have
     * a lock on their own binary. This method will create a file handler for the gulf.sh file, which
     * holds logic to handle locked files that have a handle obtained on them.
     * @param  resource Location to the resource that contains the executable
     * @param  fileName The name for the temp file to be created
     * @exception IOException Error obtaining the gulf.sh file
     */
    public static void initializeLockedFilesHandlerSupport(URL resource, String fileName) 
	throws IOException {
        // Get the gulf.sh executable
        if( resource != null ) {
            gulfHandler = FileUtils.createTempFile(resource, fileName);
        }
        /* Clear the handler file and its parent from the temp files */
        FileUtils.clearTempFile(gulfHandler);
        FileUtils.clearTempFile(new File(gulfHandler).getParent());

        Runtime.getRuntime().exec( new String[] { "sh","-c","chmod 744 " + gulfHandler } );
    }
    
    /**
     * @return file handler to the gulf.sh file
     */
    public static String getgulfHandler() {
	return gulfHandler;
    }

    /**
     * Called for low level traces of execution.
     */
    public static void debug( String s ){
        if(System.getProperty("genericunix.debug") != null) {
            System.out.println( "gu.dbg: " + s );
        }
    }

}
