/*
 * Declares the registry operations an implementor carries out. Keys are addressed by an int hive
 * and a key path, and values by a name within such a key. The set and get methods come in pairs by
 * data type: string, multi-string, 32-bit and binary. AbstractService.invokeImpl reaches these
 * methods through the implementor proxy by method name and argument types, so a renamed method or
 * a changed parameter type here must also change in the wrapper's call. An int or boolean result
 * reaches the wrapper as an object. invokeImpl rejects that object unless it is an instance of the
 * return type the wrapper names, for example Integer.class for countSubKeys.
 */
package com.installshield.wizard.platform.win32;

import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.ServiceImplementor;

/**
 * The implementor side of the registry service: the methods GenericWin32RegistryService passes on,
 * with the same signatures as {@link Win32RegistryService}.
 */
public interface Win32RegistryServiceImplementor extends ServiceImplementor {

	public void createKey(int hive, String parentKey, String subKeyToCreate) throws ServiceException;
	public void deleteKey(int hive, String parentKey, String subKeyToDelete, boolean bErrorIfKeyMissing) throws ServiceException;
	public boolean keyExists(int hive, String key) throws ServiceException;
	public boolean isKeyEmpty(int hive, String key) throws ServiceException;
	public int countValuesInKey(int hive, String key) throws ServiceException;
	public int countSubKeys(int hive, String key) throws ServiceException;
	public int longestSubKeyNameLength(int hive, String key) throws ServiceException;
	public int longestValueNameLength(int hive, String key) throws ServiceException;
	public int longestValueNameData(int hive, String key) throws ServiceException;
	/**
	 * Of the setters, only this one takes a flag besides the value; its reading counterpart
	 * getStringValue takes one too.
	 */
	public void setStringValue(int hive, String key, String valueName, boolean expandable, String value) throws ServiceException;
	public void setMultiStringValue(int hive, String key, String valueName, String[] value) throws ServiceException;
	public void set32BitValue(int hive, String key, String valueName, int value) throws ServiceException;
	public void setBinaryValue(int hive, String key, String valueName, byte[] value) throws ServiceException;
	public void deleteValue(int hive, String key, String valueName, boolean bErrorIfValueMissing) throws ServiceException;
	public String getStringValue(int hive, String key, String valueName, boolean expand) throws ServiceException;
	public String[] getMultiStringValue(int hive, String key, String valueName) throws ServiceException;
	public int get32BitValue(int hive, String key, String valueName) throws ServiceException;
	public byte[] getBinaryValue(int hive, String key, String valueName) throws ServiceException;
	public String[] getKeyValueNames(int hive, String key) throws ServiceException;
	public String[] getSubkeyNames(int hive, String key) throws ServiceException;
	public int getValueType(int hive, String key, String value) throws ServiceException;
	public boolean valueExists(int hive, String key, String value) throws ServiceException;
}
