/*
 * Helpers that sequence calls on a Win32Service to install or remove a Windows service.
 * installService creates the service first and lets any ServiceException from creation propagate.
 * It then applies optional failure actions and a description on Win2k, and optionally starts the
 * service, logging each of those later failures as a warning instead of throwing. deleteService
 * stops a running service, polls until it reports stopped or the retries run out, then deletes it.
 */
package com.installshield.wizard.platform.win32.win32service;

import com.installshield.util.Log;
import com.installshield.wizard.platform.win32.Win32Service;
import com.installshield.wizard.service.ServiceException;

public class Win32ServiceUtils {

	/**
	 * install service
	 */
	public static void installService(Win32Service win32Service, String name, NTServiceConfig config, 
										boolean changeFailureActions, Win2kServiceFailureActions failureActions, 
										String desc, boolean runAfterInstall, String[] args, Log log, Object logSource) 
														throws ServiceException {
		boolean isWin2k = win32Service.isWin2k();
		
		win32Service.createNTService(name, config);
		
		// Both Win2k-only steps act on the service created above; passing changeFailureActions as
		// false skips failure actions even on Win2k.
		if (isWin2k && changeFailureActions) {
			try {
				win32Service.changeWin2kServiceFailureActions(name, failureActions);
			}
			catch (ServiceException se) {
				log.logEvent(logSource, "wrn", "Unable to set failure actions for service " + name + ": " + se);
			}
		}
		
		if (isWin2k && (desc != null)) {
			try {
				win32Service.changeWin2kServiceDescription(name, desc);
			}
			catch (ServiceException se) {
				log.logEvent(logSource, "wrn", "Unable to set description for service " + name + ": " + se);
			}
		}
		
		if (runAfterInstall) {
			try {
				win32Service.startNTService(name, args);
			}
			catch (ServiceException se) {
				log.logEvent(logSource, "wrn", "Unable to start service " + name + ": " + se);
			}
		}
	}
	
	/**
	 * delete service
	 */
	public static void deleteService(Win32Service win32Service, String name, Log log, Object logObject) 
											throws ServiceException {
		if (win32Service.serviceExists(name)) {
			NTServiceStatus status = null;
			
			// make sure service is stopped (state 1 = stopped, control 1 = stop)
			if (win32Service.queryNTServiceStatus(name).getCurrentState() != 1) {
				status = win32Service.controlNTService(name, 1);
		
				// verify that the service is stopped
				int count = 0;
				// At most five polls run, 200 ms apart, so roughly one second at most; deletion
				// then proceeds whether or not the state reached 1.
				while ((count < 5) && (status.getCurrentState() != 1)) {
					try {
						Thread.sleep(200);
					}
					catch (Exception e) { }
				
					status = win32Service.queryNTServiceStatus(name);
					count++;
				}
			}
			
			win32Service.deleteNTService(name);
		}
		else {
			log.logEvent(logObject, "msg1", "Service was already removed: " + name);
		}
	}

}
