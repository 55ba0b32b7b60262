package com.galderix.install.common.util;

/** Log of an installer action: one line per message on standard error, with its level and the action's name. */
public class InstallLogger {

	private final String name;

	public InstallLogger (String p_name) {
		name = p_name;
	}

	/** Logs the message, and the stack trace of p_ex when it is given. */
	public void log (LogLevel p_level, String p_message, Throwable p_ex) {
		System.err.println(p_level + " [" + name + "] " + p_message);
		if (p_ex != null)
			p_ex.printStackTrace(System.err);
	}
}
