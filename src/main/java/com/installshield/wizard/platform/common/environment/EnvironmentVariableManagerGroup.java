/*
 * Sends each edit to every added manager in the order they were added, and answers a read from the
 * first manager that reports the variable exists, or null when none does. The managers must
 * already be initialised, because the group never calls initialize itself.
 */
package com.installshield.wizard.platform.common.environment;

import com.installshield.wizard.service.ServiceException;

import java.io.IOException;
import java.util.Vector;

/**
 * The managers of one level (user or system): every edit goes to each of
 * them, a read answers from the first that has the variable.
 */
public class EnvironmentVariableManagerGroup {

	private Vector managers = new Vector();

	public void add(EnvironmentVariableManager manager) {
		managers.addElement(manager);
	}

	private EnvironmentVariableManager get(int i) {
		return (EnvironmentVariableManager)managers.elementAt(i);
	}

	public String getVariable(String variableName) {
		for (int i = 0; i < managers.size(); i++) {
			// Existence is checked before reading, so a manager that holds the variable with an
			// empty value still wins over the managers after it.
			if (get(i).variableExists(variableName))
				return get(i).getVariable(variableName);
		}
		return null;
	}

	public void setVariable(String variableName, String variableValue) {
		// Each manager receives the same value, so the variable ends up in every place the group
		// covers.
		for (int i = 0; i < managers.size(); i++)
			get(i).setVariable(variableName, variableValue);
	}

	public void deleteVariable(String variableName) {
		for (int i = 0; i < managers.size(); i++)
			get(i).deleteVariable(variableName);
	}

	public void appendVariable(String variableName, String variableValue, String delimiter) {
		for (int i = 0; i < managers.size(); i++)
			get(i).appendVariable(variableName, variableValue, delimiter);
	}

	public void unAppendVariable(String variableName, String variableValue, String delimiter) {
		for (int i = 0; i < managers.size(); i++)
			get(i).unAppendVariable(variableName, variableValue, delimiter);
	}

	public void prependVariable(String variableName, String variableValue, String delimiter) {
		for (int i = 0; i < managers.size(); i++)
			get(i).prependVariable(variableName, variableValue, delimiter);
	}

	public void unPrependVariable(String variableName, String variableValue, String delimiter) {
		for (int i = 0; i < managers.size(); i++)
			get(i).unPrependVariable(variableName, variableValue, delimiter);
	}

	/** Writes every manager's edits; the first that fails stops the rest. */
	public void makeUpdatePersistent() throws ServiceException {
		try {
			// Managers before the failing one have already written their edits and are not rolled
			// back; the IOException is wrapped in the service's exception type.
			for (int i = 0; i < managers.size(); i++)
				get(i).makeUpdatePersistent();
		}
		catch (IOException e) {
			throw new ServiceException(e);
		}
	}
}
