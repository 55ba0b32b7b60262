package com.installshield.util;

import java.io.File;
import java.io.IOException;

/**
 * Starts a process in a given working directory.
 */
public class Java2ProcessExec {

    public Process processExec(String[] command, File dir) throws IOException {
        return Runtime.getRuntime().exec(command, null, dir);
    }
}
