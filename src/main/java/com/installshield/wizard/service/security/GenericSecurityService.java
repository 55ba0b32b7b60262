package com.installshield.wizard.service.security;

import com.installshield.wizard.service.AbstractService;
import com.installshield.wizard.service.ServiceException;

/**
 * The security service as the wizard uses it: implements SecurityService
 * and passes every call to the implementor created at runtime.
 * @see com.installshield.wizard.service.security.SecurityService
 */
public class GenericSecurityService extends AbstractService implements SecurityService
{
	/**
	 * Returns the name of this service
	 */
	public final String getName()
	{
		return NAME;
	}

	/**
	 * Returns the SecurityServiceImplementor interface
	 */
	public Class getServiceImplementorType()
	{
		return SecurityServiceImplementor.class;
	}

	public boolean isCurrentUserAdmin() throws ServiceException
	{
		return ((Boolean)invokeImpl("isCurrentUserAdmin", new Class[0], new Object[0], Boolean.class)).booleanValue();
	}

	public void createUser(UserSpecification userSpec) throws ServiceException
	{
		if (!isNoopMode())
			invokeImpl("createUser", new Class[] { UserSpecification.class }, new Object[] { userSpec }, Void.class);
	}

	public void deleteUser(String userid) throws ServiceException
	{
		if (!isNoopMode())
			invokeImpl("deleteUser", new Class[] { String.class }, new Object[] { userid }, Void.class);
	}

	public void createGroup(GroupSpecification groupSpec) throws ServiceException
	{
		if (!isNoopMode())
			invokeImpl("createGroup", new Class[] { GroupSpecification.class }, new Object[] { groupSpec }, Void.class);
	}

	public void deleteGroup(String groupid) throws ServiceException
	{
		if (!isNoopMode())
			invokeImpl("deleteGroup", new Class[] { String.class }, new Object[] { groupid }, Void.class);
	}
}
