package com.installshield.wizard.platform.win32;

import com.installshield.wizard.platform.win32.win32service.NTServiceConfig;
import com.installshield.wizard.platform.win32.win32service.NTServiceStatus;
import com.installshield.wizard.platform.win32.win32service.Win2kServiceFailureActions;
import com.installshield.wizard.platform.win32.win32service.Win2kServiceStatusProcess;
import com.installshield.wizard.service.AbstractService;
import com.installshield.wizard.service.ImplementorProxy;
import com.installshield.wizard.service.ServiceException;

/**
	 * This is an interface to the Win32Service objects to be used on the client.
 */

public class GenericWin32Service extends AbstractService implements Win32Service {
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
		return Win32ServiceImplementor.class;
	}
	private transient ImplementorProxy impl = null;
	/**
	 * Creates the specified NT service
	 * @param name java.lang.String
	 * @param serviceConfig com.installshield.wizard.platform.win32.win32service.NTServiceConfig
	 * @exception ServiceException
	 */
	public void createNTService(String name, NTServiceConfig serviceConfig) throws ServiceException {
		if ( !isNoopMode() ) {
			invokeImpl( "createNTService", new Class[] { String.class, NTServiceConfig.class },
						new Object[] { name, serviceConfig }, Void.class );
		}
	}
	/**
	 * Deletes the specified NT service.
	 * @param name java.lang.String
	 * @exception ServiceException
	 */
	public void deleteNTService(String name) throws ServiceException {
		if ( !isNoopMode() ) {
			invokeImpl( "deleteNTService", new Class[] { String.class },
						new Object[] { name }, Void.class );
		}
	}
	/**
	 * Start the indicated NT service
	 * @param name java.lang.String
	 * @param args java.lang.String[]
	 * @exception ServiceException
	 */
	public void startNTService(String name, String[] args) throws ServiceException {
		if ( !isNoopMode() ) {
			Object temp = new String[0];
			invokeImpl( "startNTService", new Class[] { String.class, temp.getClass() },
						new Object[] { name, args }, Void.class );
		}
	}
	/**
	 * Update the specified service config
	 * @param name java.lang.String
	 * @param serviceConfig com.installshield.wizard.platform.win32.win32service.NTServiceConfig
	 * @exception ServiceException
	 */
	public void changeNTServiceConfig(String name, NTServiceConfig serviceConfig) throws ServiceException {
		if ( !isNoopMode() ) {
			invokeImpl( "changeNTServiceConfig", new Class[] { String.class, NTServiceConfig.class },
						new Object[] { name, serviceConfig }, Void.class );
		}
	}
	/**
	 * Method sets the description string of a Win2k service
	 * @param name java.lang.String
	 * @param description java.lang.String
	 * @exception ServiceException
	 */
	public void changeWin2kServiceDescription(String name, String description) throws ServiceException {
		if ( !isNoopMode() ) {
			invokeImpl( "changeWin2kServiceDescription", new Class[] { String.class, String.class },
						new Object[] { name, description }, Void.class );
		}
	}
	/**
	 * Method sets the failure actions of a Win2k service
	 * @param name java.lang.String
	 * @param serviceFailureActions com.installshield.wizard.platform.win32.win32service.Win2kServiceFailureActions
	 * @exception ServiceException
	 */
	public void changeWin2kServiceFailureActions(String name, Win2kServiceFailureActions serviceFailureActions) throws ServiceException {
		if ( !isNoopMode() ) {
			invokeImpl( "changeWin2kServiceFailureActions", new Class[] { String.class, Win2kServiceFailureActions.class },
						new Object[] { name, serviceFailureActions }, Void.class );
		}
	}
	/**
	* Method controls a running NT service.  
	* 
	* NT service control definitions include:
	* SERVICE_CONTROL_STOP = 1;
	* SERVICE_CONTROL_PAUSE = 2;
	* SERVICE_CONTROL_CONTINUE = 3;
	* SERVICE_CONTROL_INTERROGATE = 4;
	* 
	* @param name java.lang.String
	* @param control int
	* @return com.installshield.wizard.platform.win32.win32service.NTServiceStatus
	* @exception ServiceException
	*/
	public NTServiceStatus controlNTService(String name, int control) throws ServiceException {
		NTServiceStatus retStatus = null;
		if ( !isNoopMode() ) {
			retStatus = (NTServiceStatus)invokeImpl( "controlNTService", new Class[] { String.class, int.class },
						new Object[] { name, new Integer( control ) }, NTServiceStatus.class );
		} else {
			//get the current status of the service to see if it's running
			retStatus = queryNTServiceStatus(name);
		}
		
		return retStatus;
	} 
	/**
	 * Get the configuration information for the specified service.
	 * @param name java.lang.String
	 * @return com.installshield.wizard.platform.win32.win32service.NTServiceConfig
	 * @exception ServiceException
	 */
	public NTServiceConfig queryNTServiceConfig(String name) throws ServiceException {
		return (NTServiceConfig)invokeImpl( "queryNTServiceConfig", new Class[] { String.class },
						new Object[] { name }, NTServiceConfig.class );
	}
	/**
	 * Returns Win2k service description string
	 * @param name java.lang.String
	 * @return String description string
	 * @exception ServiceException
	 */
	public String queryWin2kServiceDescription(String name) throws ServiceException {
		return (String)invokeImpl( "queryWin2kServiceDescription", new Class[] { String.class },
						new Object[] { name }, String.class );
	}
	/**
	 * Method returns Win2k service failure actions
	 * @param name java.lang.String
	 * @return Win2kServiceFailureActions
	 * @exception ServiceException
	 */
	public Win2kServiceFailureActions queryWin2kServiceFailureActions(String name) throws ServiceException {
		return (Win2kServiceFailureActions)invokeImpl( "queryWin2kServiceFailureActions", new Class[] { String.class },
						new Object[] { name }, Win2kServiceFailureActions.class );
	}
	/**
	 * Returns the display name for a given key name.
	 * @param name java.lang.String
	 * @return java.lang.String
	 * @exception ServiceException
	 */
	public String getNTServiceDisplayName(String name) throws ServiceException {
		return (String)invokeImpl( "getNTServiceDisplayName", new Class[] { String.class },
						new Object[] { name }, String.class );
	}
	/**
	 * Get the key name for a given display name.
	 * @param displayName java.lang.String
	 * @return java.lang.String
	 * @exception ServiceException
	 */
	public String getNTServiceKeyName(String displayName) throws ServiceException {
		return (String)invokeImpl( "getNTServiceKeyName", new Class[] { String.class },
						new Object[] { displayName }, String.class );
	}
	/**
	 * Get a list of the services based on specified criteria. 
	 * @param serviceType int
	 * @param serviceState int
	 * @return java.lang.String[]
	 * @exception ServiceException
	 */
	public String[] enumNTServiceKeys(int serviceType, int serviceState) throws ServiceException {
		Object temp = new String[0];
		return (String[])invokeImpl( "enumNTServiceKeys", new Class[] { int.class, int.class },
						new Object[] { new Integer( serviceType ), new Integer( serviceState ) }, temp.getClass() );
	}
	/**
	 * Get the status of the specified service.
	 * @param name java.lang.String
	 * @return com.installshield.wizard.platform.win32.win32service.NTServiceStatus
	 * @exception ServiceException
	 */
	public NTServiceStatus queryNTServiceStatus(String name) throws ServiceException {
		return (NTServiceStatus)invokeImpl( "queryNTServiceStatus", new Class[] { String.class },
						new Object[] { name }, NTServiceStatus.class );
	}
	/**
	 * Get status process of a Win2k service.  
	 * @param name java.lang.String
	 * @return com.installshield.wizard.platform.win32.win32service.Win2kServiceStatusProcess
	 * @exception ServiceException
	 */
	public Win2kServiceStatusProcess queryWin2kServiceStatusProcess(String name) throws ServiceException {
		return (Win2kServiceStatusProcess)invokeImpl( "queryWin2kServiceStatusProcess", new Class[] { String.class },
						new Object[] { name }, Win2kServiceStatusProcess.class );
	}
	/**
	* Returns true if the specified service exists.
	* @param name java.lang.String
	* @return boolean
	* @exception ServiceException
	*/
	public boolean serviceExists(String name) throws ServiceException {
		return ((java.lang.Boolean)invokeImpl( "serviceExists", new Class[] { String.class },
						new Object[] { name }, Boolean.class )).booleanValue();
	}
	/**
	* Returns true if Windows 2000 or higher NT services 
	* @return boolean true if Win2k or greater
	* @exception ServiceException
	*/
	public boolean isWin2k() throws ServiceException {
		return ((java.lang.Boolean)invokeImpl( "isWin2k", new Class[] { },
						new Object[] { }, Boolean.class )).booleanValue();
	}
	/**
	 * Returns a short path.
	 */
	public String getShortPath( String longPath ) throws ServiceException {
		return ( String ) invokeImpl( "getShortPath", new Class[] { String.class },
									  new Object[] { longPath }, String.class );
	}
	/**
	 * Retrieves fixed file information from the specified file.
     * @param fileName File name.
	 * @return com.installshield.wizard.platform.win32.WindowsFixedFileInfo Fixed file information from the specified file.
	 * @exception ServiceException 
	 */
	public WindowsFixedFileInfo getFixedFileInfo(String fileName) throws ServiceException {
		return (WindowsFixedFileInfo)invokeImpl( "getFixedFileInfo", new Class[] { String.class },
						new Object[] { fileName }, WindowsFixedFileInfo.class );
	}
}
