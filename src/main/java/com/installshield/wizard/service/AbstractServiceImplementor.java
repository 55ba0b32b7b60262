package com.installshield.wizard.service;

import java.net.URL;
import java.util.Properties;

/**
 * Base of the service implementors: keeps the properties and services it
 * was initialized with and logs through the services.
 */
public abstract class AbstractServiceImplementor implements ServiceImplementor {

	private Properties properties = null;
	private WizardServices services = null;

	public void initialize(Properties properties, WizardServices services) throws ServiceException {
		this.properties = properties;
		this.services = services;
		initialized();
	}

	/** Called at the end of {@link #initialize}; subclasses load their native parts here. */
	protected void initialized() {
	}

	public Properties getProperties() {
		return properties;
	}

	public WizardServices getServices() {
		return services;
	}

	/** The URL of a resource shipped with the services, or null. */
	public URL getServiceResource(String name) {
		return services instanceof WizardServicesImpl ? ((WizardServicesImpl)services).getServiceResource(name) : null;
	}

	public void logEvent(Object originator, String eventType, Object message) {
		if (services != null)
			services.logEvent(originator, eventType, message);
	}

	public void cleanup() throws ServiceException {
	}
}
