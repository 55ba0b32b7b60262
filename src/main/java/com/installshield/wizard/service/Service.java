package com.installshield.wizard.service;

/**
 * A service as the wizard sees it: a wrapper that passes each call to an
 * implementor of its implementor type.
 */
public interface Service {

	/** The service's name, which is the name of its interface. */
	public String getName();

	/** The interface every implementor of this service implements. */
	public Class getServiceImplementorType();
}
