/*
 * Carries the settings of one account for SecurityService.createUser as plain get/set properties,
 * with no checks. Every string starts null, the expiry date starts at 0 and both flags start
 * false, so any field that is never set reaches the implementor with that default.
 */
package com.installshield.wizard.service.security;

/**
 * Describes a user account to create: its name, full name, password, home
 * directory, primary and further groups and expiry date (milliseconds since
 * the epoch; 0 for none).
 */
public class UserSpecification
{
	/**
	 * The one-argument constructor sets only this field; every other field keeps its default.
	 */
	private String userName = null;
	private String userFullName = null;
	private String description = null;
	private String password = null;
	private String homeDirectory = null;
	private String logonScript = null;
	private String primaryGroup = null;
	/**
	 * Starts as an empty array rather than null, so a caller that never calls setGroups can loop
	 * over getGroups() without a null check.
	 */
	private GroupSpecification[] groups = new GroupSpecification[0];
	private long accountExpirationDate = 0L;
	private boolean accountDisabled = false;
	private boolean passwordChangeRequired = false;

	public UserSpecification()
	{
	}

	public UserSpecification(String userName)
	{
		this.userName = userName;
	}

	public String getUserName() { return userName; }
	public void setUserName(String userName) { this.userName = userName; }

	public String getUserFullName() { return userFullName; }
	public void setUserFullName(String userFullName) { this.userFullName = userFullName; }

	public String getDescription() { return description; }
	public void setDescription(String description) { this.description = description; }

	public String getPassword() { return password; }
	public void setPassword(String password) { this.password = password; }

	public String getHomeDirectory() { return homeDirectory; }
	public void setHomeDirectory(String homeDirectory) { this.homeDirectory = homeDirectory; }

	public String getLogonScript() { return logonScript; }
	public void setLogonScript(String logonScript) { this.logonScript = logonScript; }

	public String getPrimaryGroup() { return primaryGroup; }
	public void setPrimaryGroup(String primaryGroup) { this.primaryGroup = primaryGroup; }

	/** The groups the user joins besides the primary one. */
	public GroupSpecification[] getGroups() { return groups; }
	/**
	 * Stores the caller's array itself, not a copy, so later changes the caller makes to that
	 * array show through getGroups; a null argument is stored as well.
	 */
	public void setGroups(GroupSpecification[] groups) { this.groups = groups; }

	public long getAccountExpirationDate() { return accountExpirationDate; }
	public void setAccountExpirationDate(long accountExpirationDate) { this.accountExpirationDate = accountExpirationDate; }

	public boolean isAccountDisabled() { return accountDisabled; }
	public void setAccountDisabled(boolean accountDisabled) { this.accountDisabled = accountDisabled; }

	public boolean isPasswordChangeRequired() { return passwordChangeRequired; }
	public void setPasswordChangeRequired(boolean passwordChangeRequired) { this.passwordChangeRequired = passwordChangeRequired; }
}
