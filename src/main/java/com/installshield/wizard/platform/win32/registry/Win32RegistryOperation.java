package com.installshield.wizard.platform.win32.registry;

import com.installshield.wizard.platform.win32.Win32RegistryException;
import com.installshield.wizard.platform.win32.Win32RegistryService;
import com.installshield.wizard.service.ServiceException;

/**
 * A registry change that can be made and undone.
 */
public interface Win32RegistryOperation {

	/** Makes the change. */
	public void install(Win32RegistryService registryService) throws Win32RegistryException, ServiceException;

	/** Undoes the change made by {@link #install}. */
	public void unInstall(Win32RegistryService registryService) throws Win32RegistryException, ServiceException;
}
