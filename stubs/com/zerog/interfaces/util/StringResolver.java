/*
 * Stand-in for InstallAnywhere's com.zerog.interfaces.util.StringResolver: resolves installer variables
 * in a string.
 */
package com.zerog.interfaces.util;

public interface StringResolver {

    String resolve(String text);

    /** The same, under the name the InstallShield platform code calls. */
    default String resolveString(String text) {
        return resolve(text);
    }
}
