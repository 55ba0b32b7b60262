package com.installshield.wizard.platform.common.environment;

/**
 * Edits the INSTALLSHIELD section of a bash startup script (~/.bash_profile,
 * ~/.bash_login), which takes the Bourne shell syntax.
 */
public class BashShellManager extends BourneShellManager {

	public BashShellManager(String scriptFile) {
		super(scriptFile);
	}
}
