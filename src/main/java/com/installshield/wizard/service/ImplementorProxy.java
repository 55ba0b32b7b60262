package com.installshield.wizard.service;

/**
 * Carries a service wrapper's calls to its implementor.
 */
public interface ImplementorProxy {

	/** The class name of the implementor behind this proxy. */
	public String getImplementorType();

	/** Releases the implementor. */
	public void close() throws ServiceException;

	/** Calls a method of the implementor interface and returns its result (wrapped for primitives). */
	public Object invoke(String methodName, Class[] argTypes, Object[] args) throws ServiceException;
}
