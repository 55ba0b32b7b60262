package com.installshield.wizard.platform.win32.registry;

import com.installshield.qjml.PropertyAccessible;
import com.installshield.wizard.platform.win32.Win32RegistryException;
import com.installshield.wizard.platform.win32.Win32RegistryService;
import com.installshield.wizard.service.ServiceException;

public class MultiStringValueOperation implements Win32RegistryOperation, PropertyAccessible {
	private int currentHive = -1;
	private String currentKey;
	private String valueName;
	private boolean expandable = false;
	private String[] multiValue = null;
	private String[] oldValue = null;
	
	public MultiStringValueOperation() {}
	
	public MultiStringValueOperation(int hive, String key, String name, String[] value) {
		currentHive = hive;
		currentKey = key;
		valueName = name;
		multiValue = value;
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
    			oldValue = registryService.getMultiStringValue(currentHive, currentKey, valueName);
    		}
    	} catch (Exception e) {
    		oldValue = null;
    	}
    	
    	registryService.setMultiStringValue(currentHive, currentKey, valueName, multiValue);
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
    		String[] valueInRegistry = registryService.getMultiStringValue(currentHive, currentKey, valueName);
    		if (compareValue(valueInRegistry, multiValue)) {
    			if(oldValue == null) {
            		registryService.deleteValue(currentHive, currentKey, valueName, false);
            	} else {
            		registryService.setMultiStringValue(currentHive, currentKey, valueName, oldValue);
            	}
    		}
    	}
    }
    
    private boolean compareValue(String[] first, String[] second) {
    	if(first.length != second.length) {
    		return false;
    	}
    	
    	boolean retVal = true;
    	for(int i = 0; i < first.length; ++i) {
    		if (!(first[i].equals(second[i]))) {
    			retVal = false;
    		}
    	}
    	
    	return retVal;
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
	 * @param value The multiValue to set.
	 */
	public void setMultiValue(String[] value) {
		this.multiValue = value;
	}
	
	/**
	 * @return Returns the multiValue.
	 */
	public String[] getMultiValue() {
	    return multiValue;
	}
	
	/**
	 * @param value The oldValue to set.
	 */
	public void setOldValue(String[] value) {
		this.oldValue = value;
	}
	
	/**
	 * @return Returns the oldValue.
	 */
	public String[] getOldValue() {
	    return oldValue;
	}
    
	public boolean isExpandable() {
		return expandable;
	}
	
	public void setExpandable(boolean newExpandable) {
		expandable = newExpandable;
	}
}
