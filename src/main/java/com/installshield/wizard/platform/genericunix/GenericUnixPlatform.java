package com.installshield.wizard.platform.genericunix;

import java.io.File;

/**
 * Tells whether the generic Unix platform pack runs here: on any Unix with a
 * Bourne shell, which its helper scripts need. It scores above the pure Java
 * implementors (1) and below the packs made for one Unix (5).
 */
public class GenericUnixPlatform {

	public static final int COMPATIBILITY = 3;

	public static int getSystemCompatibility() {
		String os = System.getProperty("os.name", "");
		if (File.separatorChar != '/' || os.startsWith("Windows") || os.startsWith("OS/2"))
			return 0;
		return new File("/bin/sh").isFile() ? COMPATIBILITY : 0;
	}
}
