package com.ibm.wizard.platform.linux;

import com.installshield.wizard.service.security.UserSpecification;

/**
 *	Title: LinuxCalderaCommands
 *	Description:
 *		Commands for the Caldera OpenLinux distribution.
 */
public class LinuxCalderaCommands extends GenericLinuxCommands {
/**
 * @return true if the OpenLinux package reports a version, i.e. running on Caldera
 */
 
    private static String sh = "sh";
    private static String shellOption = "-c";
public static boolean isValidDistribution() {
    commandListener = new CommandLineListener();
    cmdArray = getCommandArray("rpm -q --queryformat '%{VERSION}' OpenLinux");
	process = new JProcessCommand(commandListener,cmdArray,null,true);
	String output =  commandListener.getOutput();
	if (output != null && output.length() > 0) { 
		if (Character.isDigit(output.charAt(0))) {
			return true;
		}
	}
	
	return false;
}
	
/**
	 *	Modify user password; does nothing here.
	 *
	 *	@param userName
	 *	@param password
	 */
	@Override
	public void modifyUserPassword(String userName, String password) {
	}
	
public void createUserPassword(UserSpecification userSpecification) {
}
    
}
