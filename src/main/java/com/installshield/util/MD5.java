/*
 * Feeds bytes into a JDK MD5 digest through write calls; toHash returns the 16-byte hash and
 * resets the digest for reuse. toHex formats any byte array as lower-case hex.
 */
package com.installshield.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 sum of the bytes written to it.
 */
public class MD5 {

    private MessageDigest digest;

    public MD5() {
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e.toString());
        }
    }

    public void write(byte[] bytes) {
        digest.update(bytes);
    }

    public byte[] toHash() {
        return digest.digest();
    }

    /** Lower-case hex of the bytes, two digits each. */
    public static String toHex(byte[] bytes) {
        StringBuffer hex = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            // The shift keeps the byte's sign, so the mask clears the extra bits; for example,
            // byte -1 gives f and then f, which makes ff.
            hex.append(Character.forDigit((bytes[i] >> 4) & 0xf, 16));
            hex.append(Character.forDigit(bytes[i] & 0xf, 16));
        }
        return hex.toString();
    }
}
