/*
 * Formats a message with java.text.MessageFormat after rewriting the pattern so that a lone single
 * quote prints as itself instead of starting quoted text. A small state machine walks the pattern
 * one character at a time. Each state appends the character, sometimes adding an extra quote, and
 * then picks the next state. The final state may also append a closing quote. The four state
 * objects hold no fields, so one shared instance of each serves every call.
 */
package com.installshield.util;

import java.text.MessageFormat;

public class LocalizedFormatter {
    private static final char SINGLE_QUOTE = '\'';
    private static final char LEFT_BRACE = '{';
    private static final char RIGHT_BRACE = '}';

    
    private static final State TEXT_STATE = new TextState();
    private static final State SINGLE_QUOTE_STATE = new SingleQuoteState();
    private static final State QUOTED_BRACE_STATE = new QuotedBraceState();
    private static final State MESSAGE_ELEMENT_STATE = new MessageElementState();

    
    /**
     * The arguments go to MessageFormat unchanged; only the pattern is rewritten first.
     */
    public static String format(String pattern, Object[] arguments) {
        return MessageFormat.format(repeatQuotes(pattern), arguments);
    }

    // Doubles lone single quotes so MessageFormat keeps them literally,
    // while quoted braces and message elements pass through unchanged.
    private static String repeatQuotes(String pattern) {
        int limit = pattern.length();
        StringBuffer buf = new StringBuffer(limit * 2);
        
        State state = TEXT_STATE;
        for (int i = 0; i < limit; i++) {
            char c = pattern.charAt(i);
            // action must run before next, because SingleQuoteState decides whether to add a quote
            // from the character that follows the quote. Example: "It's {0}" becomes "It''s {0}",
            // so MessageFormat prints the apostrophe.
            state.action(c, buf);
            state = state.next(c);
        }

        
        // A pattern ending in a lone quote, such as "a'", ends in SingleQuoteState, which adds one
        // more quote to give "a''".
        state.endAction(buf);

        return new String(buf);
    }

    
    private static abstract class State {
        void action(char c, StringBuffer buffer) { buffer.append(c); }
        void endAction(StringBuffer buffer) {}
        abstract State next(char c);
    }

    
    private static class TextState extends State {
        State next(char c) {
            if (c == SINGLE_QUOTE) {
                return SINGLE_QUOTE_STATE;
            }
            else if (c == LEFT_BRACE) {
                return MESSAGE_ELEMENT_STATE;
            }
            else {
                return TEXT_STATE;
            }
        }
    }

    
    private static class SingleQuoteState extends State {
        void action(char c, StringBuffer buffer) {
            // A quote followed by another quote or by a brace is left alone, so "''" and "'{'"
            // keep their MessageFormat meaning. Any other following character doubles the quote.
            if (c != SINGLE_QUOTE && c != LEFT_BRACE && c != RIGHT_BRACE) {
                buffer.append(SINGLE_QUOTE);
            }
            buffer.append(c);
        }

        void endAction(StringBuffer buffer) { buffer.append(SINGLE_QUOTE); }

        State next(char c) {
            if (c == LEFT_BRACE || c == RIGHT_BRACE) {
                return QUOTED_BRACE_STATE;
            }
            else {
                return TEXT_STATE;
            }
        }
    }

    
    private static class QuotedBraceState extends State {
        State next(char c) {
            if (c == SINGLE_QUOTE) {
                return TEXT_STATE;
            }
            else {
                return QUOTED_BRACE_STATE;
            }
        }
    }

    
    /**
     * Quotes between braces are never doubled, so "{0,number,'#'}" passes through as written.
     */
    private static class MessageElementState extends State {
        State next(char c) {
            if (c == RIGHT_BRACE) {
                return TEXT_STATE;
            }
            else {
                return MESSAGE_ELEMENT_STATE;
            }
        }
    }
}
