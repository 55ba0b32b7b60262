/*
 * Stand-in for InstallAnywhere's com.zerog.interfaces.util.regex.RegexEvaluator: matches a string
 * against a regular expression.
 */
package com.zerog.interfaces.util.regex;

public interface RegexEvaluator {

    boolean matches(String string, String regExpr) throws RegExprSyntaxException;
}
