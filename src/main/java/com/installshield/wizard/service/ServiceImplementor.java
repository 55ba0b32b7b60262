package com.installshield.wizard.service;

import java.util.Properties;

/**
 * The platform-specific code behind a service.
 */
public interface ServiceImplementor {

	/**
	 * How well this implementor fits the running system; 0 or less means it
	 * cannot run here. The highest value wins.
	 */
	public int getSystemCompatibility();

	/** Called once, before the first call, with the implementor's properties from services.xml. */
	public void initialize(Properties properties, WizardServices services) throws ServiceException;

	/** Called when the services shut down. */
	public void cleanup() throws ServiceException;
}
