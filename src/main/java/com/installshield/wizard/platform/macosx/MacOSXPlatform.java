package com.installshield.wizard.platform.macosx;

import java.util.StringTokenizer;

/**
 * Tells whether the running system is one the Mac OS X platform pack serves.
 */
public class MacOSXPlatform {

    /**
     * Returns true if the running system is Mac OS X with a version
     * (<code>os.version</code>) of at least <code>major.minor</code>.
     */
    public static boolean isCompatibleWith(int major, int minor) {
        String name = System.getProperty("os.name");
        if (name == null || !name.startsWith("Mac OS X"))
            return false;
        StringTokenizer version = new StringTokenizer(System.getProperty("os.version", "0"), ".");
        int osMajor = version.hasMoreTokens() ? Integer.parseInt(version.nextToken()) : 0;
        int osMinor = version.hasMoreTokens() ? Integer.parseInt(version.nextToken()) : 0;
        return osMajor > major || (osMajor == major && osMinor >= minor);
    }
}
