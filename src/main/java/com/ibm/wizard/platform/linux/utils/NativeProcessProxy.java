/*
 * Runs an external command when run is called, then keeps its first output line and its exit code
 * for the getters, which hold their initial values until run finishes.
 */
package com.ibm.wizard.platform.linux.utils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class NativeProcessProxy implements Runnable {

	String[] command;

	private String result = "";

	/**
	 * Stays -1 when the command could not be started.
	 */
	private int exitValue = -1;

	

	public NativeProcessProxy( String[] command) {

		this.command = command;

	}

	public void run() {
		BufferedReader reader = null;
		Process process = null;
		try {
			process = Runtime.getRuntime().exec(command, null);
			// wait for process.
			process.waitFor();
			InputStream in = process.getInputStream();
			reader = new BufferedReader(new InputStreamReader(in));

			// Only the first line is kept; it is null if the command printed nothing.
			result = reader.readLine();
		} catch ( Exception e) {
			if ( System.getProperty( "is.debug") != null) {
				e.printStackTrace();
			}

		} finally {
			try {
				exitValue = process.exitValue();
				reader.close();
			} catch (Throwable ignored) {
			}
			if (process != null) {
				process.destroy();
			}
		}

	}

	public String getResult() {

		return result;

	}

	public int getExitValue() {

		return exitValue;

	} 

}
