package com.installshield.wizard.platform.win32;

import java.util.StringTokenizer;

/**
 * Tells whether the running system is one the Windows platform pack serves.
 */
public class Win32Platform {

	/**
	 * Returns true if the running system is Windows with a version
	 * (<code>os.version</code>) of at least <code>major.minor</code>.
	 */
	public static boolean isCompatibleWith(int major, int minor) {
		String name = System.getProperty("os.name");
		if (name == null || !name.startsWith("Windows"))
			return false;
		StringTokenizer version = new StringTokenizer(System.getProperty("os.version", "0"), ".");
		int osMajor = version.hasMoreTokens() ? Integer.parseInt(version.nextToken()) : 0;
		int osMinor = version.hasMoreTokens() ? Integer.parseInt(version.nextToken()) : 0;
		return osMajor > major || (osMajor == major && osMinor >= minor);
	}
}
