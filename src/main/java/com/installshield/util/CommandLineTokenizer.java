/*
 * Splits a command line into string tokens and hands them out as an Enumeration. The whole line is
 * parsed at construction, with parse alternating consumeToken and skipws. Quoted runs become
 * single tokens, and a backslash copies the next character literally. createSpaceDelimitedString
 * goes the other way, quoting and escaping each item so the result parses back to the same items.
 */
package com.installshield.util;

import java.util.Enumeration;
import java.util.Vector;

public class CommandLineTokenizer implements Enumeration {
    private Enumeration tokens;

    public CommandLineTokenizer(String commandLine) {
        tokens = parse(commandLine).elements();
    }

    private static Vector parse(String commandLine) {
        if (commandLine == null)
            return new Vector();

        Vector tokens = new Vector();
        // Leading whitespace is passed to consumeToken as an empty unquoted token, which is then
        // dropped.
        for (int i = 0; i < commandLine.length(); i = skipws(commandLine, i))
            i = consumeToken(commandLine, i, tokens);

        return tokens;
    }

    private static int consumeToken(String commandLine, int offset, Vector out) {
        // Ends up holding the opening quote character, or 0 for an unquoted token.
        char open = (char) -1;
        if (offset < commandLine.length()) {
            char c = commandLine.charAt(offset);
            if (c == '\"' || c == '\'') {
                open = c;
                offset++;
            }

            else
                open = 0;

            StringBuffer buf = new StringBuffer();

            // tokenize
            boolean done = false;
            while (offset < commandLine.length() && !done) {
                c = commandLine.charAt(offset++);
                // A quoted token ends only at its matching quote, so any spaces inside it are
                // kept.
                if (open != (char) -1 && c == open) {
                    // done tokenizing this string
                    done = true;
                }

                else if (open == 0 && Character.isWhitespace(c)) {
                    // end of token
                    done = true;
                }

                else {
                    // An escaped quote does not close the token, and a backslash that is the last
                    // character is kept as is.
                    if (c == '\\' && offset < commandLine.length())
                        c = commandLine.charAt(offset++);

                    buf.append(c);
                }
            }

            // Keeps empty quoted tokens, so '' yields "", but discards empty unquoted ones.
            if (buf.length() > 0 || open != 0) {
                out.addElement(buf.toString());
            }
        }

        return offset;
    }

    private static int skipws(String commandLine, int offset) {
        while (offset < commandLine.length() && Character.isWhitespace(commandLine.charAt(offset)))
            offset++;

        return offset;
    }

    public boolean hasMoreElements() {
        return tokens.hasMoreElements();
    }

    public Object nextElement() {
        return tokens.nextElement();
    }

    public static String createSpaceDelimitedString(String[] items) {
        StringBuffer
            buf = new StringBuffer();

        int ii;

        for (ii = 0; ii < items.length; ++ii) {
            if (buf.length() > 0)
                buf.append(" ");

            String
                token = insertDoubleSlashes(items[ii]);

            // For example, {a b, c"d} becomes "a b" "c\"d".
            buf.append('"');
            buf.append(token);
            buf.append('"');
        }

        return buf.toString();
    }

    private static String insertDoubleSlashes(String string) {
        StringBuffer
            buf = new StringBuffer();

        int ii;

        for (ii = 0; ii < string.length(); ++ii) {
            if (string.charAt(ii) == '\\' || string.charAt(ii) == '"')
                buf.append("\\");

            buf.append(string.charAt(ii));
        }

        return buf.toString();
    }
}
