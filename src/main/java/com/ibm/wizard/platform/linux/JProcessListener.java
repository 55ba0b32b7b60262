package com.ibm.wizard.platform.linux;

/**
 * Told when a command started by JProcessCommand has finished.
 */
public interface JProcessListener
 {
    /**
     * @param results the command's output
     * @param rc its exit code
     */
    public void JProcessComplete(String results, int rc);
}
