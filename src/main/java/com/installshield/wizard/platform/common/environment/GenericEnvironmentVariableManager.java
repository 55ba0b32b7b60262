/*
 * Implements append, prepend and their reversal for environment variables, built on
 * variableExists, getVariable, setVariable and deleteVariable. getEchoCommandString stands for the
 * variable's earlier value. A variable that does not exist yet is stored as that placeholder
 * joined to the new value, such as "`echo $PATH`:/opt/bin". The undo methods use the placeholder
 * to bound where removal may happen, and they delete the variable once its value is empty.
 * initialize runs the subclass setup and then records that it finished.
 */
package com.installshield.wizard.platform.common.environment;

import java.io.IOException;

public abstract class GenericEnvironmentVariableManager implements EnvironmentVariableManager {
	private boolean initialized = false;
	
	protected abstract void initializeImpl() throws IOException;
	protected abstract String getEchoCommandString(String variableName);
    
      
    public final void initialize() throws IOException {
        initializeImpl();
        // The flag is set only if initializeImpl returns without throwing.
        initialized = true;
    }
    
    public final boolean isInitialized() {
        return initialized;
    }

	public void appendVariable(String variableName, String variableValue, String delimiter) {
        if (variableExists(variableName)) {
            // For example, PATH "/usr/bin" with "/opt/bin" and ":" becomes "/usr/bin:/opt/bin". A
            // null delimiter joins the two with nothing between them.
            setVariable(variableName, getVariable(variableName) + makeDelimiter(delimiter) + variableValue);
        } else {
            String echoPart = getEchoCommandString(variableName);
            if (echoPart != null && echoPart.length() > 0) {
            	echoPart = echoPart + makeDelimiter(delimiter);
            } 
            setVariable(variableName, echoPart + variableValue);
        }
	}
	
	public void unAppendVariable(String variableName, String variableValue, String delimiter) {
		int startIndex;
		if(!variableExists(variableName)) {
			return;
		}
		
		String currValue = getVariable(variableName);
		String echo = getEchoCommandString(variableName);
		
		if(echo == null || echo.length() == 0) {
			startIndex = 0;
		} else {
			// Removal is searched only after the placeholder. If the placeholder is absent,
			// indexOf gives -1 and the value is left unchanged.
			startIndex = currValue.indexOf(echo);
		}
		
		if(startIndex >= 0) {
			startIndex += getEchoCommandString(variableName).length();
			String newValue = removeAppendedEnvVar(currValue, variableValue, delimiter, startIndex);
			// An empty result deletes the variable instead of storing an empty string.
			if(newValue != null && newValue.length() != 0) {
				setVariable(variableName, newValue);
			} else {
				deleteVariable(variableName);
			}
		}
	}
	
	private String makeDelimiter(String delimiter) {  
		if (delimiter == null) {
			return "";
		}
		return delimiter;
	}
	
	private String removeAppendedEnvVar(String currValue, String removeValue, String delimiter, int startIndex){
		
		String newValue = "";
		int index = -1;
		int length = 0;
		
		if(delimiter != null && delimiter.length() > 0) {
			// The delimiter is matched in front of the value so that the separator goes too. For
			// "`echo $PATH`:/opt/bin", startIndex is 12 and ":/opt/bin" is found at 12 with length
			// 9, leaving "`echo $PATH`".
			index = currValue.indexOf(delimiter + removeValue, startIndex);
			
			if(index >= 0) {
				length = removeValue.length() + delimiter.length();
			} else {
				// Falls back to the bare value, for example when it sits directly after the
				// placeholder with no separator. Only the first occurrence at or after startIndex
				// is removed.
				index = currValue.indexOf(removeValue, startIndex);
				if(index >= 0) {
					length = removeValue.length();
				}
			}
		} else {
			index = currValue.indexOf(removeValue, startIndex);
			length = removeValue.length();
		}
		
		if(index < 0 || index < startIndex) {
			newValue = currValue;
		} else {
			newValue = currValue.substring(0, index);
			newValue += currValue.substring(index+length);
		}
		
		return newValue;	
	}
	
	public void prependVariable(String variableName, String variableValue, String delimiter) {
        if (variableExists(variableName)) {
            setVariable(variableName,variableValue + makeDelimiter(delimiter) + getVariable(variableName));
        } else {
            String echoPart = getEchoCommandString(variableName);
            if (echoPart != null && echoPart.length() > 0) {
            	// For a new variable the placeholder follows the value, for example
            	// "/opt/bin:`echo $PATH`".
            	echoPart = makeDelimiter(delimiter) + echoPart;
            } 
            setVariable(variableName, variableValue + echoPart);
        }
	}
	
	public void unPrependVariable(String variableName, String variableValue, String delimiter) {
		int stopIndex;
		if(!variableExists(variableName)) {
			return;
		}
		
		String currValue = getVariable(variableName);
		String echo = getEchoCommandString(variableName);
		
		if(echo == null || echo.length() == 0) {
			stopIndex = currValue.length();
		} else {
			// stopIndex marks the end of the placeholder. A match counts only if it ends at or
			// before that point, so text appended after the placeholder is never removed here.
			stopIndex = currValue.indexOf(echo);
		}
		
		if(stopIndex >= 0) {
			stopIndex += getEchoCommandString(variableName).length();
			String newValue = removePrependedEnvVar(currValue, variableValue, delimiter, stopIndex);
			if(newValue != null && newValue.length() != 0) {
				setVariable(variableName, newValue);
			} else {
				deleteVariable(variableName);
			}  
		}
	}
	
	private String removePrependedEnvVar(String currValue, String removeValue, String delimiter, int stopIndex){

		String newValue = "";
		int index = -1;
		int length = 0;
		
		if(delimiter != null && delimiter.length() > 0) {
			// The search runs from the start of the string and includes the trailing delimiter.
			// For "/opt/bin:`echo $PATH`", "/opt/bin:" is found at 0 with length 9, and 9 is
			// within stopIndex 21, leaving "`echo $PATH`".
			index = currValue.indexOf(removeValue + delimiter);
			
			if(index >= 0) {
				length = removeValue.length() + delimiter.length();
			} else {
				index = currValue.indexOf(removeValue);
				if(index >= 0) {
					length = removeValue.length();
				}
			}
		} else {
			index = currValue.indexOf(removeValue);
			length = removeValue.length();
		}
		
		// Only the first occurrence is considered. If it ends past the placeholder, the value is
		// returned unchanged even when a later occurrence would fit.
		if(index < 0 || (index + length) > stopIndex) {
			newValue = currValue;
		} else {
			newValue = currValue.substring(0, index);
			newValue += currValue.substring(index+length);
		}
		
		return newValue;	
	}
}
