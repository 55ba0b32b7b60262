package com.installshield.wizard.service.security;

import com.installshield.wizard.service.Service;
import com.installshield.wizard.service.ServiceException;

/**
 * Defines an interface for the user and group accounts of the system.
 */
public interface SecurityService extends Service
{
	public static final String NAME = SecurityService.class.getName();

	/**
	 * Whether the user running the installer has administrator rights
	 * (root on Unix).
	 */
	public boolean isCurrentUserAdmin() throws ServiceException;

	/** Creates the user account described by the specification. */
	public void createUser(UserSpecification userSpec) throws ServiceException;

	/** Deletes a user account. */
	public void deleteUser(String userid) throws ServiceException;

	/** Creates the group described by the specification. */
	public void createGroup(GroupSpecification groupSpec) throws ServiceException;

	/** Deletes a group. */
	public void deleteGroup(String groupid) throws ServiceException;
}
