package com.installshield.util;

/**
 * What a command run by {@link CommandUtils} left: its exit code and the
 * text it wrote to standard output and standard error.
 */
public class CommandResult {

	private int exitCode;
	private String stdout;
	private String stderr;

	public CommandResult(int exitCode, String stdout, String stderr) {
		this.exitCode = exitCode;
		this.stdout = stdout;
		this.stderr = stderr;
	}

	public int getExitCode() {
		return exitCode;
	}

	public String getStdout() {
		return stdout;
	}

	public String getStderr() {
		return stderr;
	}
}
