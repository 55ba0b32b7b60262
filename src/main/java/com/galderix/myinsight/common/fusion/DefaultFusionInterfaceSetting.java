package com.galderix.myinsight.common.fusion;

/**
 * A Fusion Interface setting as stored with a report definition. Its name is the view's name: the last part of the
 * view URL's path.
 */
public class DefaultFusionInterfaceSetting implements FusionInterfaceSetting {

	private final String viewUrl;
	private final String userName;
	private final String password;
	private final boolean jobArgument;

	/**
	 * @param viewUrl the URL of the Fusion view
	 * @param userName the user to log in as
	 * @param password the user's password
	 * @param jobArgument true when the column is passed to the Fusion job as an argument
	 */
	public DefaultFusionInterfaceSetting(final String viewUrl, final String userName, final String password,
			final boolean jobArgument) {
		this.viewUrl = viewUrl;
		this.userName = userName;
		this.password = password;
		this.jobArgument = jobArgument;
	}

	@Override
	public String getName() {
		String path = viewUrl;
		while (path.endsWith("/")) {
			path = path.substring(0, path.length() - 1);
		}
		return path.substring(path.lastIndexOf('/') + 1);
	}

	@Override
	public String getViewUrl() {
		return viewUrl;
	}

	@Override
	public String getUserName() {
		return userName;
	}

	@Override
	public boolean isJobArgument() {
		return jobArgument;
	}
}
