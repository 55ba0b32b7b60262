package com.installshield.wizard.platform.win32.win32service;

import java.io.Serializable;

/**
 * The status of an NT service as the service control manager reports it.
 */
public class NTServiceStatus implements Serializable {

	// current states
	public static final int SERVICE_STOPPED = 1;
	public static final int SERVICE_START_PENDING = 2;
	public static final int SERVICE_STOP_PENDING = 3;
	public static final int SERVICE_RUNNING = 4;
	public static final int SERVICE_CONTINUE_PENDING = 5;
	public static final int SERVICE_PAUSE_PENDING = 6;
	public static final int SERVICE_PAUSED = 7;

	private int serviceType;
	private int currentState;
	private int controlsAccepted;
	private int win32ExitCode;
	private int serviceSpecificExitCode;

	public NTServiceStatus() {
	}

	public NTServiceStatus(int serviceType, int currentState, int controlsAccepted, int win32ExitCode,
			int serviceSpecificExitCode) {
		this.serviceType = serviceType;
		this.currentState = currentState;
		this.controlsAccepted = controlsAccepted;
		this.win32ExitCode = win32ExitCode;
		this.serviceSpecificExitCode = serviceSpecificExitCode;
	}

	/** The service type, a combination of the NTServiceConfig service type constants. */
	public int getServiceType() {
		return serviceType;
	}

	/** One of the SERVICE_STOPPED ... SERVICE_PAUSED states. */
	public int getCurrentState() {
		return currentState;
	}

	public int getControlsAccepted() {
		return controlsAccepted;
	}

	public int getWin32ExitCode() {
		return win32ExitCode;
	}

	public int getServiceSpecificExitCode() {
		return serviceSpecificExitCode;
	}
}
