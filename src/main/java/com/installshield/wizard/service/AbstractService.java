package com.installshield.wizard.service;

/**
 * Base of the service wrappers: each service method passes its call to the
 * implementor through {@link #invokeImpl}.
 */
public abstract class AbstractService implements Service {

	private transient ImplementorProxy implementorProxy = null;

	public void setImplementorProxy(ImplementorProxy implementorProxy) {
		this.implementorProxy = implementorProxy;
	}

	public ImplementorProxy getImplementorProxy() {
		return implementorProxy;
	}

	/**
	 * Calls a method of the implementor. Primitive results come back wrapped,
	 * so <code>returnType</code> is the wrapper class (Void.class for none).
	 */
	protected Object invokeImpl(String methodName, Class[] argTypes, Object[] args, Class returnType)
		throws ServiceException {
		if (implementorProxy == null)
			throw new ServiceException(ServiceException.IMPLPROXY_NOT_AVAILABLE, getName());

		Object result = implementorProxy.invoke(methodName, argTypes, args);
		if (result != null && returnType != Void.class && !returnType.isInstance(result))
			throw new ServiceException(ServiceException.OPERATION_SINGATURE_MISMATCH,
				ServiceUtils.methodSignature(methodName, argTypes) + " returned " + result.getClass().getName());
		return result;
	}

	/**
	 * Whether calls that change the system are only simulated. Services run
	 * in-process always carry them out.
	 */
	protected boolean isNoopMode() {
		return false;
	}
}
