/*
 * Calls implementor methods by name, through reflection, on an object in the same process. The
 * constructor requires an interface type that the object implements; invoke looks the method up on
 * that interface, calls it on the object and reports each failure as a ServiceException. After
 * close has cleaned up the object, getImplementorType and invoke throw IllegalStateException.
 */
package com.installshield.wizard.service;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

class LocalImplementorProxy
	implements ImplementorProxy
{
	private Class implementorType;
	private ServiceImplementor impl;
	
	LocalImplementorProxy(Class implementorType, ServiceImplementor impl)
	{
		this.implementorType = implementorType;
		this.impl = impl;
		
		if (!implementorType.isInterface())
			throw new IllegalArgumentException("implementorType " + implementorType + " is not an interface");

		if (!implementorType.isInstance(impl))
			throw new IllegalArgumentException("impl " + impl.getClass() + " does not implement " + implementorType);
	}
	
	public String getImplementorType()
	{
		if (impl == null)
			throw new IllegalStateException("proxy has been closed");

		return impl.getClass().getName();
	}

	public void close()
		throws ServiceException
	{
		if (impl != null)
		{
			impl.cleanup();
			impl = null;
		}
	}
	
	public Object invoke(String methodName, Class[] argTypes, Object[] args)
		throws ServiceException
	{
		if (impl == null)
			throw new IllegalStateException("proxy has been closed");

		Method method;
		try
		{
			// The method is resolved on the interface, not on the object's class, so only methods
			// of that interface can be called.
			method = implementorType.getMethod(methodName, argTypes);
		}
		catch (NoSuchMethodException e)
		{
			throw new ServiceException(ServiceException.NO_SUCH_METHOD, getImplementorType() + "." + ServiceUtils.methodSignature(methodName, argTypes));
		}

		try
		{
			Object value = method.invoke(impl, args);
			return value;
		}
		catch (IllegalAccessException e)
		{
			// *** getMethod() is only required to return public methods, so...
			throw new Error();
		}
		catch (InvocationTargetException e)
		{
			// Setting the system property is.debug.proxy prints both the reflection wrapper and
			// the implementor's own exception with their stack traces to standard output.
			if (System.getProperty("is.debug.proxy") != null)
			{
				System.out.println("Exception in LocalImplementorProxy: " + e);
				e.printStackTrace(System.out);
				System.out.println("Exception from service: " + e.getTargetException());
				e.getTargetException().printStackTrace(System.out);
			}
			
			// A ServiceException from the implementor is rethrown unchanged; any other throwable
			// is wrapped, which gives it the JAVA_EXCEPTION code.
			if (e.getTargetException() instanceof ServiceException)
				throw (ServiceException)e.getTargetException();
			else
				throw new ServiceException(e.getTargetException());
		}
	}
}
