// Stand-in for DFC: com.documentum.fc.common.DfLogger. Writes to standard error.
package com.documentum.fc.common;

import java.text.MessageFormat;

/** Logs messages ({0}-style arguments) with the source's class name. */
public final class DfLogger {
    private DfLogger() {
    }

    public static void warn(Object source, String message, Object[] params, Throwable t) {
        log("WARN", source, message, params, t);
    }

    public static void error(Object source, String message, Object[] params, Throwable t) {
        log("ERROR", source, message, params, t);
    }

    private static void log(String level, Object source, String message, Object[] params, Throwable t) {
        String name = source instanceof Class ? ((Class<?>) source).getName()
                : source == null ? "" : source.getClass().getName();
        String text = params == null || params.length == 0 ? message : MessageFormat.format(message, params);
        System.err.println(level + " [" + name + "] " + text + (t == null ? "" : ": " + t));
    }
}
