package com.installshield.wizard.service.security;

/**
 * Describes a group to create: its name and the existing users that join it.
 */
public class GroupSpecification
{
	private String groupName = null;
	private UserSpecification[] users = new UserSpecification[0];

	public GroupSpecification()
	{
	}

	public GroupSpecification(String groupName)
	{
		this.groupName = groupName;
	}

	public String getGroupName() { return groupName; }
	public void setGroupName(String groupName) { this.groupName = groupName; }

	public UserSpecification[] getUsers() { return users; }
	public void setUsers(UserSpecification[] users) { this.users = users; }
}
