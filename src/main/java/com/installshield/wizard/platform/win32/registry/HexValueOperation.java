package com.installshield.wizard.platform.win32.registry;

import com.installshield.qjml.PropertyAccessible;
import com.installshield.wizard.platform.win32.Win32RegistryException;
import com.installshield.wizard.platform.win32.Win32RegistryService;
import com.installshield.wizard.service.ServiceException;

public class HexValueOperation implements Win32RegistryOperation, PropertyAccessible {
	private int currentHive = -1;
	private String currentKey;
	private String valueName;
	private byte[] currentValue = null;
	private byte[] oldValue = null;
	
	public HexValueOperation(){}
	
	public HexValueOperation(int hive, String key, String name, byte[] value) {
		currentHive = hive;
		currentKey = key;
		valueName = name;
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
    			oldValue = registryService.getBinaryValue(currentHive, currentKey, valueName);
    		}
    	} catch (Exception e) {
    		oldValue = null;
    	}
    	
    	registryService.setBinaryValue(currentHive, currentKey, valueName, currentValue);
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
    		byte[] valueInRegistry = registryService.getBinaryValue(currentHive, currentKey, valueName);
    		if (compareValue(valueInRegistry, currentValue)) {
    			if(oldValue == null) {
            		registryService.deleteValue(currentHive, currentKey, valueName, false);
            	} else {
            		registryService.setBinaryValue(currentHive, currentKey, valueName, oldValue);
            	}
    		}
    	}
    }
    
    private boolean compareValue(byte[] first, byte[] second) {
    	if(first.length != second.length) {
    		return false;
    	}
    	
    	boolean same = true;
    	for (int ii = 0; same && ii < second.length; ii++) {
    		if (first[ii] != second[ii]) {
    			same = false;
    		}
    	}
    	
    	return same;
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
	public void setCurrentValue(byte[] currentValue) {
		this.currentValue = currentValue;
	}
	
	/**
	 * @return Returns the currentValue.
	 */
	public byte[] getCurrentValue() {
	    return currentValue;
	}
	
	/**
	 * @param oldValue The oldValue to set.
	 */
	public void setOldValue(byte[] oldValue) {
		this.oldValue = oldValue;
	}
	
	/**
	 * @return Returns the oldValue.
	 */
	public byte[] getOldValue() {
	    return oldValue;
	}
}
