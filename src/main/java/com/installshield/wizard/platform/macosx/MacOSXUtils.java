package com.installshield.wizard.platform.macosx;

import com.installshield.util.LibraryLoader;
import com.installshield.util.LocalizedStringResolver;

import java.net.URL;

public class MacOSXUtils {

    /** name of the verify class */
    public static final String JVM_VERIFY_CLASS_NAME = "Verify.jar";

    /** name of the launcher resource name */
    public static final String LAUNCHER_NAME = "launcher";

    /** jvm key */
    public static final String JVM_KEY = "macosx";

    /** name of the JNI lib */
    private static final String JNI_LIBRARY_NAME = "libmacosxppk.jnilib";

    /** home dir for mac app bundles */
    private static final String MACOSX_APPBUNDLE = "AppBundle";

    /** MacOSX classes and resources subdirectory */
    private static final String CLASS_RESOURCE_DIR = "reslib/macosxppk/";

    /**
     * Computes the system compatibility.
     * 
     * @return <code>int</code>, the system compatibility.
     */
    public static int getSystemCompatibility() {
        int result = 0;

        try {
            if (MacOSXPlatform.isCompatibleWith(1, 1)) {
                result = 5;
            }
        }
        catch (Exception genErr) {
            genErr.printStackTrace();
        }

        return result;
    }

    /**
     * Loads a JNI library from the specified URL.
     * 
     * @param libraryURL the <code>URL</code> of the library to load.
     * @param name the name of the library to load.
     */
    public static void loadLibrary(URL libraryURL, String name) {
        try {
            LibraryLoader.loadLibrary(libraryURL, name);
        }
        catch (Throwable ex) {
            System.out
                .println(LocalizedStringResolver.resolve("com.installshield.wizard.platform.macosx.i18n.MacOSXResources",
                    "MacOSXUtils.cannotLoadJniLibrary", new String[] { libraryURL
                        .toString() }));
            ex.printStackTrace();
        }
    }

    /**
     * Gets the directory (relative to the build home) where classes and resources get built into for
     * this platform. Mimics
     * getMacOSXPPKSubdir();
     * 
     * @return <code>java.lang.String</code> the directory name.
     */
    public static String getMacOSXPPKBuildSubdir() {
        return "macosxppk/";
    }

    /**
     * Gets the Mac OS X app bundle home dir.
     * 
     * @return <code>String</code> name of the app bundle home directory.
     */
    public static String getMacAppBundleBuildHome() {
        return MACOSX_APPBUNDLE;
    }

    /**
     * Gets the name of the platform launcher, same as
     * getPlatformLauncherResource()
     * but relative to the build home.
     * 
     * @return <code>java.lang.String</code> the platform launcher name.
     */
    public static String getPlatformLauncherBuildResource() {
        return getMacOSXPPKBuildSubdir() + LAUNCHER_NAME;
    }

    /**
     * Gets the name of the verify class, same as
     * getVerifyClassResource()
     * but relative to the build home.
     * 
     * @return <code>java.lang.String</code> the verify class.
     */
    public static String getVerifyClassBuildResource() {
        return getMacOSXPPKBuildSubdir() + JVM_VERIFY_CLASS_NAME;
    }

    /**
     * Gets the directory (relative to the root of the project) where platform-specific source
     * resides, i.e. "macosxppk/".
     * 
     * @return <code>java.lang.String</code> the source directory.
     */
    public static String getMacOSXPPKSubdir() {
        return "macosxppk/";
    }

    /**
     * Gets the directory (relative to the build home) where platform-specific classes and resources
     * get built into, i.e. "reslib/macosxppk/".
     * 
     * @return <code>java.lang.String</code> the directory name.
     */
    public static String getClassResourceSubdir() {
        return CLASS_RESOURCE_DIR;
    }

    /**
     * Gets the Mac OS X app bundle home dir.
     * 
     * @return name of the app bundle home directory.
     */
    public static String getMacAppBundleHome() {
        return MACOSX_APPBUNDLE;
    }

    /**
     * Gets the resource name of the JNI library.
     * 
     * @return <code>java.lang.String</code> the resource name.
     */
    public static String getJNILibraryResourceName() {
        return getClassResourceSubdir() + getJNILibraryName();
    }

    /**
     * Gets the name of the JNI library (just the library name, not the path).
     * 
     * @return <code>java.lang.String</code> the library name.
     */
    public static String getJNILibraryName() {
        return JNI_LIBRARY_NAME;
    }

    /**
     * Gets the name of the platform launcher.
     * 
     * @return <code>java.lang.String</code> the platform launcher.
     */
    public static String getPlatformLauncherResource() {
        return getClassResourceSubdir() + LAUNCHER_NAME;
    }

    /**
     * Gets the name of the verify class.
     * 
     * @return <code>java.lang.String</code> the verify class.
     */
    public static String getVerifyClassResource() {
        return getClassResourceSubdir() + JVM_VERIFY_CLASS_NAME;
    }

}
