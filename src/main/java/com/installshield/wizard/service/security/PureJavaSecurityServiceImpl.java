package com.installshield.wizard.service.security;

import com.installshield.wizard.service.AbstractServiceImplementor;
import com.installshield.wizard.service.ServiceException;

/**
 * The fallback security implementor: pure Java cannot reach the system's
 * accounts, so every operation reports that it is not supported.
 */
public class PureJavaSecurityServiceImpl extends AbstractServiceImplementor implements SecurityServiceImplementor
{
	/**
	 * This version has no real system compatibility so it returns 1
	 * @return 1
	 */
	public int getSystemCompatibility()
	{
		return 1;
	}

	public boolean isCurrentUserAdmin() throws ServiceException
	{
		throw new ServiceException(ServiceException.OPERATION_NOT_SUPPORTED, "isCurrentUserAdmin");
	}

	public void createUser(UserSpecification userSpec) throws ServiceException
	{
		throw new ServiceException(ServiceException.OPERATION_NOT_SUPPORTED, "createUser");
	}

	public void deleteUser(String userid) throws ServiceException
	{
		throw new ServiceException(ServiceException.OPERATION_NOT_SUPPORTED, "deleteUser");
	}

	public void createGroup(GroupSpecification groupSpec) throws ServiceException
	{
		throw new ServiceException(ServiceException.OPERATION_NOT_SUPPORTED, "createGroup");
	}

	public void deleteGroup(String groupid) throws ServiceException
	{
		throw new ServiceException(ServiceException.OPERATION_NOT_SUPPORTED, "deleteGroup");
	}
}
