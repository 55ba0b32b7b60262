package com.installshield.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Runs a command to its end and keeps what it printed.
 */
public class CommandUtils {

	/**
	 * Runs <code>command</code> with <code>args</code> (no shell involved unless
	 * the command is one, e.g. "sh", {"-c", script}) and waits for it. Both
	 * output streams are read while it runs, so a talkative command cannot block.
	 */
	public static CommandResult executeCommand(String command, String[] args) throws Exception {
		String[] cmd = new String[args.length + 1];
		cmd[0] = command;
		System.arraycopy(args, 0, cmd, 1, args.length);

		Process process = Runtime.getRuntime().exec(cmd);
		process.getOutputStream().close();
		final InputStream err = process.getErrorStream();
		final ByteArrayOutputStream errBytes = new ByteArrayOutputStream();
		Thread errReader = new Thread() {
			public void run() {
				copy(err, errBytes);
			}
		};
		errReader.start();
		ByteArrayOutputStream outBytes = new ByteArrayOutputStream();
		copy(process.getInputStream(), outBytes);
		int exitCode = process.waitFor();
		errReader.join();
		return new CommandResult(exitCode, outBytes.toString(), errBytes.toString());
	}

	private static void copy(InputStream in, ByteArrayOutputStream out) {
		byte[] buf = new byte[4096];
		try {
			for (int n; (n = in.read(buf)) != -1; )
				out.write(buf, 0, n);
			in.close();
		}
		catch (IOException e) {
			// the process closed its stream
		}
	}
}
