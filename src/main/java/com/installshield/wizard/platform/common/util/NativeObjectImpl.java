/*
 * Drives an external helper executable as a line-based request and reply server. init starts the
 * process and checks a handshake, each invokeMethod writes one request line to the helper's stdin
 * and reads one reply line from its stdout, and destroy asks the helper to stop. The handshake
 * needs the first output line to equal the magicNumber constant and the second to be listed in
 * supportedVersions; otherwise init throws ServiceException(1). The process, its streams and the
 * shared request buffer are instance state, so the invoke and destroy methods are synchronized and
 * handle one request at a time. After destroy, process is null and every invoke throws
 * IllegalStateException.
 */
package com.installshield.wizard.platform.common.util;

import com.installshield.wizard.service.ServiceException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.Hashtable;

public class NativeObjectImpl implements NativeObject {

	private String exeName;
	private java.lang.Process process;
	private PrintWriter out;
	private BufferedReader stdoutStream;
	private BufferedReader stderrStream;
	/**
	 * Holds request strings that have already failed once and caused a restart, so that a second
	 * failure of the same string throws instead of restarting again.
	 */
	private Hashtable retryHashtable = new Hashtable();

	private static final String ERROR = "ERROR";
	private static final String magicNumber = "829498192872947";
	private static final String[] supportedVersions = { "1" };

	public NativeObjectImpl(String exeFileName) throws IOException, ServiceException 
	{
		exeName = exeFileName;
		init();
	}

	/**
	 * Also used to restart the helper after a failed call, replacing the process and all three
	 * streams. A missing first line (null) or an unlisted version falls through to the throw.
	 */
	public void init() throws IOException, ServiceException {
		process = Runtime.getRuntime().exec(exeName);

		out = new PrintWriter(process.getOutputStream());
			
		stdoutStream = new BufferedReader( new InputStreamReader(
				process.getInputStream()));
		stderrStream = new BufferedReader( new InputStreamReader(
				process.getErrorStream()));
		String magicNumber = stdoutStream.readLine();
		if (NativeObjectImpl.magicNumber.equals(magicNumber)) {
			String version = stdoutStream.readLine();
			boolean versionIsSupported = false;
			for (int i = 0; i < supportedVersions.length; i++) {
				if (supportedVersions[i].equals(version)) {
					versionIsSupported = true;
					break;
				}
			}
			if (versionIsSupported) {
				return;
			}
		}
		throw new ServiceException(1);

	}

	@Override
	public synchronized Object invokeMethod(String methodName,
			Class[] parameterTypes, Object[] parameterValues)
			throws ServiceException {

		return invokeMethod(methodName, parameterTypes, parameterValues, 0);

	}

	/**
	 * Checks that both arrays have the same length and that the runtime type of the values array
	 * is String[]. A String[] passed as Object[] is accepted, but an Object[] that happens to hold
	 * strings is rejected.
	 */
	@Override
	public synchronized Object invokeMethod(String methodName,
			Class[] parameterTypes, Object[] parameterValues, int timeout)
			throws ServiceException {

		if (process == null) {
			throw new IllegalStateException("native executable is destroyed");
		}

		if (parameterTypes.length != parameterValues.length) {
			throw new ServiceException(
					2,
					"parameterTypes and parameterValues must have the same number of elements");
		}

		if (!(parameterValues instanceof String[])) {
			throw new ServiceException(
					2,
					"parameterValues must be array of Strings");
		}

		return invokeMethod(methodName, (String[])parameterValues, timeout);

	}

	@Override
	public synchronized String invokeMethod(String methodName,
			String[] parameterValues) throws ServiceException {

		return invokeMethod(methodName, parameterValues, 0);

	}

	/**
	 * Request format: the method name, a space, then each value in double quotes followed by a
	 * space, then a newline. For example, getFileOwner with /etc/passwd sends getFileOwner
	 * "/etc/passwd" and a newline. The reply is the next single stdout line.
	 */
	@Override
	public synchronized String invokeMethod(String methodName,
			String[] parameterValues, int timeout) throws ServiceException {

		if (process == null) {
			throw new IllegalStateException("native executable is destroyed");
		}

		try {
			
			// buffer is a field reused across calls, so it is emptied first; below it is replaced
			// by the filtered copy.
			buffer.delete(0, buffer.length());
			
			buffer.append(methodName).append(' ');

			for (int i = 0; i < parameterValues.length; i++) {
				buffer.append('"').append(parameterValues[i]).append('"')
						.append(' ');
			}
			
			buffer.append('\n');
			
			//the buffer can contain '$' characters, so each one is prefixed
			//with two backslashes for the shell script to work
			
			StringBuffer filteredBuffer = new StringBuffer();
			
			// Example: the value a$b is sent as "a\\$b", with two literal backslashes before the
			// dollar sign.
			for ( int i = 0 ; i < buffer.length() ; i++ ) {
				
				if ( buffer.charAt( i ) == '$' ) {
					filteredBuffer.append("\\\\").append( '$');
				} else  {
					filteredBuffer.append( buffer.charAt( i ) );
				}
			}
			buffer = filteredBuffer;
			
			if (System.getProperty("is.debug") != null) {
				System.out.println("invoking the function " + methodName
						+ " with parameters " + buffer.toString());
			}

			String bufferStr = buffer.toString();
			out.write(bufferStr);
			out.flush();
			String so = stdoutStream.readLine();

			// A closed stdout (null) or the literal reply ERROR counts as failure. The first
			// failure of a given request string restarts the helper and resends that request once.
			// The retry rebuilds the same string, finds it in retryHashtable and throws instead of
			// looping.
			if (so == null || so.equals(ERROR)) {
				Object obj = retryHashtable.get(bufferStr);

				if (obj == null) {

					// restart the native process and retry this call once
					retryHashtable.put(bufferStr, "dummy");
					// finalize calls destroy, which sends stop and waits for the old process,
					// before init starts a fresh one.
					finalize();
					init();
					return invokeMethod(methodName, parameterValues, 0);
				} else {
					retryHashtable.remove(bufferStr);
					// This is thrown inside the try, so the catch below wraps it in another
					// ServiceException. The catch wraps stream IOExceptions and restart failures
					// the same way.
					ServiceException se = new ServiceException(2);
					throw se;
				}
			}

			// A success clears any retry mark, so a later failure of the same request gets its own
			// restart.
			retryHashtable.remove(bufferStr);
			return so;
		}
		catch (Exception e) {
			throw new ServiceException(e);
		}

	}

	@Override
	public synchronized void destroy() {

		// Calling destroy again does nothing, because process is set to null in the finally block.
		if (process == null) {
			return;
		}

		try {

			// Sends stop through a new writer on the same stdin and waits for the helper to exit.
			// If writing or waiting throws, the process is killed instead.
			PrintWriter out = new PrintWriter(process.getOutputStream());
			out.write("stop" + '\n');
			out.flush();
			process.waitFor();
		}
		catch (Exception e) {
			process.destroy();
		}
		finally {
			process = null;
		}
	}

	@Override
	protected void finalize() {
    	destroy();
    	process=null;
	}

	@Override
	public boolean isAlive() {

		if (process == null) {
			return false;
		}

		try {
			// exitValue throws while the process is still running, and any exception here is read
			// as alive.
			process.exitValue();
		}
		catch (Exception e) {
			return true;
		}

		return false;
	}

	/**
	 * Manual check: args[0] is the helper path. It calls getFileOwner five times, then
	 * setFileOwner once, then stops the helper.
	 */
	public static void main(String[] args) {
		try {
			if (args.length > 0) {
				NativeObject no = new NativeObjectImpl(args[0]);
				String s = null;
				for (int i = 0; i < 5; i++) {
					s = no.invokeMethod("getFileOwner",
							new String[] { "/etc/passwd" });
					System.out.println("got =" + s);
				}
				no.invokeMethod("setFileOwner", new String[] {
						"/home/testuser/mar2004/log.txt", "testuser" });
				no.destroy();
			}
			else {
				System.err.println("shell script path is missing");
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Shared request buffer, reset at the start of each invokeMethod and touched only inside the
	 * synchronized invoke methods.
	 */
	StringBuffer buffer = new StringBuffer();	
}
