package com.installshield.util;

import java.io.InputStream;

/**
 * Consumes the standard output and error streams of a running process.
 */
public interface ProcessOutputHandler {

    public void processOutputData(InputStream out);

    public void processErrorData(InputStream err);
}
