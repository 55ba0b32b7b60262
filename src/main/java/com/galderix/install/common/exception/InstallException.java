package com.galderix.install.common.exception;

/** An installation step failed on what it was given (a missing folder, a wrong descriptor). */
public class InstallException extends Exception {

	private static final long serialVersionUID = 1L;

	public InstallException (String p_message) {
		super(p_message);
	}
}
