package com.installshield.wizard.platform.solaris.util;

/**
 * How well the running system fits the Solaris platform pack.
 */
public class SystemCompatability {

    /**
     * 5 on SunOS 5 (Solaris 2 and later), else 0.
     */
    public static int getScore() {
        String name = System.getProperty("os.name");
        if (!"SunOS".equals(name) && !"Solaris".equals(name)) {
            return 0;
        }
        String major = new VersionTokenizer(System.getProperty("os.version", "")).nextToken();
        return major.equals("5") ? 5 : 0;
    }
}
