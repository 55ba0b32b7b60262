package com.installshield.wizard.platform.win32.win32service;

import com.installshield.qjml.PropertyAccessible;
import com.zerog.interfaces.util.StringResolver;

import java.util.Vector;

public class Win2kServiceFailureActions implements PropertyAccessible {

	/* special reset period value */
	public static final int INFINITE = -1;

	/**
	 * configuration attributes
	 */
	private int resetPeriod = 0;
	private String rebootMsg = "";
	private String command = "";
	private Vector actions = new Vector();
	
	/**
	 * constructor
	 */
	public Win2kServiceFailureActions() {
	}

	/**
	 * constructor
	 */
	public Win2kServiceFailureActions(Win2kServiceFailureActions actions) {
		this.resetPeriod = actions.resetPeriod;
		this.rebootMsg = actions.rebootMsg;
		this.command = actions.command;
		
		for (int ii = 0; ii < actions.actions.size(); ii++) {
			Object o = actions.actions.elementAt(ii);
			if (o instanceof Win2kSCAction) {
				this.actions.addElement(new Win2kSCAction(((Win2kSCAction)o).getActionType(), ((Win2kSCAction)o).getDelay()));
			}
		}
	}

	/**
	 * toString method
	 */
	public String toString() {
		int count = actions.size();
		if (count == 0) {
			return "No Failure Actions";
		}
		else {
			return (count + " Failure Actions");
		}
	}

	/**
	 * setter for resetPeriod bean property
	 */
	public void setResetPeriod(int resetPeriod) {
		this.resetPeriod = resetPeriod;
	} 

	/**
	 * getter for resetPeriod bean property
	 */
	public int getResetPeriod() {
		return this.resetPeriod;
	}

	/**
	 * setter for rebootMsg bean property
	 */
	public void setRebootMsg(String rebootMsg) {
		this.rebootMsg = rebootMsg;
	} 

	/**
	 * getter for rebootMsg bean property
	 */
	public String getRebootMsg() {
		return this.rebootMsg;
	}

	/**
	 * setter for command bean property
	 */
	public void setCommand(String command) {
		this.command = command;
	} 

	/**
	 * getter for command bean property
	 */
	public String getCommand() {
		return this.command;
	}

	/**
	 * set actions
	 */
	public void setActions(Win2kSCAction[] actions) {
		this.actions.removeAllElements();
		
		for (int ii = 0; ii < actions.length; ii++) {
			addAction(actions[ii]);
		}
	} 

	/**
	 * get actions
	 */
	public Win2kSCAction[] getActions() {
		Win2kSCAction[] result  = new Win2kSCAction[actions.size()];
		actions.copyInto(result);
		
		return result;
	}

	/**
	 * get number of actions
	 */
	public int getActionCount() {
		return actions.size();
	}
	
	/**
	 * get action at specified position
	 */
	public Win2kSCAction getActionAt(int index) {
		if ((index >= 0) && (index < actions.size())) {
			return (Win2kSCAction)actions.elementAt(index);
		}
		else {
			return null;
		}
	}
	
	/**
	 * remove action at specified position
	 */
	public void removeActionAt(int index) {
		if ((index >= 0) && (index < actions.size())) {
			actions.removeElementAt(index);
		}
	}
	
	/**
	 * add an action
	 */
	public void addAction(Win2kSCAction action) {
		actions.addElement(action);
	}
	
	/**
	 * resolve the reboot message and command strings
	 */
	public Win2kServiceFailureActions resolve(StringResolver resolver) {
		Win2kServiceFailureActions result = new Win2kServiceFailureActions(this);
		
		result.setRebootMsg(resolver.resolveString(getRebootMsg()));
		result.setCommand(resolver.resolveString(getCommand()));
		
		return result;
	}	

}
