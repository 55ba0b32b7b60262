/*
 * Writes and reads a metadata record guarded by an MD5 digest of subclass-supplied state bytes
 * followed by a byte key. write emits the INF_ID digest line before the subclass output; read lets
 * the subclass parse first, then recomputes the digest from that parsed state and compares it with
 * the stored entry.
 */
package com.installshield.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.URL;
import java.util.Dictionary;

public abstract class SecureMetaInf extends MetaInf {

    private static final String DIGEST_KEY = "INF_ID";

    private byte[] key;

    public SecureMetaInf(byte[] key) {
        this.key = key;
    }

    public SecureMetaInf(URL source, byte[] key) throws IOException {
        this(source.openStream(), key);
    }

    public SecureMetaInf(InputStream in, byte[] key) throws IOException {
        this.key = key;
        // Reading happens inside the constructor, so a digest mismatch makes construction itself
        // throw IOException.
        read(getData(in));
    }

    public void read(Dictionary data) throws IOException {

        // Subclass state is filled before verification, so it stays populated even when read then
        // throws.
        readObject(data);

        // verify the digest
        boolean verified = false;

        String digestKey = (String) data.get(DIGEST_KEY);
        try {
            if (digestKey != null) {
                // Exact, case-sensitive match against the stored hex text; a missing INF_ID entry
                // leaves verified false.
                verified = createDigest().equals(digestKey);
            }
        } catch (Exception genErr) {
            // Any digest failure counts as a mismatch; the trace prints only when is.debug is set.
            if (System.getProperty("is.debug") != null) {
                genErr.printStackTrace();
            }

            verified = false;
        }

        if (!verified) {
            throw new IOException("file has changed since it was created");
        }
    }

    public void write(OutputStream out) throws IOException {
        PrintWriter writer = new PrintWriter(out, true);
        writeDigest(writer);
        writeObject(writer);
    }

    private void writeDigest(PrintWriter writer) throws IOException {
        writer.println(DIGEST_KEY + ": " + createDigest());
    }

    private String createDigest() throws IOException {
        // create a byte array from the current object
        ByteArrayOutputStream bytesOut = new ByteArrayOutputStream();
        PrintWriter writer = new PrintWriter(bytesOut, true);
        writeObjectDigest(writer);
        writer.flush();

        // create a MD5 digest from the object's state plus the key
        MD5 md5 = new MD5();
        md5.write(bytesOut.toByteArray());
        // The key follows the state bytes; reordering these writes changes every digest.
        md5.write(key);

        writer.close();
        bytesOut.close();

        // return a hex string from the MD5 sum
        return MD5.toHex(md5.toHash());
    }

    protected abstract void readObject(Dictionary data) throws IOException;

    protected abstract void writeObject(PrintWriter writer) throws IOException;

    /**
     * Must produce identical bytes from identical state on both sides, or verification fails.
     */
    protected abstract void writeObjectDigest(PrintWriter writer)
        throws IOException;
}
