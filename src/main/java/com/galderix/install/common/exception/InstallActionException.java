package com.galderix.install.common.exception;

/** An installer action could not do its work (a file not installed, a variable not set). */
public class InstallActionException extends Exception {

	private static final long serialVersionUID = 1L;

	public InstallActionException (String p_message) {
		super(p_message);
	}
}
