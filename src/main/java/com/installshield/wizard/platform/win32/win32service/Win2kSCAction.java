package com.installshield.wizard.platform.win32.win32service;

import com.installshield.qjml.PropertyAccessible;

public class Win2kSCAction implements PropertyAccessible {

	/**
	 * action type constants
	 */
	public static final int SC_ACTION_NONE = 0;
	public static final int SC_ACTION_RESTART = 1;
	public static final int SC_ACTION_REBOOT = 2;
	public static final int SC_ACTION_RUN_COMMAND = 3;

	/**
	 * configuration attributes
	 */
	private int actionType = SC_ACTION_NONE;
	private int delay = 0;

	/**
	 * constructor
	 */
	public Win2kSCAction() {
	}

	/**
	 * constructor
	 */
	public Win2kSCAction(int actionType, int delay) {
		this.actionType = actionType;
		this.delay = delay;
	}

	/**
	 * toString method
	 */
	public String toString() {
		return ("Action Type = " + actionTypeToString(actionType) + ", Delay = " + delay);
	}

	/**
	 * action type constant to string
	 */
	private String actionTypeToString(int actionType) {
		if (actionType == SC_ACTION_NONE) {
			return "None";
		}
		else if (actionType == SC_ACTION_RESTART) {
			return "Restart";
		}
		else if (actionType == SC_ACTION_REBOOT) {
			return "Reboot";
		}
		else if (actionType == SC_ACTION_RUN_COMMAND) {
			return "Run Command";
		}
		else {
			return "";
		}
	}

	/**
	 * setter for actionType bean property
	 */
	public void setActionType(int actionType) {
		this.actionType = actionType;
	} 

	/**
	 * getter for actionType bean property
	 */
	public int getActionType() {
		return this.actionType;
	}

	/**
	 * setter for delay bean property
	 */
	public void setDelay(int delay) {
		this.delay = delay;
	} 

	/**
	 * getter for delay bean property
	 */
	public int getDelay() {
		return this.delay;
	}

}
