package com.installshield.util;

/**
 * The state of a running operation, as shown to the user.
 */
public interface Progress {

    public String getTitle();

    public String getStatusDescription();

    public String getStatusDetail();

    public int getPercentComplete();

    public String getLastMessage();

    public boolean isCancelableOperation();
}
