package com.installshield.util;

import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class StringUtils {

    /**
     * Parses a comma-delimited string into an array of string objects.
     * @param stringToParse comma-delimited array of strings
     * @return string array
     */
    public static String[] parseCommaDelimitedString(String stringToParse) {
        return parseDelimitedString(stringToParse, ",");
    }

    /**
     * Creates a delimited string from an array of string objects
     * @param args String[] to be turned into a delimited string
     * @param delimiter String
     * @return String delimiter-delimited string of objects in the <b>args</b> array
     */
    public static String createDelimitedString(String[] args, String delimiter) {
        StringBuffer buffer = new StringBuffer();
        if (args != null) {
            for (int i = 0; i < args.length; i++) {
                if (buffer.length() > 0) {
                    buffer.append(delimiter);
                }
                buffer.append(args[i]);
            }
        }

        return buffer.toString();
    }

    /**
     * Creates a comma-delimited string from an array of string objects
     * @param args String[] to be turned into a comma-delimited string
     * @return String comma-delimited string of objects in the <b>args</b> array
     */
    public static String createCommaDelimitedString(String[] args) {
        return createDelimitedString(args, ",");
    }

    /**
     * Parses a delimited string into an array of string objects.
     * @param stringToParse delimiter-delimited array of strings
     * @param delimiter the delimiter characters
     * @return string array
     */
    public static String[] parseDelimitedString(
        String stringToParse,
        String delimiter) {
        String[] parsedStrings = new String[0];
        if (stringToParse != null) {
            StringTokenizer tokens = new StringTokenizer(stringToParse, delimiter);
            parsedStrings = new String[tokens.countTokens()];

            int i = 0;
            while (tokens.hasMoreTokens()) {
                parsedStrings[i++] = tokens.nextToken();
            }
        }
        return parsedStrings;
    }

    /**
     * Returns true if the string consists solely of whitespaces or is empty.
     * @param s The string.
     */
    public static boolean isWhitespace(String s) {
        for (int i = 0; i < s.length(); i++) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns true if the string contains a space character.
     * @param s The string.
     */
    public static boolean containsWhitespace(String s) {
        int index = s.indexOf(" ");
        if (index != -1) {
            return true;
        }
        return false;
    }

    /**
     * Replaces instances of the specified sequence of characters within the
     * specified string with another sequence of characters.
     * @param str the original string
     * @param find the sequence of characters to find
     * @param replaceWith the sequence of characters to replace found sequences
     * @return the new string
     */
    public static String replace(String str, String find, String replaceWith) {
        if (str == null
            || str.length() == 0
            || find == null
            || find.length() == 0
            || replaceWith == null
            || find.equals(replaceWith)) {
            return str;
        }
        int findLen = find.length();
        int strLen = str.length();
        int i = 0;
        boolean done = false;
        StringBuffer buf = new StringBuffer(strLen);
        while ((!done) && (i < strLen)) {
            int index = str.indexOf(find, i);
            if (index < 0) {
                buf.append(str.substring(i));
                done = true;
            } else {
                buf.append(str.substring(i, index));
                buf.append(replaceWith);
                i = index + findLen;
            }
        }
        return buf.toString();
    }

    /**
     * Creates a string from an array of a repeated character.
     * @param c the character to repeat
     * @param count then number of times to repeat the character
     */
    public static String createString(char c, int count) {
        StringBuffer buf = new StringBuffer();

        for (int i = 0; i < count; i++) {
            buf.append(c);
        }
        return buf.toString();
    }

    /**
     * Compares two version strings.  The version strings are logically
     * split on periods, and each part is compared to its counterpart in
     * the other version string.
     *
     * When all common parts are equal, the string with fewer parts comes
     * first.  For example, "1.1.1" is considered less than "1.1.1.0".
     * This comparison evaluates to a negative integer.
     */
    public static int compareVersionStrings(String ver1, String ver2) {
        String[] ver1Tokens = parseDelimitedString(ver1, ".");
        String[] ver2Tokens = parseDelimitedString(ver2, ".");
        for (int i = 0; i < ver1Tokens.length; i++) {
            String ver1Token = ver1Tokens[i];
            try {
                String ver2Token = ver2Tokens[i];
                int compareVal = ver1Token.matches("\\d+") && ver2Token.matches("\\d+") ? new java.math.BigInteger(ver1Token).compareTo(new java.math.BigInteger(ver2Token)) : ver1Token.compareToIgnoreCase(ver2Token);
                if (0 != compareVal) {
                    return compareVal;
                }
            } catch (ArrayIndexOutOfBoundsException e) {
                return ver1Tokens.length - ver2Tokens.length;
            }
        }
        if (ver2Tokens.length > ver1Tokens.length) {
            return ver1Tokens.length - ver2Tokens.length;
        }
        return 0;
    }

//////////////////////
////  GNU regexp  ////
///////////////////////
    /**
     *
     * Translates a pattern of wildcards (*, ?) into a GNU-compatible regular
     * expression pattern.
     *
     * @param pattern the pattern string, contains '?' or '*' wildcards
     *
     */
    private static String translateToGNUPattern(String pattern) {
        StringBuffer buf = new StringBuffer();
        boolean quoting = false;

        for (int i = 0; i < pattern.length(); i++) {
            if ((pattern.charAt(i) == '*')
                || (pattern.charAt(i) == '?')
                || (pattern.charAt(i) == '\\')) {
                if (pattern.charAt(i) == '\\') {
                    if (quoting) {
                        buf.append("\\E");
                        quoting = false;
                    }
                    buf.append('\\');
                    buf.append('\\');
                }

                else if (pattern.charAt(i) == '*') {
                    if (quoting) {
                        buf.append("\\E");
                        quoting = false;
                    }
                    buf.append('.');
                    buf.append('*');
                }

                else if (pattern.charAt(i) == '?') {
                    if (quoting) {
                        buf.append("\\E");
                        quoting = false;
                    }
                    buf.append('.');
                }
            }

            else {
                if (!quoting) {
                    buf.append("\\Q");
                    quoting = true;
                }

                buf.append(pattern.charAt(i));
            }

            if (quoting && (i == pattern.length() - 1)) {
                buf.append("\\E");
            }
        }

        return buf.toString();
    }

    public static boolean findPattern(String value, String pattern) {
        try {
            Pattern pat = Pattern.compile(pattern);
            Matcher matcher = pat.matcher(value);
            return matcher.find();
        } catch (PatternSyntaxException e) {
            return false;
        }
    }

    /**
     *
     * Checks if the embedded GNU regular expression will match for <code>value</code>.
     *
     * @param value the string value
     * @param pattern the pattern which represents a set of regular expressions
     * @param useGNU true to use the expressions as given, false to treat them
     *      as wildcard patterns
     * @returns true if either of the regular expressions match the string
     * @throws PatternSyntaxException if there was a syntax error in the
     *      pattern
     */
    public static boolean matchPattern(
        String value,
        String pattern, boolean useGNU)
        throws PatternSyntaxException {

        StringTokenizer tok = new StringTokenizer(pattern, ";", false);

        boolean patternMatches = false;

        // loop through each expression
        while (!patternMatches && tok.hasMoreTokens()) {
            String currPattern = tok.nextToken().trim();

            if (currPattern != null && currPattern.length() > 0) { 
			    if (useGNU) {
					patternMatches = Pattern.matches(currPattern, value);
				} else {
	                // check for a match
		            patternMatches = Pattern.matches(
			            translateToGNUPattern(currPattern) + "$",
				        value);
				}
            }
        }

        return patternMatches;
    }
}
