package com.installshield.wizard.service;

import com.zerog.interfaces.util.DebugLog;

/**
 * Creates wizard services.
 */
public class WizardServicesFactory {

	/** Creates in-process services for a wizard home. */
	public static WizardServicesImpl createLocalWizardServices(String resId, String home,
		ServicesDefinition servicesDef, DebugLog debugLog) {
		WizardServicesImpl services = new LocalWizardServices(resId, home, servicesDef);
		if (debugLog != null)
			services.setDebugLog(debugLog);
		return services;
	}
}
