/*
 * Stand-in for InstallAnywhere's com.zerog.interfaces.util.DebugLog: the installer's debug output, with a
 * logging context and four levels.
 */
package com.zerog.interfaces.util;

public interface DebugLog {

    String getLoggingContext();

    void setLoggingContext(String context);

    void error(String message);

    void info(String message);

    void trace(String message);

    void debug(String message);
}
