package com.installshield.wizard.service.security;

import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.ServiceImplementor;

/**
 * The implementor side of the security service: the methods GenericSecurityService passes on, with the
 * same signatures as {@link SecurityService}.
 */
public interface SecurityServiceImplementor extends ServiceImplementor
{
	public boolean isCurrentUserAdmin() throws ServiceException;

	public void createUser(UserSpecification userSpec) throws ServiceException;

	public void deleteUser(String userid) throws ServiceException;

	public void createGroup(GroupSpecification groupSpec) throws ServiceException;

	public void deleteGroup(String groupid) throws ServiceException;
}
