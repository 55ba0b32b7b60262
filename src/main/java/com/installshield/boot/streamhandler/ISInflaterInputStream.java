package com.installshield.boot.streamhandler;

import java.io.BufferedInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.InflaterInputStream;

/**
 * Reads data that may be stored compressed: a stream that starts with a zlib
 * header is inflated, any other stream is passed through as it is.
 */
public class ISInflaterInputStream extends FilterInputStream {

    public ISInflaterInputStream(InputStream in) throws IOException {
        super(open(in));
    }

    private static InputStream open(InputStream in) throws IOException {
        BufferedInputStream buffered = new BufferedInputStream(in);
        buffered.mark(2);
        int b0 = buffered.read();
        int b1 = buffered.read();
        buffered.reset();
        boolean zlib = b0 >= 0 && b1 >= 0 && (b0 & 0x0f) == 8 && ((b0 << 8) | b1) % 31 == 0;
        return zlib ? new InflaterInputStream(buffered) : buffered;
    }
}
