package com.ibm.wizard.platform.linux.utils;

/**
 * Debug output of the Linux platform pack, printed when the is.debug property is set.
 */
public class SimpleLinuxPPKLogger {

    public static void log(String message) {
        if (System.getProperty("is.debug") != null) {
            System.out.println("linuxppk: " + message);
        }
    }
}
