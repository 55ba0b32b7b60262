/*
 * Implements the security service on generic Unix by handing each user and group operation to a
 * shell script through GenericUnixShellInterface. initialized() must run first, because it locates
 * the script resource and initializes the shell interface. Later calls reach that interface
 * through getNativeObject(), and cleanup() shuts it down. Each operation passes its arguments as
 * strings. A failing ServiceException is rethrown as a new one with code 2 and a message naming
 * the operation.
 */
package com.installshield.wizard.platform.genericunix.service.security;

import com.installshield.util.LocalizedStringResolver;
import com.installshield.util.ProcessExecException;
import com.installshield.wizard.platform.genericunix.GenericUnixPlatform;
import com.installshield.wizard.platform.genericunix.utils.GenericUnixShellInterface;
import com.installshield.wizard.platform.genericunix.utils.GenericUnixUtils;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.security.GroupSpecification;
import com.installshield.wizard.service.security.PureJavaSecurityServiceImpl;
import com.installshield.wizard.service.security.SecurityService;
import com.installshield.wizard.service.security.UserSpecification;

import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 
 * This class handles the Security Service in Unix. 
 * 
 * 
 * @see         com.installshield.wizard.service.security.SecurityService
 * @see         com.installshield.wizard.service.security.PureJavaSecurityServiceImpl
*/

public class GenericUnixSecurityServiceImpl
extends PureJavaSecurityServiceImpl {


    /**
     * Takes the place of any absent field in the createUser argument, so that position still holds
     * a token and the order of the plus-separated fields stays fixed.
     */
    private static String  EMPTY_OPTION_PLACEHOLDER = "IS_NULL";

    /**
     * Compatibility is decided by the platform class, not by this service.
     */
    public int getSystemCompatibility() {
	    return GenericUnixPlatform.getSystemCompatibility();
    }


  /**
    * Initialize the Nativesystem (shell script implementation).
    *
    * @see com.installshield.wizard.service.security.PureJavaSecurityServiceImpl
    * @see com.installshield.wizard.service.security.SecurityService
    */

    protected void initialized() {

	// The base-class initialization runs before the script is located.
	super.initialized();
	try {
	    // The script URL comes from joining the resource home and the script name, then resolving
	    // the result through getServiceResource.
	    URL secHandler = 
		getServiceResource( GenericUnixUtils.getGenericUnixServiceResHome() + 
				    GenericUnixUtils.getGenericUnixShellScriptSupport() );
	    GenericUnixShellInterface.initialize( secHandler );
	}
        catch ( Exception ex) {
	    // The failure is printed to standard output with a stack trace and is not rethrown, so
	    // initialization returns normally.
	    System.out.println(LocalizedStringResolver.resolve(
		"com.installshield.wizard.platform.genericunix.i18n.GenericUnixResources",
		"genericunix.scriptInitializationFailure",
		new String[] {
                        SecurityService.NAME,
			GenericUnixUtils.getGenericUnixShellScriptSupport()
		}
	    ));
	    ex.printStackTrace();
        }

    }

    /**
     *
     * Determine whether the user running the install program is in 
     * the Administrator group, as reported by the native shell script support.
     */
    public boolean isCurrentUserAdmin() throws ServiceException {

	try {
	    // The script's answer comes back as a string, and Boolean.valueOf gives true only for
	    // "true" in any letter case, so any other reply means not an administrator.
	    return Boolean.valueOf(GenericUnixShellInterface.getNativeObject().
		invokeMethod("isCurrentUserAdmin", new String [] {}));
	}
	catch (ServiceException e) {
	    // Only the text of the original exception goes into the new message; it is not attached as
	    // the cause.
	    throw (new ServiceException(2,
		SecurityService.NAME + ":Error invoking isCurrentUserAdmin Got exception: " 
		    + e));
	}
    }

    /**
     * Create a new user account.
     */
    public void createUser(UserSpecification userSpec) throws ServiceException {

	
	// The single argument has the form fullName+groups+homeDir+expiry+userName. For example, with
	// no full name, groups g1 and g2, home /home/u, no expiration and user u, it becomes
	// "IS_NULL+g1,g2+/home/u+IS_NULL+u".
	StringBuffer commandOptions = new StringBuffer();
	// 1st append the full name
	if( userSpec.getUserFullName() != null ) {
	    commandOptions.append(userSpec.getUserFullName());
	}
	else {
	    commandOptions.append(EMPTY_OPTION_PLACEHOLDER);
	}
	commandOptions.append('+');

	// 2nd append the csv list of groups
	if ( (userSpec.getGroups() != null) &&
	     (userSpec.getGroups().length > 0)
	) {
	    GroupSpecification[] g = userSpec.getGroups();
	    StringBuffer groups = new StringBuffer();
	    // Commas go only between group names, never before the first one.
	    for( int i = 0; i < g.length; i++) {
		if ( i > 0)
		    groups.append(',');
		groups.append( g[i].getGroupName() );
	    }
	    commandOptions.append(groups);
	}
	else {
	    commandOptions.append(EMPTY_OPTION_PLACEHOLDER);
	}
	commandOptions.append('+');

	// 3rd append the home directory
	if (userSpec.getHomeDirectory() != null) {
	    commandOptions.append(userSpec.getHomeDirectory());
	}
	else {
	    commandOptions.append(EMPTY_OPTION_PLACEHOLDER);
	}
	commandOptions.append('+');

	// 4th append the expiration date
	if (userSpec.getAccountExpirationDate() > 0L ) {
	    commandOptions.append((new SimpleDateFormat("yyyy/MM/dd/HH/mm"))
		.format(new Date(userSpec.getAccountExpirationDate() )));
	}
	else {
	    commandOptions.append(EMPTY_OPTION_PLACEHOLDER);
	}
	commandOptions.append('+');

	// Finally, the user id
	commandOptions.append( userSpec.getUserName() );

	try {
	    (GenericUnixShellInterface.getNativeObject()).
		    invokeMethod( "createUser",
				new String[] {	commandOptions.toString() });
	}
	catch (ServiceException e) {
	    throw (new ServiceException(2,
		SecurityService.NAME + ":Error invoking createUser for user " + 
			userSpec.getUserName() + " Got exception: " + e));
	}
    }

    /**
     * Delete a user account.
     */
    public void deleteUser(java.lang.String userid) throws ServiceException {

	// The user id is passed on unchanged as the script's only argument.
	try {
	    (GenericUnixShellInterface.getNativeObject()).
		    invokeMethod( "deleteUser",
				new String[] {	userid });
	}
	catch (ServiceException e) {
	    throw (new ServiceException(2,
		SecurityService.NAME + ":Error invoking deleteUser for user " + 
			userid + " Got exception: " + e));
	}
    }

    /**
     * Create a new group. 
     */
    public void createGroup(GroupSpecification groupSpec) throws ServiceException {

	// Only the group name is sent, so any other settings in the group specification are not passed
	// to the script.
	try {
	    (GenericUnixShellInterface.getNativeObject()).
		    invokeMethod( "createGroup",
				new String[] {	
					  groupSpec.getGroupName()
			      });
	}
	catch (ServiceException e) {
	    throw (new ServiceException(2,
		SecurityService.NAME + ":Error invoking createGroup for group " + 
			groupSpec.getGroupName() + " Got exception: " + e));
	}
    }

    /**
     * Delete a group.
     */
    public void deleteGroup(java.lang.String groupid) throws ServiceException {
	try {
	    (GenericUnixShellInterface.getNativeObject()).
		    invokeMethod( "deleteGroup",
				new String[] {	
					  groupid
			      });
	}
	catch (ServiceException e) {
	    // Errors are wrapped in the same way as in the other operations, with code 2 and the group
	    // id in the message.
	    throw (new ServiceException(2,
		SecurityService.NAME + ":Error invoking deleteGroup for group " + 
			groupid + " Got exception: " + e));
	}
    }

    /**
     * Cleanup method. This is called before the service is destroyed, and performs
     * any required cleanup operations.
     */
    public void cleanup() throws ServiceException {
	
	// Close the native API handler
	GenericUnixShellInterface.shutDown();
    }
}
