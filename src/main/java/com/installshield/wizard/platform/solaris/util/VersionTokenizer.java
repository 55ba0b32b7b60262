/*
 * Splits a dotted version string into exactly five tokens, returning one part per call and keeping
 * the unread rest in version.
 */
package com.installshield.wizard.platform.solaris.util;

import java.util.Enumeration;
import java.util.NoSuchElementException;

public class VersionTokenizer implements Enumeration {
    private String version;
    private String lastToken;
    private int pivot;
    /**
     * Five tokens are returned whatever the input. For example, "5.10" yields "5", "10", "", "",
     * "".
     */
    private static final int TOTAL_TOKENS = 5;
    private int tokensProcessed = 0;

    public VersionTokenizer(String version) {
	    this.version = version;
    }

    public boolean hasMoreElements() {
	    return hasMoreTokens();
    }

    public Object nextElement() {
	    return nextToken();
    }

    private boolean hasMoreTokens() {
	    return tokensProcessed < TOTAL_TOKENS;
    }

    public String nextToken() {
	    if (!hasMoreElements()) {
	        throw new NoSuchElementException("no more tokens available");
	    }

	    // Only the first dot is used, so "1.2.3" gives "1" now and leaves "2.3" for later calls.
	    pivot = version.indexOf(".");

	    if (pivot != -1) {
	        lastToken = version.substring(0, pivot);
	        version = version.substring(pivot + 1);
	    } else {
	        lastToken = version;
	        // Once the string runs out, each later call returns an empty string until the
	        // five-token limit is reached.
	        version = "";
	    }

	    tokensProcessed++;
	    return lastToken;
    }
}
