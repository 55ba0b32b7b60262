package com.installshield.wizard.platform.win32.registry;

import com.installshield.qjml.PropertyAccessible;
import com.installshield.wizard.platform.win32.Win32RegistryException;
import com.installshield.wizard.platform.win32.Win32RegistryService;
import com.installshield.wizard.service.ServiceException;

public class CreateKeyOperation implements Win32RegistryOperation, PropertyAccessible {

    private int hive = -1;
    private String parentKey = null;
    private String childKey = null;

    public CreateKeyOperation() {
    }

    public CreateKeyOperation(int hive, String parentKey, String childKey ) {
        this.hive = hive;
        this.parentKey = parentKey;
        this.childKey = childKey;
    }

    /**
     * Do the operation required to install.
     *
     * @param registryService The service to use when doing registry operations.
     * @exception Win32RegistryException occurs when a registry operation is not successful.
     * @exception ServiceException occurs when a service cannot be obtained, or another service fails.  
     */
    public void install(Win32RegistryService registryService) throws Win32RegistryException, ServiceException {
        registryService.createKey( hive, parentKey, childKey );
    }

    /**
     * Undo the operation from the install.
     *
     * @param registryService The service to use when doing registry operations.
     * @exception Win32RegistryException occurs when a registry operation is not successful.
     * @exception ServiceException occurs when a service cannot be obtained, or another service fails.  
     */
    public void unInstall(Win32RegistryService registryService) throws Win32RegistryException, ServiceException {
        String key = parentKey == null ? childKey : parentKey + "\\" + childKey;
        if ( registryService.keyExists( hive, key ) )
        {
            if ( registryService.isKeyEmpty( hive, key ) )
            {
                registryService.deleteKey( hive, parentKey, childKey, false );
            }
        }
    }

    /**
     * Sets the hive to use for this operation.
     * 
     * @param hive The hive.
     */
    public void setHive(int hive) {
        this.hive = hive;
    }

    /**
     * Gets the hive to use for this operation.
     * 
     * @return The hive.
     */
    public int getHive() {
        return hive;
    }

    /**
     * Set the key to create the new key as a child of.
     * 
     * @param key The parent key.
     */
    public void setParentKey( String key )
    {
        parentKey = key;
    }

    /**
     * Gets the parent key which the new key will be a child of.
     * 
     * @return The parent key.
     */
    public String getParentKey()
    {
        return parentKey;
    }

    /**
     * Sets the name of the new key.
     * 
     * @param key The new key.
     */
    public void setChildKey( String key )
    {
        childKey = key;
    }

    /**
     * Gets the name of the new key.
     * 
     * @return The child key.
     */
    public String getChildKey()
    {
        return childKey;
    }
}
