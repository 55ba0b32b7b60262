package com.installshield.wizard.platform.win32;

import com.installshield.wizard.service.AbstractService;
import com.installshield.wizard.service.ImplementorProxy;
import com.installshield.wizard.service.ServiceException;

public class GenericWin32RegistryService extends AbstractService implements Win32RegistryService {
	/**
	* @return String
	*/
	public final String getName() {
		return NAME;
	}
	/**
	* @return Class
	*/
	public Class getServiceImplementorType() {
		return Win32RegistryServiceImplementor.class;
	}
	private transient ImplementorProxy impl = null;
	/**
	 * @param hive int
	 * @param parentKey java.lang.String
	 * @param subKeyToCreate java.lang.String
	 * @exception ServiceException 
	 */
	public void createKey(int hive, String parentKey, String subKeyToCreate) throws ServiceException {
		if ( !isNoopMode() ) {
			invokeImpl( "createKey", new Class[] { int.class, String.class, String.class },
						new Object[] { new Integer( hive ), parentKey, subKeyToCreate }, Void.class );
		}
	}
	/**
	 * @param hive int
	 * @param parentKey java.lang.String
	 * @param subKeyToDelete java.lang.String
	 * @param bErrorIfKeyMissing boolean
	 * @exception ServiceException 
	 */
	public void deleteKey(int hive, String parentKey, String subKeyToDelete, boolean bErrorIfKeyMissing) throws ServiceException {
		if ( !isNoopMode() ) {
			invokeImpl( "deleteKey", new Class[] { int.class, String.class, String.class, boolean.class },
						new Object[] { new Integer( hive ), parentKey, subKeyToDelete, new Boolean( bErrorIfKeyMissing ) }, Void.class );
		}
	}
	/**
	 * @param hive int
	 * @param key java.lang.String
	 * @return boolean
	 * @exception ServiceException 
	 */
	public boolean keyExists(int hive, String key) throws ServiceException {
		return ((java.lang.Boolean)invokeImpl( "keyExists", new Class[] { int.class, String.class },
						new Object[] { new Integer( hive ), key }, Boolean.class )).booleanValue();
	}
	/**
	 * @param hive int
	 * @param key java.lang.String
	 * @return boolean
	 * @exception ServiceException 
	 */
	public boolean isKeyEmpty(int hive, String key) throws ServiceException {
		return ((java.lang.Boolean)invokeImpl( "isKeyEmpty", new Class[] { int.class, String.class },
						new Object[] { new Integer( hive ), key }, Boolean.class )).booleanValue();
	}
	/**
	 * @param hive int
	 * @param key java.lang.String
	 * @return int
	 * @exception ServiceException 
	 */
	public int countValuesInKey(int hive, String key) throws ServiceException {
		return ((java.lang.Integer)invokeImpl( "countValuesInKey", new Class[] { int.class, String.class },
						new Object[] { new Integer( hive ), key }, Integer.class )).intValue();
	}
	/**
	 * @param hive int
	 * @param key java.lang.String
	 * @return int
	 * @exception ServiceException 
	 */
	public int countSubKeys(int hive, String key) throws ServiceException {
		return ((java.lang.Integer)invokeImpl( "countSubKeys", new Class[] { int.class, String.class },
						new Object[] { new Integer( hive ), key }, Integer.class )).intValue();
	}
	/**
	 * @param hive int
	 * @param key java.lang.String
	 * @return int
	 * @exception ServiceException 
	 */
	public int longestSubKeyNameLength(int hive, String key) throws ServiceException {
		return ((java.lang.Integer)invokeImpl( "longestSubKeyNameLength", new Class[] { int.class, String.class },
						new Object[] { new Integer( hive ), key }, Integer.class )).intValue();
	}
	/**
	 * @param hive int
	 * @param key java.lang.String
	 * @return int
	 * @exception ServiceException 
	 */
	public int longestValueNameLength(int hive, String key) throws ServiceException {
		return ((java.lang.Integer)invokeImpl( "longestValueNameLength", new Class[] { int.class, String.class },
						new Object[] { new Integer( hive ), key }, Integer.class )).intValue();
	}
	/**
	 * @param hive int
	 * @param key java.lang.String
	 * @return int
	 * @exception ServiceException 
	 */
	public int longestValueNameData(int hive, String key) throws ServiceException {
		return ((java.lang.Integer)invokeImpl( "longestValueNameData", new Class[] { int.class, String.class },
						new Object[] { new Integer( hive ), key }, Integer.class )).intValue();
	}
	/**
	 * @param hive int
	 * @param key java.lang.String
	 * @param valueName java.lang.String
	 * @param expandable boolean
	 * @param value java.lang.String
	 * @exception ServiceException 
	 */
	public void setStringValue(int hive, String key, String valueName, boolean expandable, String value) throws ServiceException {
		if ( !isNoopMode() ) {
			invokeImpl( "setStringValue", new Class[] { int.class, String.class, String.class, boolean.class, String.class },
						new Object[] { new Integer( hive ), key, valueName, new Boolean( expandable ), value }, Void.class );
		}
	}
	/**
	 * @param hive int
	 * @param key java.lang.String
	 * @param valueName java.lang.String
	 * @param value String[]
	 * @exception ServiceException 
	 */
	public void setMultiStringValue(int hive, String key, String valueName, String[] value) throws ServiceException {
		if ( !isNoopMode() ) {
			invokeImpl( "setMultiStringValue", new Class[] { int.class, String.class, String.class, value.getClass() },
						new Object[] { new Integer( hive ), key, valueName, value }, Void.class );
		}
	}
	/**
	 * @param hive int
	 * @param key java.lang.String
	 * @param valueName java.lang.String
	 * @param value int
	 * @exception ServiceException 
	 */
	public void set32BitValue(int hive, String key, String valueName, int value) throws ServiceException {
		if ( !isNoopMode() ) {
			invokeImpl( "set32BitValue", new Class[] { int.class, String.class, String.class, int.class },
						new Object[] { new Integer( hive ), key, valueName, new Integer( value ) }, Void.class );
		}
	}
	/**
	 * @param hive int
	 * @param key java.lang.String
	 * @param valueName java.lang.String
	 * @param value byte[]
	 * @exception ServiceException 
	 */
	public void setBinaryValue(int hive, String key, String valueName, byte[] value) throws ServiceException {
		if ( !isNoopMode() ) {
			invokeImpl( "setBinaryValue", new Class[] { int.class, String.class, String.class, value.getClass() },
						new Object[] { new Integer( hive ), key, valueName, value }, Void.class );
		}
	}
	/**
	 * @param hive int
	 * @param key java.lang.String
	 * @param valueName java.lang.String
	 * @param bErrorIfValueMissing boolean
	 * @exception ServiceException 
	 */
	public void deleteValue(int hive, String key, String valueName, boolean bErrorIfValueMissing) throws ServiceException {
		if ( !isNoopMode() ) {
			invokeImpl( "deleteValue", new Class[] { int.class, String.class, String.class, boolean.class },
						new Object[] { new Integer( hive ), key, valueName, new Boolean( bErrorIfValueMissing ) }, Void.class );
		}
	}
	/**
	 * @param hive int
	 * @param key java.lang.String
	 * @param valueName java.lang.String
	 * @param expand boolean
	 * @return String
	 * @exception ServiceException 
	 */
	public String getStringValue(int hive, String key, String valueName, boolean expand) throws ServiceException {
		return (java.lang.String)invokeImpl( "getStringValue", new Class[] { int.class, String.class, String.class, boolean.class },
						new Object[] { new Integer( hive ), key, valueName, new Boolean(expand) }, String.class );
	}
	/**
	 * @param hive int
	 * @param key java.lang.String
	 * @param valueName java.lang.String
	 * @return String[]
	 * @exception ServiceException 
	 */
	public String[] getMultiStringValue(int hive, String key, String valueName) throws ServiceException {
		Object temp = new String[0];
		return (String[])invokeImpl( "getMultiStringValue", new Class[] { int.class, String.class, String.class },
						new Object[] { new Integer( hive ), key, valueName }, temp.getClass() );
	}
	/**
	 * @param hive int
	 * @param key java.lang.String
	 * @param valueName java.lang.String
	 * @return int
	 * @exception ServiceException 
	 */
	public int get32BitValue(int hive, String key, String valueName) throws ServiceException {
		return ((java.lang.Integer)invokeImpl( "get32BitValue", new Class[] { int.class, String.class, String.class },
						new Object[] { new Integer( hive ), key, valueName }, Integer.class )).intValue();
	}
	/**
	 * @param hive int
	 * @param key java.lang.String
	 * @param valueName java.lang.String
	 * @return byte[]
	 * @exception ServiceException 
	 */
	public byte[] getBinaryValue(int hive, String key, String valueName) throws ServiceException {
		Object temp = new byte[0];
		return (byte[])invokeImpl( "getBinaryValue", new Class[] { int.class, String.class, String.class },
						new Object[] { new Integer( hive ), key, valueName }, temp.getClass() );
	}
	/**
	 * @param hive int
	 * @param key java.lang.String
	 * @return String[]
	 * @exception ServiceException 
	 */
	public String[] getKeyValueNames(int hive, String key) throws ServiceException {
		Object temp = new String[0];
		return (String[])invokeImpl( "getKeyValueNames", new Class[] { int.class, String.class },
						new Object[] { new Integer( hive ), key }, temp.getClass() );
	}
	/**
	 * @param hive int
	 * @param key java.lang.String
	 * @return String[]
	 * @exception ServiceException 
	 */
	public String[] getSubkeyNames(int hive, String key) throws ServiceException {
		Object temp = new String[0];
		return (String[])invokeImpl( "getSubkeyNames", new Class[] { int.class, String.class },
						new Object[] { new Integer( hive ), key }, temp.getClass() );
	}
	/**
	 * @param hive int
	 * @param key java.lang.String
	 * @param value java.lang.String
	 * @return int
	 * @exception ServiceException 
	 */
	public int getValueType(int hive, String key, String value) throws ServiceException {
		return ((java.lang.Integer)invokeImpl( "getValueType", new Class[] { int.class, String.class, String.class },
						new Object[] { new Integer( hive ), key, value }, Integer.class )).intValue();
	}
	/**
	 * @param hive int
	 * @param key java.lang.String
	 * @param value java.lang.String
	 * @return boolean
	 * @exception ServiceException 
	 */
	public boolean valueExists(int hive, String key, String value) throws ServiceException {
		return ((java.lang.Boolean)invokeImpl( "valueExists", new Class[] { int.class, String.class, String.class },
						new Object[] { new Integer( hive ), key, value }, Boolean.class )).booleanValue();
	}
}
