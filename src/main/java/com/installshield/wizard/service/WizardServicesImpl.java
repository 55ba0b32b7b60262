package com.installshield.wizard.service;

import com.zerog.interfaces.util.DebugLog;

import java.net.URL;

/**
 * Wizard services as their host runs them.
 */
public interface WizardServicesImpl extends WizardServices {

	/** Shuts down every service created, calling each implementor's cleanup. */
	public void shutdown();

	public void setDebugLog(DebugLog debugLog);

	/** The URL of a resource in the services home (the installer jar or folder), or null. */
	public URL getServiceResource(String name);
}
