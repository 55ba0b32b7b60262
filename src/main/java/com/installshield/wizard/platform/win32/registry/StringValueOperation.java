package com.installshield.wizard.platform.win32.registry;

import com.installshield.qjml.PropertyAccessible;
import com.installshield.wizard.platform.win32.Win32RegistryException;
import com.installshield.wizard.platform.win32.Win32RegistryService;
import com.installshield.wizard.service.ServiceException;

public class StringValueOperation implements Win32RegistryOperation, PropertyAccessible {
	private int currentHive = -1;
	private String currentKey;
	private String valueName;
	private boolean expandable = false;
	private String currentValue = null;
	private String oldValue = null;
	
	public StringValueOperation() {}
	
	public StringValueOperation(int hive, String key, String name, boolean isExpandable, String value) {
		currentHive = hive;
		currentKey = key;
		valueName = name;
		expandable = isExpandable;
		currentValue = value;
	}
	
    /**
     * Do the operation required to install.
     *
     * @param registryService The service to use when doing registry operations.
     * @exception Win32RegistryException occurs when a registry operation is not successful.
     * @exception ServiceException occurs when a service cannot be obtained, or another service fails.  
     */
    public void install(Win32RegistryService registryService) throws Win32RegistryException, ServiceException {
    	try	{
    		if (registryService.valueExists(currentHive, currentKey, valueName)) {
    			oldValue = registryService.getStringValue(currentHive, currentKey, valueName, false);
    		}
    	} catch (Exception e) {
    		oldValue = null;
    	}
    	
    	registryService.setStringValue(currentHive, currentKey, valueName, expandable, currentValue);
    }
    
    /**
     * Undo the operation from the install.
     *
     * @param registryService The service to use when doing registry operations.
     * @exception Win32RegistryException occurs when a registry operation is not successful.
     * @exception ServiceException occurs when a service cannot be obtained, or another service fails.  
     */
    public void unInstall(Win32RegistryService registryService) throws Win32RegistryException, ServiceException {
    	if (registryService.valueExists(currentHive, currentKey, valueName)) {
    		String valueInRegistry = registryService.getStringValue(currentHive, currentKey, valueName, false);
    		if (valueInRegistry.equals(currentValue)) {
    			if(oldValue == null) {
            		registryService.deleteValue(currentHive, currentKey, valueName, false);
            	} else {
            		registryService.setStringValue(currentHive, currentKey, valueName, expandable, oldValue);
            	}
    		}
    	}
    }
    
    /**
     * Sets the hive to use for this operation.
     * 
     * @param hive The hive.
     */
    public void setCurrentHive(int hive) {
        currentHive = hive;
    }

    /**
     * Gets the hive to use for this operation.
     * 
     * @return The hive.
     */
    public int getCurrentHive() {
        return currentHive;
    }
    
    /**
     * Sets the currentKey to use for this operation.
     * 
     * @param key The currentKey.
     */
    public void setCurrentKey(String key) {
        currentKey = key;
    }

    /**
     * Gets the currentKey to use for this operation.
     * 
     * @return The currentKey.
     */
    public String getCurrentKey() {
        return currentKey;
    }

	public void setValueName(String valueName) {
		this.valueName = valueName;
	}
    
    public String getValueName() {
        return valueName;
    }
    
	/**
	 * @param currentValue The currentValue to set.
	 */
	public void setCurrentValue(String currentValue) {
		this.currentValue = currentValue;
	}
	
	/**
	 * @return Returns the currentValue.
	 */
	public String getCurrentValue() {
	    return currentValue;
	}
	
	/**
	 * @param oldValue The oldValue to set.
	 */
	public void setOldValue(String oldValue) {
		this.oldValue = oldValue;
	}
	
	/**
	 * @return Returns the oldValue.
	 */
	public String getOldValue() {
	    return oldValue;
	}
    
	public boolean isExpandable() {
		return expandable;
	}
	
	public void setExpandable(boolean newExpandable) {
		expandable = newExpandable;
	}
}
