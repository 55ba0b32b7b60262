package com.installshield.wizard.platform.common.util;

import java.security.SecureRandom;

/**
 * The traditional DES-based crypt(3) of Unix password files, as
 * <code>useradd -p</code> takes it; the work is done by commons-codec.
 */
public class UnixCrypt {

	private static final String SALT_CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789./";
	private static final SecureRandom random = new SecureRandom();

	/** Encrypts a password with a two-character salt; the result starts with the salt. */
	public static String crypt(String salt, String original) {
		return org.apache.commons.codec.digest.UnixCrypt.crypt(original, salt);
	}

	/** Two characters picked at random from the salt alphabet. */
	public static String getRandomSalt() {
		return "" + SALT_CHARS.charAt(random.nextInt(64)) + SALT_CHARS.charAt(random.nextInt(64));
	}
}
