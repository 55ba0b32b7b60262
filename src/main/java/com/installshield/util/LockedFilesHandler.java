package com.installshield.util;

/**
 * Deletes files that were locked when they were to be deleted.
 */
public interface LockedFilesHandler {

    public void deleteLockedFiles(String[] files);
}
