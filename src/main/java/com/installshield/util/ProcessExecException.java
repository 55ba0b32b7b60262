package com.installshield.util;

/**
 * Thrown when a process cannot be started or its output cannot be read.
 */
public class ProcessExecException extends RuntimeException {

    public ProcessExecException(String message) {
        super(message);
    }

    public ProcessExecException(Throwable cause) {
        super(cause);
    }
}
