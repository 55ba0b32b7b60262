package com.installshield.wizard.platform.macosx.utils;

/**
 * The environment of the running process on Mac OS X.
 */
public class Environment {

    /**
     * Returns the value of a variable of the running process, or null.
     */
    public static String getProcessEnvironmentVariable(String variableName) {
        return System.getenv(variableName);
    }
}
