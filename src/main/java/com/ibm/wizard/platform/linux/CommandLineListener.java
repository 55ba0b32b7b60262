/*
 * Receives a finished process's output and exit code through a callback and passes each value to
 * one reader, acting as a one-slot handoff per value. The callback thread blocks in the setters
 * until the previous value has been taken, and readers block until a value arrives; each get
 * clears its slot so the next completion can be stored.
 */
package com.ibm.wizard.platform.linux;

public class CommandLineListener implements JProcessListener
 {

	private String output;
    private Integer returnCode;
    
    public void JProcessComplete(String results, int rc) {
    	setOutput( results );
        setReturnCode(rc);
    }

    public synchronized String getOutput() {
        while (output == null) {
            try {
                wait();
            }
            catch (InterruptedException e) { }
        }
        String ret = output;
        // Clearing the slot and notifying wakes a setter that is waiting to store the next result.
        output = null;
        notifyAll();
        return ret;
    }

    public synchronized int getReturnCode() {
        while (returnCode == null) {
            try {
                wait();
            }
            catch (InterruptedException e) { }
        }
        int ret = returnCode.intValue();
        returnCode = null;
        notifyAll();
        return ret;
    }
    
    private synchronized void setOutput(String returnValue) {
        while (output != null) {
            try {
                wait();
            }
            catch (InterruptedException e) { }
        }
        output = returnValue;
        notifyAll();
    }

    private synchronized void setReturnCode(int someInt) {
        while (returnCode != null) {
            try {
                wait();
            }
            catch (InterruptedException e) { }
        }
        returnCode = new Integer(someInt);
        notifyAll();
    }

    
}
