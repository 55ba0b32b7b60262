package com.installshield.wizard.platform.common.util;

import com.installshield.wizard.service.ServiceException;

/**
 * A helper process that carries out named methods for the services: one
 * request line in, one reply line out.
 */
public interface NativeObject {

	public Object invokeMethod(String methodName, Class[] parameterTypes, Object[] parameterValues)
		throws ServiceException;

	/** As above, giving up after <code>timeout</code> milliseconds (0: no limit). */
	public Object invokeMethod(String methodName, Class[] parameterTypes, Object[] parameterValues, int timeout)
		throws ServiceException;

	/** Calls a method with string arguments and returns its reply line. */
	public String invokeMethod(String methodName, String[] parameterValues) throws ServiceException;

	public String invokeMethod(String methodName, String[] parameterValues, int timeout) throws ServiceException;

	/** Stops the helper process. */
	public void destroy();

	public boolean isAlive();
}
