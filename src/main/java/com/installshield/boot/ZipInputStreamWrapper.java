package com.installshield.boot;

import java.io.FilterInputStream;
import java.io.InputStream;

/**
 * Passes a ZIP entry's data through. Closing the wrapper does not close the
 * ZIP stream beneath it, so the next entry can still be read.
 */
public class ZipInputStreamWrapper extends FilterInputStream {

    public ZipInputStreamWrapper(InputStream in) {
        super(in);
    }

    public void close() {
    }
}
