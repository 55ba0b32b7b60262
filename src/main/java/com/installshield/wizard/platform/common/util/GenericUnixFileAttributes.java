package com.installshield.wizard.platform.common.util;

import com.installshield.util.FileAttributes;

import java.io.File;

/**
 * Converts between Unix permission bits (as in <code>chmod</code>) and
 * {@link FileAttributes}.
 */
public class GenericUnixFileAttributes {

	public static final int S_IRUSR = 0400, S_IWUSR = 0200, S_IXUSR = 0100;
	public static final int S_IRGRP = 040, S_IWGRP = 020, S_IXGRP = 010;
	public static final int S_IROTH = 04, S_IWOTH = 02, S_IXOTH = 01;

	// mode bits, each beside its FileAttributes bit
	private static final int[][] BITS = {
		{ S_IRUSR, FileAttributes.OWNER_READABLE }, { S_IWUSR, FileAttributes.OWNER_WRITEABLE },
		{ S_IXUSR, FileAttributes.OWNER_EXECUTABLE }, { S_IRGRP, FileAttributes.GROUP_READABLE },
		{ S_IWGRP, FileAttributes.GROUP_WRITEABLE }, { S_IXGRP, FileAttributes.GROUP_EXECUTABLE },
		{ S_IROTH, FileAttributes.WORLD_READABLE }, { S_IWOTH, FileAttributes.WORLD_WRITEABLE },
		{ S_IXOTH, FileAttributes.WORLD_EXECUTABLE } };

	/** The attributes of a file with the given permission bits. */
	public static FileAttributes getAttributeObject(int mode) {
		FileAttributes attributes = new FileAttributes();
		for (int i = 0; i < BITS.length; i++)
			attributes.setAttributeState(BITS[i][1], (mode & BITS[i][0]) != 0);
		return attributes;
	}

	/** As above, marking a directory and a hidden (dot) file too. */
	public static FileAttributes getAttributeObject(String file, int mode) {
		FileAttributes attributes = getAttributeObject(mode);
		File f = new File(file);
		attributes.setAttributeState(FileAttributes.DIRECTORY, f.isDirectory());
		attributes.setAttributeState(FileAttributes.HIDDEN, f.getName().startsWith("."));
		return attributes;
	}

	/** The permission bits the attributes describe. */
	public static int getMode(FileAttributes attributes) {
		int mode = 0;
		for (int i = 0; i < BITS.length; i++) {
			if (attributes.getAttributeState(BITS[i][1]))
				mode |= BITS[i][0];
		}
		return mode;
	}

	/** The permission bits in octal, as the shell helper passes them to chmod. */
	public static String getGUMode(FileAttributes attributes) {
		return Integer.toOctalString(getMode(attributes));
	}
}
