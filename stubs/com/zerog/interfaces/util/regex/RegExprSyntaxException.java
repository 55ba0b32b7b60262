/*
 * Stand-in for InstallAnywhere's com.zerog.interfaces.util.regex.RegExprSyntaxException: a regular
 * expression that does not parse.
 */
package com.zerog.interfaces.util.regex;

public class RegExprSyntaxException extends Exception {

    public RegExprSyntaxException(String message) {
        super(message);
    }
}
