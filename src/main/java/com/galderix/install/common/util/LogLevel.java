package com.galderix.install.common.util;

/** Severity of a line in an installer action's log. */
public enum LogLevel {
	DBG, WARNING, ERROR, FATAL
}
