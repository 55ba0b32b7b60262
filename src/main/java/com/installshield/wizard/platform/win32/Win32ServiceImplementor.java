/*
 * The wrapper reaches each method through AbstractService.invokeImpl by name and argument types.
 * The boolean results of serviceExists and isWin2k arrive wrapped, so the wrapper must name
 * Boolean.class, or invokeImpl throws a signature mismatch. An implementor built on
 * AbstractServiceImplementor gets its properties and services only in initialize; before that,
 * getProperties returns null and logEvent does nothing.
 */
package com.installshield.wizard.platform.win32;

import com.installshield.wizard.platform.win32.win32service.NTServiceConfig;
import com.installshield.wizard.platform.win32.win32service.NTServiceStatus;
import com.installshield.wizard.platform.win32.win32service.Win2kServiceFailureActions;
import com.installshield.wizard.platform.win32.win32service.Win2kServiceStatusProcess;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.ServiceImplementor;

/**
 * The implementor side of the Windows service: the methods GenericWin32Service passes on,
 * with the same signatures as {@link Win32Service}.
 */
public interface Win32ServiceImplementor extends ServiceImplementor {

	public void createNTService(String name, NTServiceConfig serviceConfig) throws ServiceException;
	public void deleteNTService(String name) throws ServiceException;
	public void startNTService(String name, String[] args) throws ServiceException;
	public void changeNTServiceConfig(String name, NTServiceConfig serviceConfig) throws ServiceException;
	public void changeWin2kServiceDescription(String name, String description) throws ServiceException;
	public void changeWin2kServiceFailureActions(String name, Win2kServiceFailureActions serviceFailureActions) throws ServiceException;
	/**
	 * The result is an NTServiceStatus whose current state is one of its constants from
	 * SERVICE_STOPPED (1) to SERVICE_PAUSED (7).
	 */
	public NTServiceStatus controlNTService(String name, int control) throws ServiceException;
	public NTServiceConfig queryNTServiceConfig(String name) throws ServiceException;
	public String queryWin2kServiceDescription(String name) throws ServiceException;
	public Win2kServiceFailureActions queryWin2kServiceFailureActions(String name) throws ServiceException;
	public String getNTServiceDisplayName(String name) throws ServiceException;
	public String getNTServiceKeyName(String displayName) throws ServiceException;
	public String[] enumNTServiceKeys(int serviceType, int serviceState) throws ServiceException;
	public NTServiceStatus queryNTServiceStatus(String name) throws ServiceException;
	public Win2kServiceStatusProcess queryWin2kServiceStatusProcess(String name) throws ServiceException;
	public boolean serviceExists(String name) throws ServiceException;
	public boolean isWin2k() throws ServiceException;
	public String getShortPath(String longPath) throws ServiceException;
	/**
	 * Each version comes packed into two ints; for example, a file version MS of 0x00050001 reads
	 * as 5.1, with 5 in the high and 1 in the low 16 bits.
	 */
	public WindowsFixedFileInfo getFixedFileInfo(String fileName) throws ServiceException;
}
