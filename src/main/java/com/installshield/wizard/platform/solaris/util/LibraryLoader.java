/*
 * Loads the Solaris native library from a wizard service resource, choosing its folder by the
 * JVM's reported processor architecture.
 */
package com.installshield.wizard.platform.solaris.util;

import com.installshield.wizard.service.WizardServices;
import com.installshield.wizard.service.WizardServicesImpl;

import java.io.IOException;

public class LibraryLoader {
    private final static String solarisPPKSubdir = "reslib/solarisppk/";
    private final static String sparcSubdir = "sparc";
    private final static String sparc64Subdir = "sparcv9";
    private final static String x86Subdir = "x86";
    private final static String sharedLibName = "/libsolarisppk.so";


    /**
     * Load up the shared library.
     */
    public static void loadLibrary(WizardServices services) {
        // For example, an os.arch of "sparc" gives "reslib/solarisppk/sparc/libsolarisppk.so".
        String nativeLibrary = solarisPPKSubdir + System.getProperty("os.arch") + sharedLibName;


        try {
            // The cast needs services to be a WizardServicesImpl, or a ClassCastException is
            // thrown.
            com.installshield.util.LibraryLoader.loadLibrary(((WizardServicesImpl)services).getServiceResource(nativeLibrary));

        } catch (IOException e) {
	        // The IOException is only printed, so the caller carries on without the library
	        // loaded.
	        e.printStackTrace();
	    }
    }


}
