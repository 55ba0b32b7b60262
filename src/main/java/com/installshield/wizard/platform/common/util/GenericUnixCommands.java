/*
 * Static helpers for Unix account, link and path tasks build a command string and pass it to
 * executeBourneShellCommand, which runs it as sh -c with that string through CommandUtils and
 * returns the command's standard output. A non-zero exit status becomes a ServiceException with
 * code 315 and the command's standard error. Any exception from launching the process is wrapped
 * in a ServiceException, so each command-running method either returns normally or throws. The
 * class keeps no state beyond two constants, so calls can come in any order. formatFileName runs
 * no command and only escapes spaces for callers that hand paths to the shell script.
 */
package com.installshield.wizard.platform.common.util;

import com.installshield.util.CommandResult;
import com.installshield.util.CommandUtils;
import com.installshield.util.FileUtils;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.security.GroupSpecification;
import com.installshield.wizard.service.security.UserSpecification;

import java.text.SimpleDateFormat;
import java.util.Date;

public class GenericUnixCommands
{
    
    /**
     * A path containing a space is wrapped in double quotes so the shell reads it as one word;
     * other characters pass unchanged. With forceLink the -f flag lets ln replace an existing
     * linkName, so target /opt/a b with link /usr/bin/ab gives ln -s -f "/opt/a b" /usr/bin/ab.
     */
    public static void createSymbolicLink( String target, String linkName, boolean forceLink)
        throws ServiceException
    {
        target = containsSpaceChar(target) ? "\"" + target + "\"" : target; 
        linkName = containsSpaceChar(linkName) ? "\"" + linkName + "\"" : linkName;
        
        String command = null;

        if (forceLink)
        {
            command = "ln -s -f " + target + " " + linkName;
        }
        else
        {
            command = "ln -s " + target + " " + linkName;
        }

        executeBourneShellCommand(command);

    }
    
    /**
     * Removes only the link entry with rm, quoting a name that contains a space the same way
     * createSymbolicLink does.
     */
    public static void removeSymbolicLink( String linkName)
        throws ServiceException
    {
        linkName = containsSpaceChar(linkName) ? "\"" + linkName + "\"" : linkName;
        
        String command = "rm " + linkName;
    	
        executeBourneShellCommand(command);
    }
    
    /**
     * Returns the unparsed standard output of mount; any splitting into mount points is left to
     * the caller.
     */
    public static String getMountPoints()
        throws ServiceException
    {
        return executeBourneShellCommand("mount");
    }
    
   
    /**
     * A null name runs nothing; any other name is always double-quoted for groupdel.
     */
    public static void deleteGroup( String groupName)
        throws ServiceException
    {
        if (groupName != null)
        {
            String command = "/usr/sbin/groupdel \"" + groupName + "\"";
            
            executeBourneShellCommand(command);
        }
    }
    
    
    /**
     * The group is created before usermod runs for each listed user, so it exists when users are
     * added. The first failing command throws, leaving the group and any earlier memberships in
     * place. A null spec runs nothing, and a null user array runs only groupadd.
     */
    public static void createGroup( GroupSpecification groupSpec)
        throws ServiceException
    {
        if (groupSpec != null)
        {
            // Create the group
            executeBourneShellCommand("/usr/sbin/groupadd \"" + 
                groupSpec.getGroupName() + "\"");
            
            // Now, add each user to the group by modifying their account.
            
            UserSpecification[] users = groupSpec.getUsers();
            
            if (users != null)
            {
                for (int i=0; i<users.length; i++)
                {				
                    executeBourneShellCommand("/usr/sbin/usermod -G " + 
                        groupSpec.getGroupName() + " " + users[i].getUserName());
                }
            }
        }
    }
    
    
    /**
     * Builds one useradd line, adding each option only when its value is set, with the quoted user
     * name last. Example: full name Test, home /home/testuser, groups staff and dev, primary group
     * users, name testuser gives /usr/sbin/useradd -c "Test" -d "/home/testuser" -m -G staff,dev
     * -g users "testuser".
     */
    public static void createUser( UserSpecification userSpec)
        throws ServiceException
    {
        if (userSpec != null)
        {
            // construct the useradd command statement
            
            StringBuffer commandBuf = new StringBuffer();
            commandBuf.append("/usr/sbin/useradd ");
            
            if (userSpec.getUserFullName() != null)
            {
                commandBuf.append("-c \"" + userSpec.getUserFullName() + "\" ");
            }
            
            if (userSpec.getHomeDirectory() != null)
            {
                commandBuf.append("-d \"" + userSpec.getHomeDirectory() + 
                    "\" -m ");
            }
            
            // Zero or a negative value adds no -e option; a positive millisecond value is
            // formatted as MM/dd/yy in the JVM's default time zone.
            if (userSpec.getAccountExpirationDate() > 0)
            {
                SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yy");
                
                commandBuf.append("-e ");
                commandBuf.append(sdf.format(new Date(userSpec.getAccountExpirationDate())));
                commandBuf.append(" ");
            }
            
            GroupSpecification[] groups = userSpec.getGroups();
            
            // Group names are joined with commas and no spaces, so staff and dev become -G
            // staff,dev; a null or empty array adds nothing.
            if ( ( groups != null ) && ( groups.length > 0 ) ){
                commandBuf.append("-G ");
                
                for (int i=0; i<groups.length; i++)
                {
                    if (i > 0)
                    {
                        commandBuf.append(",");
                    }
                    
                    commandBuf.append(groups[i].getGroupName());
                }
                
                commandBuf.append(" ");
            }

            if (userSpec.getPrimaryGroup() != null)
            {
            	commandBuf.append("-g " + userSpec.getPrimaryGroup());
            	commandBuf.append(" ");
            }

            // add the user name as the last parameter
            
            commandBuf.append("\"" + userSpec.getUserName() + "\"");

            executeBourneShellCommand(commandBuf.toString());
        }
    }
    

    /**
     * The -r flag makes userdel also remove the user's home directory; the name is appended
     * without quotes.
     */
    public static void deleteUser(String user) throws ServiceException 
    {        
        executeBourneShellCommand("/usr/sbin/userdel -r " + user);
    }
    
    
    /**
     * which prints the path followed by a line break, and everything from the last systemLF onward
     * is cut, so /usr/bin/perl plus a line break returns /usr/bin/perl. Output with no line break
     * is returned as is.
     */
    public static String locateExecutable( String exeName)
        throws ServiceException
    {
        String ret = executeBourneShellCommand("/usr/bin/which \"" + exeName + "\"");
        
        if (ret.indexOf(FileUtils.systemLF) != -1)
        {
            ret = ret.substring(0, ret.lastIndexOf(FileUtils.systemLF));
        }
        
        return ret;        
    }

    /**
     * The whole command goes in as the single argument after -c, so the shell itself parses the
     * quotes, globs and separators.
     */
    private static String executeBourneShellCommand( String commandStr)
        throws ServiceException
    {
        String[] commandArray = new String[2];
        commandArray[0] = READ_FROM_STRING;
        commandArray[1] = commandStr;

        CommandResult result = null;
        
        try
        {
            result = CommandUtils.executeCommand(BOURNE_SHELL_CMD, commandArray);
        }
        catch( Exception e)
        {
            throw new ServiceException(e);
        }

        // Only the exit status decides success; text on stderr with exit status 0 is ignored and
        // stdout is returned.
        if (result.getExitCode() != 0) 
        {
           throw new ServiceException(
                315,
                result.getStderr());
        }

        return result.getStdout();
    }
    
    private static boolean containsSpaceChar( String str)
    {
        // Only the space character counts; tabs and other whitespace do not cause quoting.
        return (str.indexOf(' ') != -1);
    }
    
    /**
     * Puts a backslash before each space, so /opt/my app becomes /opt/my\ app. Every other
     * character, including an existing backslash, is copied unchanged.
     */
    public static String formatFileName(String filePath) {
    	StringBuffer sb = new StringBuffer();
    	for ( int i=0; i<filePath.length(); i++ ) {
    		if ( filePath.charAt(i) == ' ' ) {
    			sb.append('\\');
    		}
    		sb.append(filePath.charAt(i));
    	}
    	return sb.toString();
    }



    private final static String BOURNE_SHELL_CMD = "sh";
    private final static String READ_FROM_STRING = "-c"; 
    
}
