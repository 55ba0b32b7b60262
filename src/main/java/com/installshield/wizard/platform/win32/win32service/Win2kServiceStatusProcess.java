package com.installshield.wizard.platform.win32.win32service;

/**
 * The status of a Windows 2000 service with the process that runs it.
 */
public class Win2kServiceStatusProcess extends NTServiceStatus {

	private int processId;
	private int serviceFlags;

	public Win2kServiceStatusProcess() {
	}

	public Win2kServiceStatusProcess(int serviceType, int currentState, int controlsAccepted, int win32ExitCode,
			int serviceSpecificExitCode, int processId, int serviceFlags) {
		super(serviceType, currentState, controlsAccepted, win32ExitCode, serviceSpecificExitCode);
		this.processId = processId;
		this.serviceFlags = serviceFlags;
	}

	/** The id of the service's process, 0 when it is not running. */
	public int getProcessId() {
		return processId;
	}

	public int getServiceFlags() {
		return serviceFlags;
	}
}
