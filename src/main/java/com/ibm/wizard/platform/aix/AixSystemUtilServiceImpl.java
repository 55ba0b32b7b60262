package com.ibm.wizard.platform.aix;

import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.platform.common.environment.BourneShellManager;
import com.installshield.wizard.platform.common.environment.CShellManager;
import com.installshield.wizard.platform.common.environment.EnvironmentVariableManager;
import com.installshield.wizard.platform.common.environment.EnvironmentVariableManagerGroup;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;
import com.installshield.wizard.service.system.PureJavaSystemUtilServiceImpl;
import com.installshield.wizard.service.system.SystemUtilServiceImplementor;
import com.installshield.wizardx.ascii.ModifyFile;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

/**
 * This class contains AIX-specific methods that are used by the SystemUtilService. 
 */

public class AixSystemUtilServiceImpl extends PureJavaSystemUtilServiceImpl implements SystemUtilServiceImplementor{
	static private final String copyright = "(C) Copyright Example Vendor 2003.";

	private boolean _rebootRequired = false;
	private boolean _rebootOnExit = false;

	private Hashtable cacheStartupCommands = null;

	private static EnvironmentVariableManagerGroup userEnvVarGroup = null;
	private static EnvironmentVariableManagerGroup systemEnvVarGroup = null;
	private AixProcessEnvironmentVariableManager currentProcessEnvVarManager;

	private static final String systemScript = "/etc/profile";
	private static final String userCshScript = ".login";
	private static final String userBourne_KshScript = ".profile";

	public static String PLATFORM_ID ="aixppk";

	/***********************************************************************
	 * Places the given environment variable setting, in name=value format,
	 * into the container's environment.
	 * 
	 * @param assignment a name=value assignment
	 ***********************************************************************/
	public static native void nativePutenv(String assignment);


	/***********************************************************************
	 * Returns the value of an environment variable with the given name in
	 * the container's environment.
	 * 
	 * @param name the name of the variable whose value should be returned.
	 *             
	 * @return the value of the variable, or <code>null</code> if the variable
	 *         is not set.
	 ***********************************************************************/
	public static native String nativeGetenv(String name);

	/**
	 * Deletes the specified files after JVM exit. The list of files is passed
	 * in as one long string, separated by spaces.
	 */
	public native void nativeDeleteFilesAfterExit(String listOfFiles);

	/**
	 * getSystemCompatibility - Returns compatability of this implementation to
	 * current OS, or 0 if the current OS is not compatible.
	 * 
	 * @return Integer value representing compatibility of current OS.
	 */
	@Override
	public int getSystemCompatibility() {
		int result =0;

		if (AixPlatformTools.isCompatible())
			result = 5;
		else
			result = 0;

		AixPlatformTools.aixDebugLog(128,"getSystemCompatibility in SystemUtilService returning: " + result);
		return result;
	}

	public boolean conditionsMet() {
		AixPlatformTools.aixDebugLog(128,"conditionsMet() in AixSystemUtilServiceImpl");
		return true; 
	}

	/**
	 * Deletes the environment variable for the given variableName at the given level.
	 * @param variableName Name of the variable to delete.
	 * @param level either USER_LEVEL or SYSTEM_LEVEL
	 * @throws ServiceException
	 */
	@Override
	public void deleteEnvironmentVariable(String variableName, int level) throws ServiceException {
		AixPlatformTools.aixDebugLog(128,"deleteEnvironmentVariable(" + variableName + ",level) in AixSystemUtilServiceImpl");
		verifyVariableName(variableName);			
		EnvironmentVariableManagerGroup group = getEnvVarGroup(level);

		if (group != null) {
			AixPlatformTools.aixDebugLog(4,"Calling delete variable for group");
			group.deleteVariable(variableName);
			setLogoutRequired(true);
		}

		// Apply the change to the current process, in case a child process will be spawned.
		currentProcessEnvVarManager.deleteVariable(variableName);
	}

	/*
	 * Deletes an environment variable by removing the variable from the
	 * /etc/environment file.
	 */
	@Override
	public void deleteEnvironmentVariable(String variableName) throws ServiceException {
		AixPlatformTools.aixDebugLog(128,"deleteEnvironmentVariable(" + variableName + ") in AixSystemUtilServiceImpl");
		if (variableName==null || variableName.trim().length() <= 0 )
			throw new ServiceException( 314, "Empty variableName value." );

		try {
			// Get FileService and pass that to ModifyFile class working on /etc/environment.
			FileService fs = (FileService) getServices().getService(FileService.NAME);

			ModifyFile mfile = null;
			mfile = new ModifyFile(null);
			mfile.setFile("/etc/environment");
			mfile.setFileService (fs);
			mfile.loadFile();
			mfile.setCaseSensitive(true);
			mfile.setCommentChar("#");
			mfile.setOccurrenceFrequency(1);
			mfile.setReturnPosition(0);
			// ModifyFile is set up here to search /etc/environment, case-sensitively and skipping
			// '#' comment lines, for a line holding both the name and "=".
			mfile.setTokensNotFound(2);
			// Vector used in searchStringsOnlyWhtSpc which is an "and" search
			Vector search = new Vector();
			search.addElement(variableName);
			search.addElement("=");

			mfile.setMatch(search);
			mfile.searchStringsOnlyWhtSpc();

			// Remove the matching line, if any, from the loaded buffer.
			if(mfile.areMatches())
			{
				mfile.deleteLine();
			}

			// Write the buffer back out to the file.
			mfile.writeFile();
		}

		catch(Exception e)
		{
			throw new ServiceException(e);
		}
	}

	/**
	 * getJavaCommand - Returns command string for running a Java application.
	 * Method attempts to get the Java Virtual Machine by first looking for
	 * /bin/java and if that fails, uses contents of JAVA_HOME environment
	 * variable. If neither is found, null is returned. The method also looks
	 * up value of CLASSPATH environment variable, falling back to the
	 * java.class.path system property, and appends it to the given classpath.
	 * 
	 * @param applicationName The name of the application to be added to end
	 * 		of command string.
	 * @param applicationArgs Array of String parameters for the Java application.
	 * @param classpath Classpath to put first in the -classpath parameter.
	 * @return Value string to put in command line for application execution
	 * @throws ServiceException
	 */
	public String getJavaCommand( String applicationName, String[] applicationArgs, String classpath ) throws ServiceException {
		AixPlatformTools.aixDebugLog(128,"getJavaCommand() in AixSystemUtilServiceImpl");

		if ( applicationName == null || applicationName.trim().length() <= 0 )
			throw new ServiceException( 314, "Empty applicationName value." );

		String javaCommand = null;
		try {				
			// First see if Java is in /bin
			File java = new File( "/bin/java" );
			// /bin/java takes precedence over JAVA_HOME. If neither file exists, null is returned
			// and no classpath or arguments are added.
			if( java.exists()) {
				javaCommand = java.getAbsolutePath();
			}
			// If this fails, try looking in JAVA_HOME environment variable
			if( javaCommand == null ) {
				String javaHome = getEnvironmentVariable( "JAVA_HOME" );
				java = new File( javaHome + File.separator + "bin" + File.separator + "java" );
				if( java.exists()) {
					javaCommand = java.getAbsolutePath();
				}
			}

			if ( javaCommand != null ) {
				// Get value of CLASSPATH environment variable, else the java.class.path property,
				// and append it to the given classpath
				String javaClass = getEnvironmentVariable("CLASSPATH");
				// An empty or blank CLASSPATH falls back to java.class.path. The resulting path is
				// appended after the given classpath, joined with path.separator.
				if (javaClass == null || javaClass.trim().length() <= 0) {
					javaClass = System.getProperty( "java.class.path" );
				}
				javaCommand += " -classpath " + classpath;				
				if( javaClass != null && javaClass.trim().length() > 0 ) {
					javaCommand+=System.getProperty("path.separator")+javaClass;
				}				
			}
			if( javaCommand != null ) {
				javaCommand += " " + applicationName;
			}
			// Arguments are joined with single spaces and are not quoted.
			if( javaCommand != null && applicationArgs != null ) {
				for( int index=0; index < applicationArgs.length; index++) {
					javaCommand += " " + applicationArgs[index];
				}
			}
		}
		catch( Exception e ) {
			throw new ServiceException( e );
		}
		return javaCommand;
	}
	/**
	 * Sets the value for the given variableName at the given level. 
	 * @param variableName Name of the variable to set or update.
	 * @param variableValue Value to set the variable to.
	 * @param level either USER_LEVEL or SYSTEM_LEVEL
	 * @throws ServiceException
	 */
	@Override
	public void setEnvironmentVariable(String variableName, String variableValue, int level) throws ServiceException {
		// The change is applied to the group's scripts, if any, and to the current process. Unlike
		// the other level-based methods, a logout is flagged even when no group is returned.
		verifyVariableName(variableName);				
		EnvironmentVariableManagerGroup group = getEnvVarGroup(level);
		if (group != null) {
			group.setVariable(variableName, variableValue);
		}
		currentProcessEnvVarManager.setVariable(variableName, variableValue);
		setLogoutRequired(true);
	}
	/**
	 * Sets the environment variable by changing the /etc/environment file.
	 * 
	 * @throws ServiceException
	 */
	@Override
	public void setEnvironmentVariable(String variableName, String variableValue) throws ServiceException {
		AixPlatformTools.aixDebugLog(128,"setEnvironmentVariable(" + variableName + "," + variableValue + ") in AixSystemUtilServiceImpl");

		if ( variableName==null || variableName.trim().length() <= 0 )
			throw new ServiceException( 314, "Empty variableName value." );

		try {
			// Get FileService and pass that to ModifyFile class working on /etc/environment.
			FileService fs = (FileService) getServices().getService(FileService.NAME);

			ModifyFile mfile = null;
			mfile = new ModifyFile(null);
			mfile.setFile("/etc/environment");
			mfile.setFileService (fs);
			mfile.loadFile();
			mfile.setCaseSensitive(true);
			mfile.setCommentChar("#");
			mfile.setOccurrenceFrequency(1);
			mfile.setReturnPosition(0);
			mfile.setTokensNotFound(2);
			// Vector used in searchStringsOnlyWhtSpc which is an "and" search
			Vector search = new Vector();
			search.addElement(variableName);
			search.addElement("=");

			mfile.setMatch(search);
			mfile.searchStringsOnlyWhtSpc();

			// Replace the matching line, or append a new one if there is none.
			if(mfile.areMatches())
			{
				// The value is written exactly as given, with no quoting. With no match, a new
				// line is appended at the end of the loaded lines.
				mfile.replaceLine(new String[] {variableName +"="+ variableValue});
			}
			else
			{
				mfile.getAllLines().addElement(variableName +"="+ variableValue);
			}

			// Write the buffer back out to the file.
			mfile.writeFile();
		}

		catch(Exception ee) {
			throw new ServiceException(ee);
		}
	}

	/**
	 * Returns the value of a variable in the environment of the current
	 * process, as reported by the "env" command.
	 * 
	 * @param variableName Name of the variable to retrieve.
	 * @return Value of variable if it exists, else null.
	 * 
	 */
	@Override
	public String getEnvironmentVariable(String variableName) throws ServiceException {

		String val="";

		AixPlatformTools.aixDebugLog(128,"getEnvironmentVariable(" + variableName + ") in AixSystemUtilServiceImpl");
		if ( variableName==null || variableName.trim().length() <= 0 )
			throw new ServiceException( 314, "Empty variableName value." );
		try {
			String[] cmd = {"env"};
			Process process = Runtime.getRuntime().exec(cmd);
			Properties envProperties = new Properties();
			// Properties.load splits each "NAME=value" line of env output at the separator. A
			// variable that is not set gives null, not "".
			envProperties.load(process.getInputStream());
			val= envProperties.getProperty(variableName);
		}

		catch (Exception e) {
			throw new ServiceException(e);
		}

		return val;
	}	

	
	/**
	 * getOSServiceLevel - Returns a string representing AIX service level,
	 * as reported by /usr/bin/oslevel. Examples: 510-034
	 * 
	 * @return Service level of AIX operating system.
	 * @throws ServiceException
	 */
	@Override
	public String getOSServiceLevel() throws ServiceException {
		AixPlatformTools.aixDebugLog(128,"getOSServiceLevel() in AixSystemUtilServiceImpl");

		String command = new String("/usr/bin/oslevel");
		String serviceLevel = null;
		try {
			AixExecCmd cmd = new AixExecCmd(command);
			serviceLevel = cmd.getOutput();

			// A real level such as "510-034" is 7 characters. On a nonzero return code or shorter
			// output, the error is logged and the untrimmed output is returned as it is.
			if (cmd.getResult()!=0 || serviceLevel.trim().length() <7)
				logEvent(this,"err", cmd.getErrors());
			else
				serviceLevel = serviceLevel.trim();
		} catch (Exception e) {
			throw new ServiceException(e);
		}
		return serviceLevel;
	}

	/**
	 * Nothing is done here beyond logging. No reboot is started.
	 */
	public void rebootsystem() throws ServiceException {
		AixPlatformTools.aixDebugLog(128,"rebootsystem() in AixSystemUtilServiceImpl");
	}

	/**
	 * addSystemStartupCommand takes a Command(string including arguments) and
	 * adds this entry to run at system boot. Method will attempt to create an 
	 * identifier derived from command being given and then verify uniqueness
	 * of identifer vs existing entries.
	 * Syntax of /etc/inittab entries is:
	 * identifier:runlevel:action:command
	 * Note: we are not currently handling the 'respawn' action.
	 * 
	 * @param inCommand command to add to system startup procedures.
	 */
	@Override
	public void addSystemStartupCommand(String inCommand) throws ServiceException {
		AixPlatformTools.aixDebugLog(128,"addSystemStartupCommand(" + inCommand + ") in AixSystemUtilServiceImpl");

		// Set Startup Hashtable cache to NULL so when we attempt to verify the command is not in the list
		// it gets refreshed.
		cacheStartupCommands=null;
		if( inCommand == null || inCommand.trim().length() <=0 )
			throw new ServiceException( 314, "Empty command value." );
		String identifier = isCommandInStartup(inCommand);
		if (identifier == null || identifier.trim().length()<=0)  {
			identifier = getUniqueIdentifierPrefix(inCommand);
			if (identifier == null || identifier.trim().length()<=0)
				throw new ServiceException( 314, "Couldn't create identifier from command:" + inCommand);
			String command[] = new String[2];
			/* mkitab syntax is:
			 * mkitab identifier:runlevel:action:command
			 * "once" - the process is started once when the run level is entered and is
			 * not restarted when it terminates.
			 */
			command[0] = new String("/usr/sbin/mkitab");
			// Entry format is identifier:runlevel:action:command. The entry runs once at run level
			// 2. For "/usr/bin/my-server -x" the argument is
			// "myserverIS0:2:once:/usr/bin/my-server -x".
			command[1] = identifier+":2:once:"+ inCommand;
			AixExecCmd cmd = new AixExecCmd(command);
			if (cmd.getResult() != 0) {
				throw new ServiceException(399, "Command failed: '" + cmd.getCmdString() + "'  rc = " + cmd.getResult()+" Error message: " +cmd.getErrors());
			}
		} else
			AixPlatformTools.aixDebugLog(4,"  ++Looks like the entry is already in the Startup Commands: " + identifier + " Command: " + inCommand);
	}

	/**
	 * removeSystemStartupCommand takes Command(string including arguments) and looks 
	 * through the table to see if command is in table. The matching identifier
	 * is then passed to rmitab to remove the entry. Command
	 * will no longer be scheduled to run at system boot.
	 * 
	 * @param inCommand command to remove.
	 */
	@Override
	public void removeSystemStartupCommand(String inCommand) throws ServiceException {
		AixPlatformTools.aixDebugLog(128,"removeSystemStartupCommand(" + inCommand + ") in AixSystemUtilServiceImpl");

		// Set Startup Hashtable cache to NULL so when we look for the command in the list
		// it gets refreshed.
		cacheStartupCommands=null;
		String identifier = null;
		if( inCommand == null || inCommand.trim().length() <=0 )
			throw new ServiceException( 314, "Empty command value." );

		// Nothing is run when no identifier is found. In that case only a warning is logged and no
		// exception is thrown.
		if ((identifier= isCommandInStartup(inCommand)) != null && identifier.trim().length()>0)  {
			String command[] = new String[2];
			/* rmitab syntax is:
			 * rmitab identifier
			 */
			command[0] = new String("/usr/sbin/rmitab");
			command[1] = identifier;

			AixExecCmd cmd = new AixExecCmd(command);
			if (cmd.getResult() != 0) {
				throw new ServiceException(399, "Command failed: '" + cmd.getCmdString() + "'  rc = " + cmd.getResult()+" Error message: " +cmd.getErrors());
			}
		} else {
			AixPlatformTools.aixDebugLog(4,"  ++Nothing to remove: " + inCommand );
			logEvent(this,"wrn", "Could not find command in startup to remove");
		}
	}

	/**
	 * This returns an enumeration of the commands to be executed at startup, as listed by lsitab.
	 * The commands are taken from a java.util.Hashtable keyed by identifier.
	 * 
	 */
	@Override
	public Enumeration systemStartupCommands() throws ServiceException {
		// The cache is cleared so the list is always read fresh from lsitab. The enumeration holds
		// command strings, not identifiers.
		cacheStartupCommands=null;
		if (!getStartupCommands()){
			throw new ServiceException(399,"Failed to get list of Startup Commands.");
		}
		return(cacheStartupCommands.elements());
	}

	/*
	 * 
	 * This method returns an identifier that is unique among the Hashtable cache of system startup commands.
	 * It is built from up to 10 characters of the command followed by "IS" and a number.
	 * 
	 */
	private String getUniqueIdentifierPrefix(String command) throws ServiceException {
		// The cache must be loaded before containsKey is used below. If lsitab fails, null is
		// returned and no identifier is made.
		if (!getStartupCommands()) {
			logEvent(this,"wrn","Could not figure out if command is in startup list: " + command);
			AixPlatformTools.aixDebugLog(2, "  -- Can't figure out if command is in list: " + command);
			return null;
		}
		String identPrefix = getIdentifierPrefix(command);
		String identifier=null;		
		if (identPrefix!=null && identPrefix.trim().length()>0) {
			// Start with 0 and move up incrementing by number
			int index = 0;	
			// Suffixes are tried from 0 up until one is not a key in the cache. With "myserverIS0"
			// already taken, the result is "myserverIS1". This relies on the cache holding current
			// lsitab output, which is why callers clear it first.
			identifier = identPrefix+"IS"+index;
			while(cacheStartupCommands.containsKey(identifier)){
				index++;
				identifier = identPrefix+"IS"+index;
			}
			return identifier;
		} else {
			logEvent(this,"wrn","Could not get identifier for command: " + command);
			AixPlatformTools.aixDebugLog(2, "  -- Can't get identifier for command: " + command);
			return null;
		}
	}

	/**
	 * This method returns an identifier prefix for inittab based on the command sent in. It takes
	 * the first word, strips off any absolute path, and returns up to 10 of its letters and digits.
	 * 
	 */
	private String getIdentifierPrefix(String command){
		String firstWord = "";
		String value = "";
		String result = "";

		// Strip off all after first word
		firstWord = AixPlatformTools.getFieldFromString(command,1);

		if (firstWord!=null && firstWord.trim().length()>0 ) {
			// remove any absolute path prefix.
			int ix = firstWord.lastIndexOf(File.separator);
			// A trailing separator keeps the whole word, so "/opt/app/" is not cut to an empty
			// name. Filtering then gives "optapp". Otherwise "/usr/bin/my-server" becomes
			// "my-server", and then "myserver".
			if ( ix >=0 && ix+1 < firstWord.trim().length() )
				value = firstWord.substring(ix+1);
			else
				value = firstWord;

			// Keep up to 10 letters and digits
			for (ix=0; ix < value.length() && result.length() < 10; ix++) {
				char c = (value.charAt(ix));
				if (Character.isDigit(c) || Character.isLetter(c))
					result = result + c;
			}
			return result;
		} else 
			return null;
	}

	/**
	 * This method stores out a Hashtable of startup commands (lsitab -a) but it will not
	 * update / refresh cache if it already exists. This will prevent us from calling the
	 * OS too many times. Cache should be refreshed when an entry gets added to or removed
	 * from startup.
	 * 
	 */
	private boolean getStartupCommands() throws ServiceException {
		// The cache is filled at most once until something sets it back to null. Callers that need
		// current inittab contents must clear it first, as addSystemStartupCommand,
		// removeSystemStartupCommand and systemStartupCommands do.
		if (cacheStartupCommands == null) {
			boolean result = false;

			String command[] = new String[2];
			command[0] = new String("/usr/sbin/lsitab");
			command[1] = "-a";
			AixExecCmd cmd = new AixExecCmd(command);

			if (cmd.getResult() == 0) {
				result = true;
				// Initial capacity of 20 entries; the table grows if needed.
				cacheStartupCommands = new Hashtable(20);
				Vector aLine = AixPlatformTools.convertStringToVector(cmd.getOutput(),"\n");

				Enumeration e = aLine.elements();
				while(e.hasMoreElements()) {
					// /etc/inittab format is identifier:runlevel:action:command
					// we don't want to issue a trim on entire line because they might
					// have tabs embedded in their args.

					Vector lineFields = AixPlatformTools.convertStringToVector((String)e.nextElement(),":",true);
					// Should be fields for identifier, runlevel, action and command
					if(lineFields.size() == 4) {
						String simpleCommand = ((String)lineFields.elementAt(3)).trim();
						// If command has a comment, lets get rid of it for simplicity
						int index = simpleCommand.indexOf("#");
						if (index!=-1) {
							simpleCommand  = simpleCommand.substring(0,index).trim();
						}
						// HashTable of Identifier Key with command
						cacheStartupCommands.put(lineFields.elementAt(0),  simpleCommand );
					}
					else
					{
						logEvent(this, "wrn", "  -- Failure adding element to hashtable: " + lineFields.elementAt(0) + " size: " + lineFields.size());
						AixPlatformTools.aixDebugLog(2, "  -- Failure adding element to hashtable: " + lineFields.elementAt(0) + " size: " + lineFields.size());
					}
				}
			}
			else
			{
				logEvent(this, "wrn", "  -- Failure attempting to get list of commands rc: " + cmd.getResult() + " message: " + cmd.getErrors());
				AixPlatformTools.aixDebugLog(2, "  -- Failure attempting to get list of commands rc: " + cmd.getResult() + " message: " + cmd.getErrors());
			}
			return result;
		}
		else 
			// Assume Cache is already built so just reuse
			return true;
	}
	/**
	 * This method returns an Identifier if command is in startup commands, if not
	 * it returns NULL.
	 * 
	 */
	private String isCommandInStartup(String inCommand) throws ServiceException {

		if (!getStartupCommands()) {
			logEvent(this,"wrn","Could not find command in startup list: " + inCommand);
			AixPlatformTools.aixDebugLog(2, "  -- Can't figure out if command is in list: " + inCommand);
			return null;
		}
		// Hashtable.contains checks values, not keys, so this is a quick test for the command text
		// before the keys are searched. Matching is exact: inCommand is not trimmed, so extra
		// surrounding spaces will not match. If the same command is listed under several
		// identifiers, the first key found in enumeration order is returned.
		if (cacheStartupCommands.contains(inCommand)) {
			Enumeration e = cacheStartupCommands.keys();
			while(e.hasMoreElements()){
				String key = (String) e.nextElement();
				if (((String)cacheStartupCommands.get(key)).equals(inCommand))
					return key;
			} 
		}
		return null;
	}

	@Override
	public void appendEnvironmentVariable(String variableName, String variableValue, String delimiter, int level) 
	throws ServiceException 
	{
		AixPlatformTools.aixDebugLog(128,"Entering appendEnvironmentVariable(" + variableName + "," + variableValue + "," + delimiter + ",level) in AixSystemUtilServiceImpl");
		verifyVariableName(variableName);			
		EnvironmentVariableManagerGroup group = getEnvVarGroup(level);
		if (group != null) {
			AixPlatformTools.aixDebugLog(4,"Calling append variable for group");
			group.appendVariable(variableName, variableValue, delimiter);
			setLogoutRequired(true);
		}

		// Apply the change to the current process, in case a child process will be spawned.
		currentProcessEnvVarManager.appendVariable(variableName, variableValue, delimiter);
	}

	@Override
	public void unAppendEnvironmentVariable(String variableName, String variableValue, String delimiter, int level) 
	throws ServiceException
	{
		AixPlatformTools.aixDebugLog(128,"Entering unAppendEnvironmentVariable(" + variableName + "," + variableValue + "," + delimiter + ",level) in AixSystemUtilServiceImpl");
		verifyVariableName(variableName);			
		EnvironmentVariableManagerGroup group = getEnvVarGroup(level);
		if (group != null) {
			AixPlatformTools.aixDebugLog(4,"Calling unappend variable for group");
			group.unAppendVariable(variableName, variableValue, delimiter);
			setLogoutRequired(true);
		}

		// Apply the change to the current process, in case a child process will be spawned.
		currentProcessEnvVarManager.unAppendVariable(variableName, variableValue, delimiter);
	}

	@Override
	public void prependEnvironmentVariable(String variableName, String variableValue, String delimiter, int level) 
	throws ServiceException
	{
		AixPlatformTools.aixDebugLog(128,"Entering prependEnvironmentVariable(" + variableName + "," + variableValue + "," + delimiter + ",level) in AixSystemUtilServiceImpl");
		verifyVariableName(variableName);			
		EnvironmentVariableManagerGroup group = getEnvVarGroup(level);
		if (group != null) {
			AixPlatformTools.aixDebugLog(4,"Calling prepend variable for group");
			group.prependVariable(variableName, variableValue, delimiter);
			setLogoutRequired(true);
		}

		// Apply the change to the current process, in case a child process will be spawned.
		currentProcessEnvVarManager.prependVariable(variableName, variableValue, delimiter);
	}

	@Override
	public void unPrependEnvironmentVariable(String variableName, String variableValue, String delimiter, int level) 
	throws ServiceException
	{
		AixPlatformTools.aixDebugLog(128,"Entering unPrependEnvironmentVariable(" + variableName + "," + variableValue + "," + delimiter + ",level) in AixSystemUtilServiceImpl");
		verifyVariableName(variableName);			
		EnvironmentVariableManagerGroup group = getEnvVarGroup(level);
		if (group != null) {
			AixPlatformTools.aixDebugLog(4,"Calling unprepend variable for group");
			group.unPrependVariable(variableName, variableValue, delimiter);
			setLogoutRequired(true);
		}

		// Apply the change to the current process, in case a child process will be spawned.
		currentProcessEnvVarManager.unPrependVariable(variableName, variableValue, delimiter);		
	}

	@Override
	public String getRawEnvironmentVariable(String variableName, int level) throws ServiceException
	{
		AixPlatformTools.aixDebugLog(128,"Entering getRawEnvironmentVariable(" + variableName + ",level) in AixSystemUtilServiceImpl");
		verifyVariableName(variableName);			
		
		EnvironmentVariableManagerGroup group = getEnvVarGroup(level);
		if (group != null) {
			AixPlatformTools.aixDebugLog(4,"Calling get raw variable for group");
			// The value comes from the shell script managers for this level, not from the running
			// process.
			return group.getVariable(variableName);
		} else {
			return null;
		}
	}

	@Override
	public boolean isRebootRequired() {
		AixPlatformTools.aixDebugLog(128,"isRebootRequired() in AixSystemUtilServiceImpl");
		if (_rebootRequired) {
			logEvent(this,"wrn", "Reboot after installation is requested.  You must reboot manually if necessary.");
		}
		return false;
	}

	@Override
	public void setRebootRequired( boolean rebootRequired ) {
		AixPlatformTools.aixDebugLog(128,"setRebootRequired() in AixSystemUtilServiceImpl");
		_rebootRequired = rebootRequired;
	}
	/**
	 * Throws a ServiceException if the variable name is null or empty.
	 * 
	 * @param variableName
	 * @throws ServiceException
	 */
	private void verifyVariableName(String variableName) throws ServiceException {
		// Only null or "" is rejected here. A name made only of spaces passes, unlike the trim
		// checks in the /etc/environment methods.
		if ( (variableName == null) || (variableName.length() == 0) ) {
			throw new ServiceException(399, 
					LocalizedStringResolver.resolve("com.ibm.wizard.platform.aix.i18n.AixResources","variableNameRequired"));
		}
	}

	/**
	 * Returns the group of environment variable managers for the given level,
	 * creating it on first use.
	 * 
	 * @param level
	 * @return EnvironmentVariableManagerGroup return the group of managers affected by the
	 * specified level
	 * @throws ServiceException if a shell script manager cannot be initialized
	 */
	private EnvironmentVariableManagerGroup getEnvVarGroup(int level) throws ServiceException
	{
		AixPlatformTools.aixDebugLog(128,"Entering getEnvVarGroup");
		EnvironmentVariableManagerGroup group = null;
		EnvironmentVariableManager manager = null;

		// We want to make sure that the process environment variables
		// are always changed, but we only want to create one instance
		// of the object that does it. 
		if (currentProcessEnvVarManager == null) {
			currentProcessEnvVarManager = new AixProcessEnvironmentVariableManager();
		}

		try {
			// Level 2 is the user level; anything else is treated as system level.
			if (level == 2) {
				AixPlatformTools.aixDebugLog(4,"level is user level");
				// Both groups are static, so they are shared by every instance. They are built
				// only once. A script that does not exist at that moment is never added later,
				// even if it is created afterwards. A group with no scripts is still returned, not
				// null.
				if (userEnvVarGroup == null) {
					userEnvVarGroup = new EnvironmentVariableManagerGroup();
					File scriptFile = new File(System.getProperty("user.home"),userBourne_KshScript);
					AixPlatformTools.aixDebugLog(4,"scriptfile for b/ksh is: " + scriptFile);
					if (scriptFile.exists()) {
						AixPlatformTools.aixDebugLog(4,scriptFile + " exists.");
						manager = new BourneShellManager(scriptFile.getAbsolutePath());
						manager.initialize();
						userEnvVarGroup.add(manager);
					}
					scriptFile = new File(System.getProperty("user.home"),userCshScript);
					AixPlatformTools.aixDebugLog(4,"scriptfile for csh is: " + scriptFile);
					if (scriptFile.exists()) {
						AixPlatformTools.aixDebugLog(4,scriptFile + " exists.");
						manager = new CShellManager(scriptFile.getAbsolutePath());
						manager.initialize();
						userEnvVarGroup.add(manager);
					}
				}
				group = userEnvVarGroup;	
			} else {
				AixPlatformTools.aixDebugLog(4,"level is system level");
				if (systemEnvVarGroup == null) {
					systemEnvVarGroup = new EnvironmentVariableManagerGroup();
					String scriptFile = systemScript;
					AixPlatformTools.aixDebugLog(4,"scriptfile for system is: " + scriptFile);
					if (new File(scriptFile).exists()) {
						AixPlatformTools.aixDebugLog(4,scriptFile + " exists.");
						manager = new BourneShellManager(scriptFile);
						manager.initialize();
						systemEnvVarGroup.add(manager);
					}
				}
				group = systemEnvVarGroup;	
			}
		} catch (IOException ex) {
			throw new ServiceException(ex);
		}
		return group;
	}



	/**
	 * Deletes all files added via addFileToDeleteOnExit(). This method should
	 * never be called unless all other processing is complete. The
	 * implementation for AIX deletes all files using a native method prior
	 * to bringing down the VM. 
	 */
	@Override
	protected void deleteFilesAfterExit() {
		AixPlatformTools.aixDebugLog(128,"Entering deleteFilesAfterExit");
		super.deleteFilesAfterExit();
		String fileArgs = "";
		String fileName = "";
		Vector sortedDirectories = new Vector();

		Enumeration files = filesToDeleteOnExit();
		while (files.hasMoreElements()) {
			fileName = (String)files.nextElement();
			//Sort the files in descending order, so deeper paths come first
			if(sortedDirectories == null || sortedDirectories.size() == 0){
				sortedDirectories.addElement(fileName);
			}else{
				boolean placed = false;
				for(int i=0; i<sortedDirectories.size();i++){
					String dirInVector = (String)sortedDirectories.elementAt(i);
					if(fileName.compareTo(dirInVector) > 0 ){
						sortedDirectories.insertElementAt(fileName,i);
						placed = true;
						break;
					}else if(fileName.compareTo(dirInVector) == 0){
						//avoids duplicates
						placed = true;
						break;
					}
				}
				if(!placed){
					sortedDirectories.addElement(fileName);
				}
			}
			AixPlatformTools.aixDebugLog(4, " Remove file: " + fileName + " after exit");
			super.removeFileToDeleteOnExit(fileName);
		}

		// Directories are merged into the same descending order and removed from
		// the super class's list, so that everything is deleted by the native call.
		Enumeration dirs = directoriesToRecursivelyDeleteOnExit();
		while (dirs.hasMoreElements()) {
			fileName = (String)dirs.nextElement();
			//Sort the directories in descending order, so deeper paths come first
			if(sortedDirectories == null || sortedDirectories.size() == 0){
				sortedDirectories.addElement(fileName);
			}else{
				boolean placed = false;
				for(int i=0; i<sortedDirectories.size();i++){
					String dirInVector = (String)sortedDirectories.elementAt(i);
					if(fileName.compareTo(dirInVector) > 0 ){
						sortedDirectories.insertElementAt(fileName,i);
						placed = true;
						break;
					}else if(fileName.compareTo(dirInVector) == 0){
						//avoids duplicates
						placed = true;
						break;
					}
				}
				if(!placed){
					sortedDirectories.addElement(fileName);
				}
			}
			super.removeDirectoryToRecursivelyDeleteOnExit(fileName);
		}

		Enumeration sortedDirs = sortedDirectories.elements();
		while (sortedDirs.hasMoreElements()) {
			fileName = (String) sortedDirs.nextElement();
			AixPlatformTools.aixDebugLog(4, " Remove directory: " + fileName + " after exit");
			// The native call receives all names as one string, separated by single spaces and in
			// the sorted order.
			fileArgs+= fileName + " ";
		}
		fileArgs = fileArgs.trim();
		// When nothing was queued, the native method is not called.
		if(fileArgs != null && fileArgs.length() > 0){
			nativeDeleteFilesAfterExit(fileArgs);
		}
		AixPlatformTools.aixDebugLog(128,"Leaving deleteFilesAfterExit");
	}

	/**
	 * Makes all environment variable changes made during the installation
	 * permanent for all of the supported shell scripts. If any changes have
	 * been made but not yet made permanent (by a call to this method), the
	 * user must logout and log back in to see the changes in a new process.
	 * 
	 * @throws ServiceException
	 */
	@Override
	public void cleanup() throws ServiceException {
		super.cleanup();
		// Changes made to the shell scripts through the groups are held until this point. Here
		// they are written out.
		if (userEnvVarGroup != null)
			userEnvVarGroup.makeUpdatePersistent();
		if (systemEnvVarGroup != null)
			systemEnvVarGroup.makeUpdatePersistent();
	}
}
