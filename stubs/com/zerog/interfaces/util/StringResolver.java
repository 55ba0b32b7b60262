/*
 * Stand-in for InstallAnywhere's com.zerog.interfaces.util.StringResolver: resolves installer variables
 * in a string.
 */
package com.zerog.interfaces.util;

public interface StringResolver {

    String resolveString(String text);
}
