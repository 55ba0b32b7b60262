package com.installshield.wizard.platform.macosx.service.system;

import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.platform.macosx.MacOSXUtils;
import com.installshield.wizard.platform.macosx.utils.Environment;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.system.PureJavaSystemUtilServiceImpl;
import com.installshield.wizard.service.system.SystemUtilService;

/**
 * Mac OS X implementation of the SystemUtilService.
 */
public class MacOSXSystemUtilServiceImpl extends PureJavaSystemUtilServiceImpl {

    /**
     * Get the system compatibility.
     * 
     * @return <code>int</code> the system compatibility.
     */
    @Override
    public int getSystemCompatibility() {
        return MacOSXUtils.getSystemCompatibility();
    }

    /**
     * Helper init() method for the class. Load JNI lib as soon as the class is initialized.
     */
    @Override
    protected void initialized() {
        super.initialized();

        try {
            MacOSXUtils.loadLibrary(getServiceResource(MacOSXUtils.getJNILibraryResourceName()),
                MacOSXUtils.getJNILibraryName());
        }
        catch (Exception ex) {
            System.out.println(LocalizedStringResolver.resolve("com.installshield.wizard.platform.macosx.i18n.MacOSXResources",
                "serviceCannotLoadJniLibrary", new String[] { SystemUtilService.NAME,
                    MacOSXUtils.getJNILibraryName() }));

            ex.printStackTrace();
        }
    }

    /**
     * Gets an environment variable for Mac OS X.
     * 
     * @param variableName the name of the variable.
     * @return <code>java.lang.String</code> the value of the variable, or
     *         <code>null</code>
     *         if it doesn't exist.
     * @exception com.installshield.wizard.service.ServiceException if an execution error occurs.
     */
    @Override
    public String getEnvironmentVariable(String variableName) throws ServiceException {
        return Environment.getProcessEnvironmentVariable(variableName);
    }
}
