package com.installshield.wizard.platform.common.environment;

import java.io.IOException;

/**
 * Reads and edits environment variables in one place where they are kept
 * (a shell startup script, the registry, the running process). Edits are
 * kept until {@link #makeUpdatePersistent} writes them.
 */
public interface EnvironmentVariableManager {

	/** Loads the variables; called once before any other method. */
	public void initialize() throws IOException;

	public boolean isInitialized();

	public boolean variableExists(String variableName);

	/** The variable's value as written in this place, or null. */
	public String getVariable(String variableName);

	public void setVariable(String variableName, String variableValue);

	public void deleteVariable(String variableName);

	public void appendVariable(String variableName, String variableValue, String delimiter);

	public void unAppendVariable(String variableName, String variableValue, String delimiter);

	public void prependVariable(String variableName, String variableValue, String delimiter);

	public void unPrependVariable(String variableName, String variableValue, String delimiter);

	/** Writes the edits made since {@link #initialize}. */
	public void makeUpdatePersistent() throws IOException;

	/** What starts a comment line in this place's syntax. */
	public String getCommentString();
}
