/*
 * Implements the installer's security service for AIX. It reports compatibility, checks for root
 * and for directory write access, and creates or deletes users and groups by running mkuser,
 * rmuser, mkgroup and rmgroup through AixExecCmd, failing on any nonzero result. Native methods,
 * loaded in initialized(), look up uids and gids and set passwords. When
 * AixPlatformTools.AixJNILoaded is false, existence checks are skipped with a warning and no
 * password is set. createUser calls createGroup for any requested group it cannot find.
 */
package com.ibm.wizard.platform.aix;

import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.security.GroupSpecification;
import com.installshield.wizard.service.security.PureJavaSecurityServiceImpl;
import com.installshield.wizard.service.security.SecurityServiceImplementor;
import com.installshield.wizard.service.security.UserSpecification;

import java.io.File;

public class AixSecurityServiceImpl extends PureJavaSecurityServiceImpl implements SecurityServiceImplementor {
	private static final String copyright = "(C) Copyright Example Corp 2003.";
	private final String ROOT_USER = "root";

	/**
	 * Returns nonzero on failure; createUser then only logs a warning.
	 */
	private native int setNativeUserPasswd(String userName, String password);

	/**
	 * A negative result is read as "no such user", and zero or more as an existing uid.
	 */
	private native int getNativeUid(String userName);

	/**
	 * A negative result is read as "no such group".
	 */
	private native int getNativeGid(String groupName);

	/**
	 * Gives 5 when AixPlatformTools.isCompatible() holds and 0 otherwise, and logs the value.
	 */
	public int getSystemCompatibility() {
		int result = 0;

		if (AixPlatformTools.isCompatible())
			result = 5;
		else
			result = 0;

		AixPlatformTools.aixDebugLog( 128, "getSystemCompatibility in SecurityService returning: " + result );
		return result;
	}

	protected void initialized() {
		super.initialized();

		try {
			// A load failure is only logged, so initialization still completes; the user and group
			// methods test AixJNILoaded before relying on native lookups.
			AixPlatformTools.loadJNILibrary( getServices() );
	    	} catch ( Exception z ) {
	    		AixPlatformTools.aixDebugLog( 1, "initialized: failed to call loadJNILibrary()" + z );
	    	}
	}

	public boolean isCurrentUserAdmin() throws ServiceException {
		// Only the exact account name "root" counts as admin; the uid is not consulted.
		String userName = System.getProperty("user.name");
		return ( userName.equals(ROOT_USER) );
	}

	public boolean canCurrentUserWrite( String directory ) throws ServiceException {
		// This does not duplicate code in isCurrentUserAdmin as that simply checks
		//  if the user is rooted or not.  That does not mean the user can write
		//  to a particular directory.  In fact, NFS mounted file systems (or even
		//   directories) might not even recognize a user as being root!
		AixPlatformTools.aixDebugLog( 128, " canCurrentUserWrite(" + directory + ") in AixSecurityServiceImpl.");

		File dir = new File( directory );

		// Gives false for a missing path, a plain file, or a directory without write permission.
		if ( dir.exists() && dir.isDirectory() && dir.canWrite() ) {
			return true;
		}
		return false;
	}

	public void createUser( UserSpecification userSpec ) throws ServiceException {
		AixPlatformTools.aixDebugLog( 128, " createUser() in AixSecurityServiceImpl.");

		if ( userSpec == null ) {
			throw new ServiceException(314,"Empty UserSpec value.");
		}

		int uid = -1;
		String name = userSpec.getUserName();
		// check if user exists
		if ( AixPlatformTools.AixJNILoaded ) {
			uid = getNativeUid( name );
			// Any non-negative uid means the name is taken, so nothing is run and error code 1 is
			// thrown.
			if ( uid >= 0 ) {
				throw new ServiceException(
						1,"User (" + name + ") already exists.");
			}
		} else {
			logEvent(this,"wrn","Can't verify if user: " + name + " already exists.  Preceeding blindly.");
		}

		long expireDate = userSpec.getAccountExpirationDate();
		AixPlatformTools.aixDebugLog( 4,"expiration Date in securityservice:\t"+expireDate);
		String desc = userSpec.getDescription();
		GroupSpecification[] groups = userSpec.getGroups();
		String home = userSpec.getHomeDirectory();
		String shell = userSpec.getLogonScript();
		String pwd = userSpec.getPassword();

		String gecos = userSpec.getUserFullName();

		// not honored by AIX
		userSpec.isAccountDisabled();
		userSpec.isPasswordChangeRequired();

		// Holds at most seven arguments: command, home, shell, expires, gecos, groups and name, so
		// nine slots are enough; unused slots are dropped at the end.
		int cmd_idx = 0;
		String[] t_command = new String[9];
		t_command[cmd_idx++] = new String ( "/usr/bin/mkuser" );

		// Empty attributes are never passed; an expiry that converts to null or blank adds no
		// expires= argument.
		String _expireDate = AixPlatformTools.toAixDate( expireDate, false );
		if ( home != null && home.trim().length() > 0 ) {
			t_command[cmd_idx++] = "home=" + home;
		}
		if ( shell != null && shell.trim().length() > 0 ) {
			t_command[cmd_idx++] = "shell=" + shell;
		}
		if ( _expireDate != null && _expireDate.trim().length() > 0 ) {
			t_command[cmd_idx++] = "expires=" + _expireDate;
		}

		// add gecos info
		if ( gecos != null && gecos.trim().length() > 0 ) {
			// With full name "A" and description "B" this gives "gecos=A, B"; with only the
			// description it gives "gecos=B".
			t_command[cmd_idx] = "gecos=" + gecos;
			if ( desc != null && desc.trim().length() > 0 ) {
				t_command[cmd_idx] = t_command[cmd_idx] + ", " + desc;
			}
			cmd_idx++;
		} else {
			if ( desc != null && desc.trim().length() > 0 ) {
				t_command[cmd_idx++] = "gecos=" + desc;
			}
		}

		// for simplicity, we will allow group creation if a specified group does
		// not exist.
		if ( groups != null && groups.length > 0 ) {
			AixPlatformTools.aixDebugLog( 4, "Attempting to add " + groups.length + " groups to user: " + name );
			boolean addedOne = false;

			// Names are appended with a comma before every one after the first, so groups g1, x
			// (unusable), g2 yield "groups=g1,g2". If none qualify, "groups=" is still passed as
			// an argument.
			t_command[cmd_idx] = "groups=";
			for ( int i = 0; i < groups.length ; i++ ) {
				AixPlatformTools.aixDebugLog( 4, " -- Attempting group: " + ( groups[i] == null ? null : groups[i].getGroupName() ) );
				if (groups[i] != null  && groups[i].getGroupName() != null && groups[i].getGroupName().trim().length() > 0 ) {
					String curGroup = new String(groups[i].getGroupName().trim());
					// Starting at 0 means that without the native library every named group is
					// assumed to exist and is added unchecked.
					int gid = 0;
					if ( AixPlatformTools.AixJNILoaded ) {
						gid = getNativeGid( curGroup );  // check if group exists
					} else {
						logEvent(this,"wrn","Can't verify if group: " + curGroup + " already exists.  Preceeding blindly.");
					}

					// Only reachable after a native lookup, since gid stays 0 otherwise. Creation
					// errors are swallowed, and a second lookup decides whether the group is used.
					if ( gid < 0 ) {
						// see if we can create it if it doesn't exist
						try {
							GroupSpecification newGrp = new GroupSpecification();
							newGrp.setGroupName(curGroup);
							createGroup( newGrp );
							gid = getNativeGid( curGroup );  // check if creation succeeded
						} catch (ServiceException z) {
							// swallow
						}
					}

					if ( gid < 0 ) {
						AixPlatformTools.aixDebugLog( 4, " -- Unrecognized group: " + curGroup + " and unable to create it." );
					} else {
						if ( addedOne ) {
							t_command[cmd_idx] = t_command[cmd_idx] + ",";
						}
						t_command[cmd_idx] = t_command[cmd_idx] + curGroup;
						addedOne = true;
					}
				}
			}
			cmd_idx++;
		}

		// The user name must be the last mkuser argument.
		t_command[cmd_idx++] = name;
		// Copies only the filled slots so no null arguments reach the command.
		String[] command = new String[cmd_idx];
		for ( int ix = 0; ix < cmd_idx; ix++ ) {
			command[ix] = t_command[ix];
		}

		AixExecCmd cmd = new AixExecCmd ( command );
		if ( cmd.getResult() != 0 ) {
			throw new ServiceException ( 399,
				"Failure creating user: " + name + " rc: " + cmd.getResult() + " StdErr: " + cmd.getErrors() );
		}

		// This has to be called after the creation of the user.
		if ( (!AixPlatformTools.AixJNILoaded) || ( setNativeUserPasswd( name, pwd ) != 0 )) {
			// The account stays created even when the password cannot be set; only a warning is
			// logged.
			logEvent(this,"wrn","Unable to set password for user: " + name);
		}
	}

	public void deleteUser( String userid ) throws ServiceException {
		AixPlatformTools.aixDebugLog( 128, " deleteUser(" + userid + ") in AixSecurityServiceImpl.");
		if ( userid == null || userid.trim().length() <= 0 ) {
			throw new ServiceException(314,"Empty userId value.");
		}

		String[] command = new String[3];
		// rmuser with -p for the given name; any nonzero exit becomes error 399.
		command[0] = new String ( "/usr/sbin/rmuser" );
		command[1] = "-p";
		command[2] = userid;
		AixExecCmd cmd = new AixExecCmd( command );
		if ( cmd.getResult() != 0 ) {
			throw new ServiceException ( 399,
				"Failure removing user: " + userid + " rc: " + cmd.getResult() + " StdErr: " + cmd.getErrors() );
		}
	}

	public void createGroup( GroupSpecification groupSpec ) throws ServiceException {
		AixPlatformTools.aixDebugLog( 128, " createGroup() in AixSecurityServiceImpl.");
		if ( groupSpec == null ) {
			throw new ServiceException(314,"Empty groupSpec value.");
		}

		UserSpecification[] users = groupSpec.getUsers();
		// Tracks whether the "-a users=" pair was started, so that later names get a leading
		// comma.
		boolean added_one = false;

		String[] t_command = new String[9];
		int cmd_idx = 0;
		t_command[cmd_idx++] = new String ( "/usr/bin/mkgroup" );

		if ( users != null && users.length > 0 ) {
			for ( int i = 0 ; i < users.length ; i++ ) {
				String name = users[i].getUserName();
				int uid = -1;

				if ( AixPlatformTools.AixJNILoaded ) {
					uid = getNativeUid( name );
					if ( uid < 0 ) {
						logEvent(this,"wrn","User: " + name + " does not exists.  Not adding it to group definition.");
					} else {
						// The first existing user inserts "-a" and opens the users= slot; users u1
						// and u2 then give "mkgroup -a users=u1,u2 grp". Unknown users are left
						// out with a warning.
						if ( !added_one ) {
							t_command[cmd_idx++] = new String ( "-a" );
							t_command[cmd_idx] = new String ( "users=" );
							added_one = true;
						} else {
							t_command[cmd_idx] = t_command[cmd_idx] + ",";
						}
						t_command[cmd_idx] = t_command[cmd_idx] + name;
					}
				} else {
					logEvent(this,"wrn","Can't verify if user: " + name + " exists.  Not adding it to group definition.");
				}
			}
			// The slot is only advanced if it was opened; otherwise the group name goes straight
			// after mkgroup.
			if ( added_one ) cmd_idx++;
		}

		t_command[cmd_idx++] = groupSpec.getGroupName();

		String[] command = new String[cmd_idx];
		for ( int ix = 0; ix < cmd_idx; ix++) {
			command[ix] = t_command[ix];
		}

		AixExecCmd cmd = new AixExecCmd( command );
		int result = cmd.getResult();
		if ( result != 0 ) {
			// The method then returns normally, so createUser's follow-up gid lookup still finds
			// the group.
			if ( result == 17 ) {  // group already exists
				logEvent(this,"wrn","Group: " + groupSpec.getGroupName() + " already exists.");
			} else {
				throw new ServiceException(	399,
				"Failure creating group: "  + groupSpec.getGroupName() + " rc: " +
				cmd.getResult() + " StdErr: " + cmd.getErrors() );
			}
		}
	}

	public void deleteGroup( String groupid ) throws ServiceException {
		AixPlatformTools.aixDebugLog( 128, " deleteGroup() in AixSecurityServiceImpl.");
		if ( groupid == null || groupid.trim().length() <= 0 ) {
			throw new ServiceException(314,"Empty groupId value.");
		}

		String[] command = new String[2];
		// rmgroup with only the group name; any nonzero exit becomes error 399.
		command[0] = new String ( "/usr/sbin/rmgroup" );
		command[1] = groupid;

		AixExecCmd cmd = new AixExecCmd ( command );
		if ( cmd.getResult() != 0 ) {
			throw new ServiceException ( 399,
				"Failure removing group: " + groupid + " rc: " + cmd.getResult() + " StdErr: " + cmd.getErrors() );
		}
	}

	public void cleanup() throws ServiceException {
		// Adds nothing beyond the parent class's cleanup.
		super.cleanup();
	}
}
