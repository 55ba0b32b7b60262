package com.installshield.wizard.platform.solaris.util;

import com.installshield.util.FileUtils;
import com.installshield.wizard.service.WizardServices;
import com.installshield.wizard.service.WizardServicesImpl;

import java.io.File;
import java.io.IOException;
import java.net.URL;

public class LockedFileUtils {
    private final static String solarisPPKSubdir = "reslib/solarisppk/";
    private final static String lockedFileScriptName = "gulf.sh";

    private static String gulfHandler = null;




    public static void initializeLockedFileSupport(WizardServices services) {

        try {
            URL resourceURL = ((WizardServicesImpl)services).getServiceResource(solarisPPKSubdir + lockedFileScriptName);
            // extract the script to a temporary file
            if(resourceURL != null){
                gulfHandler = FileUtils.createTempFile(resourceURL, lockedFileScriptName);
            }
            if (gulfHandler != null) {
                // make sure the file is removed on exit.
                FileUtils.clearTempFile(gulfHandler);
                // make sure that the directory where the file gets extracted
                // is also removed.
                FileUtils.clearTempFile(new File(gulfHandler).getParent());
                Runtime.getRuntime().exec(new String[]{"chmod", "754", gulfHandler});
            }
         } catch (IOException e) {
	        e.printStackTrace();
	    }
    }

    public static String getLockedFileRemover() {
        return gulfHandler;
    }

}
