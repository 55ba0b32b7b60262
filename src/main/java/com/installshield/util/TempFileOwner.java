package com.installshield.util;

/**
 * An object that holds a temporary file open and closes it before
 * the temporary files are deleted.
 */
public interface TempFileOwner {

    public void closeTempFile();
}
