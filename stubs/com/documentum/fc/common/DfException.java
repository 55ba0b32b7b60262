// Stand-in for DFC (Documentum Foundation Classes): com.documentum.fc.common.DfException.
package com.documentum.fc.common;

/** A repository or DFC call failed. */
public class DfException extends Exception {
    private static final long serialVersionUID = 1L;

    public DfException() {
        super();
    }

    public DfException(String message) {
        super(message);
    }

    public DfException(String message, Throwable cause) {
        super(message, cause);
    }
}
