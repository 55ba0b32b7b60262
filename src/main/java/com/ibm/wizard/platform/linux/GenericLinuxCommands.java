package com.ibm.wizard.platform.linux;

import com.ibm.wizard.platform.linux.utils.NativeProcessProxy;
import com.ibm.wizard.platform.linux.utils.RPM;
import com.ibm.wizard.platform.linux.utils.SimpleLinuxPPKLogger;
import com.installshield.wizard.platform.common.util.UnixCrypt;
import com.installshield.wizard.service.security.GroupSpecification;
import com.installshield.wizard.service.security.UserSpecification;

import java.io.File;
import java.util.StringTokenizer;

/**
 *	Title: GenericLinuxCommands
 *	Description:
 *		This is generic and will suffice in all cases except cases
 *		where the command names vary for some particular distributions.
 */
public class GenericLinuxCommands
{
    protected static String sh = "sh";
    protected static String c = "-c";
	public static boolean debugEnabled = false; 
    static RPM rpm;
    protected static String[] distributions;
    protected static String[] versions;
    
    static {
        debugEnabled = ( System.getProperty("is.debug") != null );
    }

    /**
     * Returns true; LinuxCalderaCommands hides this with its own check.
     */
    public static boolean isValidDistribution() {
        return true;        
    }
    
    public String locateExecutable( String exeName ) {
        String result;
        
        commandListener = new CommandLineListener();
        cmdArray = getCommandArray("type -path \"" + exeName + "\"");
        process = new JProcessCommand(commandListener, cmdArray, null, true);
        result = commandListener.getOutput();
        if (result.indexOf('\n') != -1 ) {
            result = result.substring(0,result.lastIndexOf('\n'));
        }
        
        return result;
    }
    
public String mountInfo()
{
    //create a mount listener
    commandListener = new CommandLineListener();
    cmdArray = getCommandArray("mount");
	process = new JProcessCommand(commandListener,cmdArray,null,true);
	return commandListener.getOutput();
}

public String fileSystemInfo(String partitionName)
{
    //create a df listener
    commandListener = new CommandLineListener();
    cmdArray = getCommandArray("df " + partitionName);
	process = new JProcessCommand(commandListener,cmdArray,null,true);
	return commandListener.getOutput();
}

public String fileSystemType(String partitionName)
{
    //create a df listener
    commandListener = new CommandLineListener();
    cmdArray = getCommandArray("df -T " + partitionName);
	process = new JProcessCommand(commandListener,cmdArray,null,true);
	return commandListener.getOutput();
}

public void makeDirectory(String pathName)
{
    //create a mkdir listener
    commandListener = new CommandLineListener();
    cmdArray = getCommandArray("mkdir -p \"" + pathName + "\"");
	process = new JProcessCommand(commandListener,cmdArray,null,true);
	commandListener.getOutput();
}

public void removeFiles(String pathName)
{
	//	create rm listener
	commandListener = new CommandLineListener();
	cmdArray = getCommandArray("rm -rf \"" + pathName + "\"");
	process = new JProcessCommand(commandListener,cmdArray,null,true);
	commandListener.getOutput();
}

public String doesUserExist(String name)
{
    commandListener = new CommandLineListener();
    cmdArray = getCommandArray("cat /etc/passwd | grep \"" + name + "\"");
    process = new JProcessCommand(commandListener,cmdArray,null,true);
    return commandListener.getOutput();
}

public void deleteUser(String userName)
{
    commandListener = new CommandLineListener();
    cmdArray = getCommandArray("userdel \"" + userName + "\"");
    process = new JProcessCommand(commandListener,cmdArray,null,true);
    commandListener.getOutput();        
}

public void deleteGroup(String groupName)
{
    commandListener = new CommandLineListener();
    cmdArray = getCommandArray("groupdel \"" + groupName + "\"");
    process = new JProcessCommand(commandListener,cmdArray,null,true);
    commandListener.getOutput();        
}

public String getEnvVariable(String envVariable)
{
    commandListener = new CommandLineListener();
    cmdArray = getCommandArray("echo $" + envVariable);
    process = new JProcessCommand(commandListener,cmdArray,null,true);
    return commandListener.getOutput();
}

/**
 *  Runs "source" on the file you specify in a shell.
 *  You cannot use this for returning data, use getEnvVariable(envVariable) instead.
 *  @param  fileName - name of file to source.  Entire filename including path is needed.
 */
public void source(String fileName)
{
    commandListener = new CommandLineListener();
    cmdArray = getCommandArray("source " + fileName);
    process = new JProcessCommand(commandListener,cmdArray,null,true);
    commandListener.getOutput();
}

public String getKernelVersion()
{
    commandListener = new CommandLineListener();
    cmdArray = getCommandArray("uname -r");
    process = new JProcessCommand(commandListener,cmdArray,null,true);
    return commandListener.getOutput();
}

public String queryRPMDB( String packageName ) {
    String queryOutput = getCommandLineResult( new String [] {"sh", "-c", "rpm -q " + packageName } );
     
    if ( queryOutput != null ) {
        return queryOutput;
    } else {
        return "";
    }    
}
    
public String getRPMName(String packageName)
{
    commandListener = new CommandLineListener();
    cmdArray = getCommandArray("rpm -qp \"" + packageName + "\"");
    process = new JProcessCommand(commandListener,cmdArray,null,true);
    return commandListener.getOutput();
}

public boolean doesRPMPackageExist(String packageName) {
    String result;
    
    commandListener = new CommandLineListener();
    cmdArray = getCommandArray("rpm -qa | grep -x \"" + packageName + "\"");
    process = new JProcessCommand(commandListener,cmdArray,null,true);
    result = commandListener.getOutput();

    if ( result.indexOf('\n') != -1 ) {
        result = result.substring( 0, result.lastIndexOf( '\n' ) );
    }
    
    if ( result.equals(packageName) ) {
        return true;
    } else {
        return false;
    }
}

public void kpanelRestart()
{
    commandListener = new CommandLineListener();
    cmdArray = getCommandArray("kwmcom kpanel:restart");
    process = new JProcessCommand(commandListener,cmdArray,null,true);
    commandListener.getOutput();
}

public void removeRPMPackage( String packageName ) {    
    getCommandLineResult( new String [] { "sh", "-c", "rpm -e --allmatches \"" + packageName + "\"" } );
}

public void createGroup(GroupSpecification groupSpec)
{
    String groupadd="groupadd ";
    
    //Edit the groupadd command string to create the group
    groupadd+=groupSpec.getGroupName();
    
    //Send the groupadd command to the operating system
    commandListener = new CommandLineListener();
    cmdArray = getCommandArray(groupadd);
	process = new JProcessCommand(commandListener,cmdArray,null,true);
	commandListener.getOutput();				
}

public void createUser( UserSpecification userSpec )
{
    String encPassword = null;    
    String useradd="useradd ";
    
    //Edit user add command string to add a new user

	// home directory
	String home = userSpec.getHomeDirectory();
	if (home != null)
		useradd += "-d \"" + home + "\" ";

	// full name
	String fullName = userSpec.getUserFullName();
	if (fullName != null)
		useradd += "-c \"" + fullName + "\" ";

	// create home dir
	useradd += "-m ";

	String password = userSpec.getPassword();
	if (password != null)
	{
        UnixCrypt encryptPassword = this.encryptPassword;
	    encPassword = UnixCrypt.crypt(getRandomSalt(), password);

        // the encrypted password is passed on all distributions except Caldera
        if (!LinuxCalderaCommands.isValidDistribution())
			useradd += "-p \"" + encPassword + "\" ";
	}

	// groups
	if (userSpec.getGroups()!=null) 
	{
			useradd += "-n ";
			useradd += "-G ";
	        GroupSpecification[] g=userSpec.getGroups();
			for (int i = 0; i < g.length;i++) {
				if (i > 0)
					useradd+=",";

				useradd+=g[i].getGroupName();
            }
            useradd+=" ";
	}
    
	useradd+=userSpec.getUserName();
    
    commandListener = new CommandLineListener();
    cmdArray = getCommandArray(useradd);
	process = new JProcessCommand(commandListener,cmdArray,null,true);
	commandListener.getOutput();
}
 
/**
 *	Create user home directory		
 *
 *	@param directoryPath - home directory path
		userName - owning user
		groupName - owning group
 */
public void createUserHomeDirectory(String directoryPath,String userName,String groupName)
{
	//Create user home directory by copying skeleton configuration file and files

	//Copy skeleton configuration file into newly created home directory
	copyFiles("/etc/skel","/home/skel/","-r");
	moveFiles("/home/skel",directoryPath,"");
	
	//chown and chgrp the user's home directory and the files inside of it
	commandListener = new CommandLineListener();
	cmdArray = getCommandArray("chown -R " + userName + "." + groupName + " " + directoryPath);
	process = new JProcessCommand(commandListener,cmdArray,null,true);
	commandListener.getOutput();
}

/**
 *	Copy files
 *
 *	@param sourceDir - source path
		targetDir - target direcory path
		flags
 */
public void copyFiles(String sourceDir,String targetDir,String flags)
{
    commandListener=new CommandLineListener();
    cmdArray = getCommandArray("cp " + flags + " " + sourceDir + " " + targetDir);
    process = new JProcessCommand(commandListener,cmdArray,null,true);
    commandListener.getOutput();
}

/**
 *	Move files
 *
 *	@param sourceDir - source path
		targetDir - target direcory path
		flags
 */
public void moveFiles(String sourceDir,String targetDir,String flags)
{
    commandListener=new CommandLineListener();
    cmdArray = getCommandArray("mv " + flags + " " + sourceDir + " " + targetDir);
    process = new JProcessCommand(commandListener,cmdArray,null,true);
    commandListener.getOutput();
}

/**
 *	Modify user password; does nothing in this class.
 *
 *	@param userName
 *	@param password
 */
public void modifyUserPassword( String userName, String password ) {
}



/** getCommandArray
*   Meant to make long linux command array creation easier
* @param command string representing command to execute
*/
protected static String[] getCommandArray(String command)
{
    String cmdArray[] = new String[3];
    
    cmdArray[0]=sh;
    cmdArray[1]=c;
    cmdArray[2]=command;
    
    return cmdArray;
}

/** getRandomSalt
* Generate two character salt string to be used to encrypt user password    
* @return 2 character random string 
*/
protected String getRandomSalt() {
    
    int[] naSalts = new int[2 * 26 + 10];
    int inxSalt=0;
    int rNum = 0;
    StringBuffer sbSalt = new StringBuffer();
    
    //Populate salt array        
    for (int inxAlpp = (int)'0'; inxAlpp < (int)':' ; inxAlpp++) naSalts[inxSalt++]=(int) inxAlpp;    
    for (int inxAlpp = (int)'A'; inxAlpp < (int)'[' ; inxAlpp++) naSalts[inxSalt++]=(int) inxAlpp;
    for (int inxAlpp = (int)'a'; inxAlpp < (int)'{' ; inxAlpp++) naSalts[inxSalt++]=(int) inxAlpp;              

    rNum = (int)(Math.random() * (double)naSalts.length);
    sbSalt.append( (char)naSalts[rNum] );
    rNum = (int)(Math.random() * (double)naSalts.length);
    sbSalt.append((char) naSalts[rNum] );
    
    return sbSalt.toString();
}

/** installRPMPackage
* @param packageName full path & fileName of package to be added
* @param flags additional rpm flags, may be null
*/
public void installRPMPackage( String packageName, String flags ) {
    if ( flags == null ) {
        flags = "";
    }
    NativeProcessProxy proxy=null;
    
    try {
        proxy = new NativeProcessProxy( new String[] { "sh", "-c", "rpm -i " + flags + " \"" + packageName + "\"" } );
        Thread thread = new Thread( proxy );

        thread.start();
        thread.join();
    } catch( Exception e ) {
        // ignored
    }
}

        
/** isRPMSpecInstalled
 * Determines whether the rpmspec utility matching the RPM major version is installed.
 */   
boolean isRPMSpecInstalled( RPM rpm ) {
    boolean installed = false;
    
    // verifies if rpm spec utility is installed in the system
    String rpmspecBinaryName = ( rpm.major.equals("3") ) ? RPM.RPMSPEC : RPM.RPMSPEC4;
    String rpmdbCheck = queryRPMDB( rpmspecBinaryName );
    installed = rpmdbCheck.startsWith( rpmspecBinaryName );
    if ( !installed ) {
        // checks if rpmspec is found in the path although the rpmdb does not list it
        String result = getCommandLineResult( new String [] { "sh", "-c", "type -path " + rpmspecBinaryName } );
        if ( result != null ) {
            // we found rpm spec utility somewhere in the path
            File localExecutable = new File( result );    
            installed = localExecutable.getName().equals( rpmspecBinaryName );
        }
    }
    
	if( System.getProperty("is.debug") != null ) {
		if ( installed ) {
			System.out.println("rpmspec.debug - rpmspec utility is installed in the system");
		} else {
            System.out.print("rpmspec.debug - generic linux commands - rpmspec utility is not installed in the sytem - RPM package registration will be skipped -");
            System.out.println("rpmspec utility can be installed on demand by using LinuxRPMCheckInstallPanel");
        }
    }
    return installed;

}

boolean isRPMSpecRunnable( RPM rpmVersion ) {
    NativeProcessProxy proxy=null;
    boolean runnable = false;

	// only the rpmspec 4.x utility is checked with a test run
    if (rpmVersion.major.equals("3")) {
        return true;
    }
    
    // verifies if rpm spec utility is runnable in the system.
    String result =  getCommandLineResult( new String [] { "sh", "-c", "type -path " + RPM.RPMSPEC4 } );    

    if( result != null ) { 
        runnable = ( getCommandLineExitValue( new String [] { "sh", "-c", result + " -test"  } ) == 0 );
    }
	if( System.getProperty("is.debug") != null ) {
		if ( runnable ) {
			System.out.println("rpmspec.debug -" + RPM.RPMSPEC4 + " test mode succeded");
		} else {
            System.out.print("rpmspec.debug -" + RPM.RPMSPEC4 + " test mode failed - ");            
            System.out.print("some dynamic libraries required by rpmspec4 may not be available in the system -");
            System.out.println("contact support.installshield.com/kb for further details");
        }
    }
    
    return runnable;
}


/**
* @param command
*/
private String getCommandLineResult( String[] command ) {
    NativeProcessProxy proxy=null;
    
    try {
        proxy = new NativeProcessProxy( command );
        
        Thread thread = new Thread( proxy );
        thread.start();
        thread.join();
    } catch( Exception e ) {
    	// ignored
    }
    
    return proxy.getResult();
}

private int getCommandLineExitValue( String[] command ) {
    NativeProcessProxy proxy = null;
    
    try {
        proxy = new NativeProcessProxy( command );
        
        Thread thread = new Thread( proxy );
        thread.start();
        thread.join();
    } catch( Exception e ) {
    	// ignored
    }
    
    return proxy.getExitValue();
}


/**
 * Executes the system rpm utility and compares its major version with the required one.
 *
 * @param rpm		required rpm version
 * @return 		boolean - true if the host rpm major version matches
 *  
 */
public boolean isHostRPMSupported( RPM rpm ) {

    NativeProcessProxy proxy=null;
    boolean supported = false;

    try {
        proxy = new NativeProcessProxy( new String[] { "sh", "-c", "rpm --version" } );
        Thread thread = new Thread( proxy );
        thread.start();
        thread.join();
    } catch( Exception e ) {
		// ignored
    }
    
    if ( proxy.getResult() != null ) {
        // Data: "RPM version x.y.z" - major for x & minor for y. Compare only major with rpm version required
        try {
            StringTokenizer tokens = new StringTokenizer( proxy.getResult() );
            tokens.nextToken();tokens.nextToken();
            tokens = new StringTokenizer( tokens.nextToken(), "." );
            String major = tokens.nextToken( "." );
            supported = major.equals( rpm.major );
        } catch( Exception e ) {
            supported = false;
        }
    }

    return supported;
}

    /** Public method used by other linux classes to write debug data.
     *@param mesg data to be written through SimpleLinuxPPKLogger
     */    
    public static void linuxPPKDebugPrint(String mesg) {
        SimpleLinuxPPKLogger.log(mesg);
    }

    /** Command array of the last command */    
    protected static String cmdArray[];
    /** Process to run an arbitrary command */    
    protected static JProcessCommand process;
    /** Gets the output from the last executed command. */
    protected static CommandLineListener commandListener;
    /** Encrypts user password */
    UnixCrypt encryptPassword;
    
    /** File Attribute constants */
    public static final int GETFILEATTRIBUTES = 0;
    public static final int GETFILEOWNER = 1;
    public static final int GETFILEOWNERGROUP = 2;
    public static final int GETFILESIZE = 3;


}
