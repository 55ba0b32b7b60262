package com.galderix.myinsight.common.fusion;

/**
 * Where the Fusion Interface sends a report column: a Fusion view, the account to log in with, and whether the
 * column is passed as a job argument.
 */
public interface FusionInterfaceSetting {

	/**
	 * @return the name of the Fusion view
	 */
	String getName();

	/**
	 * @return the URL of the Fusion view
	 */
	String getViewUrl();

	/**
	 * @return the user the Fusion Interface logs in as
	 */
	String getUserName();

	/**
	 * @return true when the column is passed to the Fusion job as an argument
	 */
	boolean isJobArgument();
}
