/*
 * Declares what the wizard can ask of Windows services under NAME: create, configure, start,
 * control and delete NT services, query their configuration and status, and read short paths and
 * file version information. Methods named Win2k take or return the Windows 2000 types
 * (description, failure actions, status with process), and isWin2k is declared beside them. Every
 * method declares ServiceException. Its method list matches Win32ServiceImplementor one for one,
 * so a method added or changed here needs the same change there.
 */
package com.installshield.wizard.platform.win32;

import com.installshield.wizard.platform.win32.win32service.NTServiceConfig;
import com.installshield.wizard.platform.win32.win32service.NTServiceStatus;
import com.installshield.wizard.platform.win32.win32service.Win2kServiceFailureActions;
import com.installshield.wizard.platform.win32.win32service.Win2kServiceStatusProcess;
import com.installshield.wizard.service.Service;
import com.installshield.wizard.service.ServiceException;

/**
 * Windows NT services (create, configure, start, control, query, delete), short paths and
 * the fixed version information of files.
 * @see GenericWin32Service
 */
public interface Win32Service extends Service {

	/** The name of the service, by which the wizard gets it. */
	public static final String NAME = Win32Service.class.getName();

	public void createNTService(String name, NTServiceConfig serviceConfig) throws ServiceException;
	public void deleteNTService(String name) throws ServiceException;
	public void startNTService(String name, String[] args) throws ServiceException;
	public void changeNTServiceConfig(String name, NTServiceConfig serviceConfig) throws ServiceException;
	public void changeWin2kServiceDescription(String name, String description) throws ServiceException;
	public void changeWin2kServiceFailureActions(String name, Win2kServiceFailureActions serviceFailureActions) throws ServiceException;
	public NTServiceStatus controlNTService(String name, int control) throws ServiceException;
	public NTServiceConfig queryNTServiceConfig(String name) throws ServiceException;
	public String queryWin2kServiceDescription(String name) throws ServiceException;
	public Win2kServiceFailureActions queryWin2kServiceFailureActions(String name) throws ServiceException;
	public String getNTServiceDisplayName(String name) throws ServiceException;
	public String getNTServiceKeyName(String displayName) throws ServiceException;
	public String[] enumNTServiceKeys(int serviceType, int serviceState) throws ServiceException;
	public NTServiceStatus queryNTServiceStatus(String name) throws ServiceException;
	/**
	 * Win2kServiceStatusProcess extends NTServiceStatus, so this result carries all that
	 * queryNTServiceStatus gives, plus the process id and service flags.
	 */
	public Win2kServiceStatusProcess queryWin2kServiceStatusProcess(String name) throws ServiceException;
	public boolean serviceExists(String name) throws ServiceException;
	public boolean isWin2k() throws ServiceException;
	public String getShortPath(String longPath) throws ServiceException;
	public WindowsFixedFileInfo getFixedFileInfo(String fileName) throws ServiceException;
}
