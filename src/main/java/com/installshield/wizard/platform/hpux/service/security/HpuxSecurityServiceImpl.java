/*
 * Manages HP-UX users and groups for the installer's security service by running system commands
 * and turning unaccepted exit statuses into ServiceException. The admin check is a native method,
 * backed by the shared library that is loaded when the service initializes. createUser first
 * creates the account through the generic Unix commands, then sets an encrypted password with an
 * HP-UX utility. deleteUser, createGroup and deleteGroup wait for their command to finish and pass
 * failures to a helper that adds the process's first stderr line to the message.
 */
package com.installshield.wizard.platform.hpux.service.security;

import com.installshield.util.CommandResult;
import com.installshield.util.CommandUtils;
import com.installshield.wizard.platform.common.util.GenericUnixCommands;
import com.installshield.wizard.platform.common.util.UnixCrypt;
import com.installshield.wizard.platform.hpux.HpuxUtils;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.security.GroupSpecification;
import com.installshield.wizard.service.security.PureJavaSecurityServiceImpl;
import com.installshield.wizard.service.security.SecurityServiceImplementor;
import com.installshield.wizard.service.security.UserSpecification;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class HpuxSecurityServiceImpl extends PureJavaSecurityServiceImpl 
  implements SecurityServiceImplementor {

  /**
   *  Called on init of service
   */
  protected void initialized() {
    super.initialized();

    // loads native shared library
    HpuxUtils.loadLibrary(getServices());
  }


  /**
   *  ServiceImplementor method
   */
  public int getSystemCompatibility() {
    return HpuxUtils.getCompatibilityScore();
  }


	/**
	 * Check whether current user has admin privilege on current system
	 * @exception ServiceException
     */
  public native boolean isCurrentUserAdmin() 
      throws ServiceException;

  /**
   *  Retrieve stderr from process and throw ServiceException
   */
  private void throwJavaServExcep (Process proc, String errmsg)
    throws ServiceException
  {
    String line;
    try {
      InputStream err = proc.getErrorStream();
      InputStreamReader in = new InputStreamReader(err);
      BufferedReader br = new BufferedReader(in);
      // Only the first stderr line is kept; if stderr is empty, readLine returns null and the
      // message ends in "null".
      line = br.readLine();
    } catch (IOException e) {
      // If stderr cannot be read, the exception still carries code 2, with just the base message.
      throw new ServiceException(2,
        errmsg);
    }
    // Reached whenever reading succeeds, so this helper never returns normally; callers rely on it
    // to end their failure branch.
    throw new ServiceException(2,
      errmsg +": "+ line);
  }

	/**
	 *  Create user described by specification;
     *  @exception ServiceException
     */
  public void createUser(UserSpecification user) 
      throws ServiceException {

    // create the user
    GenericUnixCommands.createUser(user);

    String password = user.getPassword();
    // With a null password the account is left as GenericUnixCommands created it.
    if(password != null) {
      // A fresh random salt is drawn on each call, so the same password gives a different
      // encrypted string each time.
      String encPassword = UnixCrypt.crypt (UnixCrypt.getRandomSalt (), password);
      // The value after -p is the already encrypted string, not the plain password.
      String [] commandArray = new String[] { "-p", encPassword, user.getUserName() };
      CommandResult result;

      // set the user's password using HP-UX specific utility
      try {
        // Any failure to launch or run the command is wrapped unchanged in a ServiceException.
        result = CommandUtils.executeCommand("/usr/sam/lbin/usermod.sam", commandArray);
      } catch(Exception e) {
        throw new ServiceException (e);
      }

      // A nonzero exit becomes error 315, carrying the utility's captured stderr.
      if(result.getExitCode() != 0)
        throw new ServiceException (315,
                                    result.getStderr());
    }
  }

	/**
	 * Delete user
     * @exception ServiceException
     */
  public void deleteUser(String user)
      throws ServiceException
  {
    try {
      Process proc = Runtime.getRuntime().exec(new String[] { "/usr/sbin/userdel", user });
      // Blocks until userdel exits; stderr is read only after that, in the helper.
      int status = proc.waitFor();
      if (status != 0)
        throwJavaServExcep (proc, "Could not delete user "+ user);
    } catch (InterruptedException e) {
      throw new ServiceException(e);
    } catch (IOException e) {
      throw new ServiceException(e);
    }
  }

	/**
	 *  Create group described by specification
     * @exception ServiceException
     */
  public void createGroup(GroupSpecification group) 
      throws ServiceException {
    try {
      Process proc = Runtime.getRuntime().exec(new String[] { "/usr/sbin/groupadd", group.getGroupName () });
      int status = proc.waitFor();
      // Exit statuses 4 and 9 count as success just like 0, so only other statuses raise an error.
      switch(status) {
        case 0:
        case 4:
        case 9:
          // OK
          break;
        default:
          throwJavaServExcep (proc, "Could not add group "+ group.getGroupName());
      }
    } catch (InterruptedException e) {
      throw new ServiceException(e);
    } catch (IOException e) {
      throw new ServiceException(e);
    }
  }

	/**
	 * Delete group
     * @exception ServiceException
     */
  public void deleteGroup(String group) 
      throws ServiceException 
  {
    try
    {
      Process proc = Runtime.getRuntime().exec(new String[] { "/usr/sbin/groupdel", group });
      int status = proc.waitFor();
      switch(status) {
        case 0:
        // Exit status 6 counts as success just like 0; any other nonzero status throws.
        case 6:
          // OK
          break;
        default:
          throwJavaServExcep (proc, "Could not delete group "+ group);
      }
    } catch (InterruptedException e) {
      throw new ServiceException(e);
    } catch (IOException e) {
      throw new ServiceException(e);
    }
  }
}
