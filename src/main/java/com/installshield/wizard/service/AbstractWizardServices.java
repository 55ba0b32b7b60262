package com.installshield.wizard.service;

import com.zerog.interfaces.util.DebugLog;

import java.net.URL;

/**
 * Base of the wizard services: the id, home and services definition, and the
 * log that writes to the host's debug log.
 */
public abstract class AbstractWizardServices implements WizardServicesImpl {

	private String id;
	private String servicesHome;
	private ServicesDefinition servicesDef;
	private DebugLogWrapper log = new DebugLogWrapper();

	/**
	 * @param parent the services this one belongs to; null for a wizard's own services
	 */
	public AbstractWizardServices(String id, String servicesHome, WizardServices parent, ServicesDefinition servicesDef) {
		this.id = id;
		this.servicesHome = servicesHome;
		this.servicesDef = servicesDef;
	}

	public String getId() {
		return id;
	}

	public String getServicesHome() {
		return servicesHome;
	}

	public ServicesDefinition getServicesDefinition() {
		return servicesDef;
	}

	public void setDebugLog(DebugLog debugLog) {
		log.setDebugLog(debugLog);
	}

	public void logEvent(Object originator, String eventType, Object message) {
		log.logEvent(originator, eventType, message);
	}

	public URL getServiceResource(String name) {
		return ServiceManagerLoader.getResource(name, servicesHome);
	}

	public void shutdown() {
	}
}
