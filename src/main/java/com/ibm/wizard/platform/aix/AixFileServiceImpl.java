package com.ibm.wizard.platform.aix;

import com.installshield.util.FileAttributes;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.platform.common.util.GenericUnixCommands;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileServiceImplementor;
import com.installshield.wizard.service.file.PureJavaFileServiceImpl;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

/**
 *  AIX file service.  Overrides/extends the pure Java methods, using native calls where
 *   available and falling back to system commands otherwise.
 */
public class AixFileServiceImpl extends PureJavaFileServiceImpl implements FileServiceImplementor {
	private static final String copyright =
	"(C) Copyright Example Vendor 2003.";

	// file attributes translation used
	// by setFileAttributes and getFileAttributes functions;
	// index 0 is the lowest bit of the AIX mode
	private final int[] ATTRS = new int[] {256, 128, 64, 32, 16, 8, 4, 2, 1};

	private static int SETMODIFIEDTIME = 0;
	private static int SETACCESSTIME = 1;
    
    public static native int initializeJNI();

	/**
	 * Gets the attributes of a file in the form of an integer.
	 * @param fileName String with the name of the file.
	 * @return the integer with the file attributes, -1 if not available.
	 */
	private native int getNativeFileAttributes(String fileName);
	/**
	 * Gets the owner of a file.
	 * @param fileName String with the name of the file.
	 * @return string with the file owner.
	 */
	private native String getNativeFileOwner(String fileName);
	/**
	 * Gets the owner group of a file.
	 * @param fileName String with the name of the file.
	 * @return string with the file group.
	 */
	private native String getNativeFileOwnerGroup(String fileName);
	/**
	 * Sets modification or access time of a file.
	 * @param fileName String with the name of the file.
	 * @param milliSeconds time to be set in milliseconds.
	 * @param type of timestamp to set.
	 * @return int with 0 for success.
	 */
	private native int setNativeFileModified(String fileName, long milliSeconds, int type);
	/**
	 * Sets the attributes of a file.
	 * @param fileName String with the name of the file.
	 * @param fileAttr int with the attributes settings.
	 * @return int with 0 for success.
	 */
	private native int setNativeFileAttributes(String fileName, int fileAttr);
	/**
	 * Sets the owner of a file.
	 * @param fileName String with the name of the file.
	 * @param userId String with the userId.
	 * @return int with 0 for success.
	 */
	private native int setNativeFileOwner(String fileName, String userId);
	/**
	 * Sets the owner group of a file.
	 * @param fileName String with the name of the file.
	 * @param groupId String with the groupId.
	 * @return int with 0 for success.
	 */
	private native int setNativeFileGroup(String fileName, String groupId);
	/**
	 * Gets the free space of a file partition.
	 * @param dirName String with the name of the directory.
	 * @return double with the free space.
	 */
	private native double getNativePartitionFreeSpace(String dirName);

	public int getSystemCompatibility() {
		int result = 0;
		if (AixPlatformTools.isCompatible())
			result = 5;
		else
			result = 0;
		AixPlatformTools.aixDebugLog(128,
			"getSystemCompatibility in FileService returning: " + result);
		return result;
	}

	public void createSymbolicLink(String target,String linkName,boolean forceLink) throws ServiceException{
		GenericUnixCommands.createSymbolicLink(target, linkName, forceLink);
	}

	protected void initialized(){
		super.initialized();

		try{
			// A load failure is only logged; each native-backed method checks
			// AixPlatformTools.AixJNILoaded and otherwise uses system commands.
			AixPlatformTools.loadJNILibrary(getServices());
		}catch (Exception e) {
			AixPlatformTools.aixDebugLog(1,
				"initialized: failed to call loadJNILibrary()"+e);
		}

	}

	/**
	 * Recursive delete. A path that does not exist returns 0 without error. Without
	 * includeSubDirs, any entry that is not a regular file throws before it is visited; entries
	 * already handled stay deleted.
	 */
	public int deleteDirectory(String directory,boolean ifEmpty,boolean includeSubDirs) throws ServiceException{
		AixPlatformTools.aixDebugLog(136,
			"deleteDirectory("+
			 directory+","+ifEmpty + ","+includeSubDirs+
			") in AixFileServiceImpl");
		
		int result = 0;
		
		File destDir = new File(directory);
		if (!destDir.exists())
			return result;
		
		if (destDir.isDirectory()) {
			String subdirectories[] = destDir.list();
			for (int ix = 0; ix < subdirectories.length; ix++) {
				File loc = new File(directory, subdirectories[ix]);
				if (!loc.isFile() && !includeSubDirs) 
					throw new ServiceException(399,
						"Unable to remove file: "+destDir.getAbsolutePath()+
						". It contains subdirectories");
				result = deleteDirectory(loc.getAbsolutePath(), ifEmpty, includeSubDirs);
			}
			// The directory is listed again after its children are processed, and is removed only
			// if nothing is left.
			if (new File (directory).list().length == 0) {
				if (!destDir.delete())
					throw new ServiceException(399,
						"Unable to remove directory: "+destDir.getAbsolutePath());
			}
		} else { // this is the base case in the recursive delete file
			// With ifEmpty set, reaching any regular file throws. Called with (true, false), only
			// a directory with no entries at all is removed.
			if (ifEmpty)	// it is not a directory
				throw new ServiceException(399,
					"Unable to remove file: "+destDir.getAbsolutePath()+
					". It is not empty");
			else if (!destDir.delete())
				throw new ServiceException(399,
					"Unable to remove file: "+destDir.getAbsolutePath());
		}
		return result;
	}

	/**
	 * Sets the create, access and modification times of the specified file.
	 *
	 * @param fileName name of file to set create, access and modification Date.
	 * @param creationDate creation Date (time stamp) to set.
	 * @param accessDate access Date (time stamp) to set.
	 * @param writeDate write Date (time stamp) to set.
	 * @exception ServiceException if unable to set the create, modified and last access Date of a file using FileServiceImpl.
	 */
	public void setFileTimes(String fileName, long creationDate, long accessDate, long writeDate) throws ServiceException {
		AixPlatformTools.aixDebugLog(136, "setFileTimes(" + fileName + ") in AixFileServiceImpl");
		boolean rc =true;
		// setFileCreated also writes the modification time, so writeDate must be applied last for
		// it to stick. All three dates must be positive, or modifyFileTime throws.
		setFileCreated(fileName,creationDate);
		rc =rc | modifyFileTime(fileName,accessDate,SETACCESSTIME);
		setFileModified(fileName,writeDate);
	}

	public void removeSymbolicLink(String linkName) throws ServiceException {
		AixPlatformTools.aixDebugLog(136, "removeSymbolicLink in AixFileServiceImpl");
		GenericUnixCommands.removeSymbolicLink(linkName);
	}

	/**
	 * Sets the modification time of a file to the specified date.
	 * @param fileName name of file to set modification date.
	 * @param date new modified date (time stamp) value.
	 * @exception ServiceException if unable to set the modified Date (time stamp) of a file using FileServiceImpl.
	 */
	public void setFileCreated(String fileName, long date)  throws ServiceException {
		AixPlatformTools.aixDebugLog(136, "setFileCreated(" + fileName + "," + date + ") in AixFileServiceImpl");
		modifyFileTime(fileName, date, AixFileServiceImpl.SETMODIFIEDTIME);
	}

	/**
	 * Sets the modification time of a file to the specified date.
	 * @param fileName name of file to set modification date.
	 * @param date new modified date (time stamp) value.
	 * @exception ServiceException if unable to set the modified Date (time stamp) of a file using FileServiceImpl.
	 */
	public void setFileModified(String fileName, long date)  throws ServiceException {
		AixPlatformTools.aixDebugLog(136, "setFileModified(" + fileName + "," + date + ") in AixFileServiceImpl");
		modifyFileTime(fileName, date, AixFileServiceImpl.SETMODIFIEDTIME);
	}

	/**
	 * Sets the access or modification time of a file to the specified date.
	 * @param fileName name of file to set modification date.
	 * @param date date to change the file time.
	 * @param type defines if the time to be modified is access or modification time.
	 * @return true if the time was set.
	 * @exception ServiceException if unable to set the modified Date (time stamp) of a file using FileServiceImpl.
	 */
	private boolean modifyFileTime(String fileName, long date, int type) throws ServiceException {
		AixPlatformTools.aixDebugLog(8, "modifyFileTime(" + fileName + "," + date + "," + type + ") in AixFileServiceImpl");

		boolean returnCode = false;
		String _date = "";

		if ((fileName == null) || (fileName.trim().length() <= 0))
			throw new ServiceException(314, "Empty fileName value.");

		// Zero and negative times are rejected, so the epoch itself cannot be set.
		if (date <= 0)
			throw new ServiceException(314, "Empty date value.");

		// use jni function if it is loaded and supported.
		if (AixPlatformTools.AixJNILoaded) {

			int result;

			try {

				// Native result convention shared by the setters: -1 falls back to the system
				// command, 0 is success, and any other value throws 315 with no fallback. Any
				// exception other than ServiceException also falls back.
				result = setNativeFileModified(fileName, date, type);

				if (result == -1) {
					returnCode = false;
				} else if (result == 0) {
					returnCode = true;
				} else {
					throw new ServiceException(315, "setFileModified failed: " + fileName);
				}

			} catch (ServiceException se) {
				throw new ServiceException(se);
			} catch (Exception e) {
				returnCode = false;
			}
		}

		// looks like did not worked
		// try the old fashion way
		if (!returnCode) {
			AixPlatformTools.aixDebugLog(8, "set file modified old fashion way: " + fileName);
			//translate the date value for AIX touch
			_date = AixPlatformTools.toAixDate(date, true);
			String[] command = new String[6];

			int idx = 0;
			command[idx++] = "touch";
			// "-c" keeps touch from creating the file when it does not exist.
			command[idx++] = "-c";
			// type must be SETMODIFIEDTIME or SETACCESSTIME to fill the flag slot of the
			// six-element command.
			if (type == AixFileServiceImpl.SETMODIFIEDTIME) {
				command[idx++] = "-m";
			} else if (type == AixFileServiceImpl.SETACCESSTIME) {
				command[idx++] = "-a";
			}
			command[idx++] = "-t";
			command[idx++] = _date;
			command[idx++] = fileName;

			AixExecCmd cmd = new AixExecCmd(command);
			if (cmd.getResult() == 0) {
				returnCode = true;
			}
		}
		return returnCode;
	}

	/**
	 * Get the full path to the directory used for the installation of system libraries on the user's machine.
	 * @exception ServiceException if unable to obtain the library directory using FileServiceImpl.
	 */
	protected String getLibraryDirectory()  throws ServiceException {
		AixPlatformTools.aixDebugLog(136, "getLibraryDirectory() in AixFileServiceImpl");
		return "/usr/lib";
	}

	/**
	 * Get the full path to log file used for the installation.
	 */
	protected String getLogFileDirectory() {
		String rootLogDir = "/var/adm/sw";
		String userLogDir = "/var/adm/ras";
		File rootDirectory = new File(rootLogDir);
		File userDirectory = new File(userLogDir);

		AixPlatformTools.aixDebugLog(136, "getLogFileDirectory() in AixFileServiceImpl");

		// canWrite is false for a missing directory too, so a missing location moves on to the
		// next choice, ending at /tmp.
		if (rootDirectory.canWrite())
			return rootLogDir;
		else if (userDirectory.canWrite())
			return userLogDir;

		return "/tmp";
	}

	/**
	 * Get the full path to the standard installation directory on the user's machine.
	 * @exception ServiceException if unable to obtain the standard install directory using FileServiceImpl.
	 */
	protected String getStandardInstallDirectory()  throws ServiceException {
		AixPlatformTools.aixDebugLog(136, "getStandardInstallDirectory() in AixFileServiceImpl");
		return "/opt";
	}

	/**
	 * Get the full path to the temporary directory on the user's machine.
	 * @exception ServiceException if unable to obtain the temp directory using FileServiceImpl.
	 */
	protected String getTempDirectory()  throws ServiceException {
		AixPlatformTools.aixDebugLog(136, "getTempDirectory() in AixFileServiceImpl");
		return "/tmp";
	}

	/**
	 * Get the full path to the user's home directory.
	 */
	protected String getHomeDirectory() {
		AixPlatformTools.aixDebugLog(136, "getHomeDirectory() in AixFileServiceImpl");
		return System.getProperty("user.home");
	}

	/**
	 * Determines if the specified directory is writable.
	 * @param directoryName name of a directory.
	 * @exception ServiceException if unable to check if a directory is writable using FileServiceImpl.
	 */
	public boolean isDirectoryWritable(String directoryName) throws ServiceException {
		if(directoryName == null || directoryName.trim().length() == 0)
			throw new ServiceException(314, "Empty directoryName value.");

		File dir = new File(directoryName);
		// A missing path throws instead of returning false.
		if(!dir.exists())
			throw new ServiceException(314, "Directory does not exist.");

		return dir.canWrite();
	}

	/**
	 * Get the names of all the partitions available.
	 * @exception ServiceException if unable to obtain the partition names of a file system using FileServiceImpl.
	 */
	public String[] getPartitionNames()  throws ServiceException {
		AixPlatformTools.aixDebugLog(136, "getPartitionNames() in AixFileServiceImpl");
		int j = 0;
		String[] items;
		String partitionName;

		if (System.getProperty("user.name").equals("root")) {
			if (!(AixFileUtils.getPartitionData())) {
				throw new ServiceException(2, "Failed to get data for getPartitionNames.");
			}

			Vector fsList = new Vector();

			// Only keys that are absolute paths are mount points; the other keys are volume
			// groups.
			Enumeration e = AixFileUtils.cachePartitionFreeSpace.keys();
			while(e.hasMoreElements()) {
				String fileSystem = (String)e.nextElement();
				if (fileSystem.startsWith("/")) {
					fsList.addElement(fileSystem);
				}
			}
			items = new String[fsList.size()];

			Enumeration ee = fsList.elements();
			while (ee.hasMoreElements()) {
				partitionName = (String)ee.nextElement();
				items[j++] = partitionName;
			}
		} else {
			String _info = "";
			String cmdStr[];
			
			cmdStr = new String[2];
			cmdStr[0]  = "df";
			cmdStr[1]  = "-M";
			
			AixExecCmd cmd = new AixExecCmd(cmdStr);
			_info = cmd.getOutput().trim();
			String _vfs[] = 
				AixPlatformTools.createStringArray(_info,"\n");
			// The first df -M line is a header, so there is one item fewer than there are lines.
			items = new String[_vfs.length-1];

			// skip the header line and take the second column of each df -M line
			partitionName="";
			for (int i =1; i < _vfs.length; i++){
				String thisVfs = _vfs[i];
			
				thisVfs=thisVfs.trim();

				AixPlatformTools.aixDebugLog(8,
					"thisVfs from df -M command is " + thisVfs);
				Vector _thisVfs = 
					AixPlatformTools.convertStringToVector(thisVfs," ");
				items[(i-1)] = (String)_thisVfs.elementAt(1);
			}
		}

		AixPlatformTools.aixDebugLog(136, "   - returning partition names: ");
		for (int i = 0; i < items.length; i++) {
			AixPlatformTools.aixDebugLog(136, "items[" + i + "] is: " + items[i]);
		}

		return items;
	}

	/**
	 * Get the free space available on the specified partition.
	 * @exception ServiceException if unable to obtain the free space available on a file system using FileServiceImpl.
	 */
	public long getPartitionFreeSpace(String partitionName, long requiredSpace)  throws ServiceException {
		AixPlatformTools.aixDebugLog(136,
				"Entering AixFileServiceImpl.getPartitionFreeSpace("
				+ partitionName
				+ ","
				+ requiredSpace
				+ ")"
			);

		String fsData  = "";
		long freespace = 0;
		String userName=System.getProperty("user.name");
		AixPlatformTools.aixDebugLog(8, "In getPartitionFreeSpace user name is: "+userName);
		if (!userName.equals("root")) {

			double fspace  = 0;
			AixPlatformTools.aixDebugLog(8, "User is not root.  Checking freespace.");			
			// Non-root callers never touch the partition caches. Without JNI this goes to the
			// one-argument overload, which then reads the cached partition data.
			fspace = AixPlatformTools.AixJNILoaded ? getNativePartitionFreeSpace( partitionName ) : getPartitionFreeSpace( partitionName );
			AixPlatformTools.aixDebugLog(8, "User is not root.  Returning "+(long)fspace+" from getNativePartitionFreeSpace");
			return (long)fspace;
		} // not root user ends

		if (!(AixFileUtils.getPartitionData())) {
			throw new ServiceException(2, "Could not get partition data for " + partitionName);
		}

		if (!(AixFileUtils.cachePartitionFreeSpace.containsKey(partitionName))) {

			throw new ServiceException(2, "Could not get partition data for " + partitionName);
		}

		fsData = (String)AixFileUtils.cachePartitionFreeSpace.get(partitionName);

		if (fsData == null) {
			throw new ServiceException(2, "No partition data available for " + partitionName);
		}

		// Root path. The first call, with nothing adjusted yet, reserves growth for this
		// partition; the branch below does the same for later calls.
		if ((AixFileUtils.adjustedFreeSpaceCache == null) || (AixFileUtils.adjustedFreeSpaceCache.isEmpty())) {
			// nothing adjusted yet: get the adjusted free space for the partition.
			freespace = getAdjustedValueForPartition(partitionName, requiredSpace);

			AixPlatformTools.aixDebugLog(8,
				"New free space value for file system: " + partitionName);
			AixPlatformTools.aixDebugLog(8,
				"\t--  is " + freespace);
			AixPlatformTools.aixDebugLog(136,
				"Leaving AixFileServiceImpl.getPartitionFreeSpace("
				+ partitionName
				+ ","
				+ requiredSpace
				+ ")"
				);
			return freespace;
		}

		// Once the "installing" marker is present, the raw cached free space (field 1) is returned
		// and no further volume group space is reserved.
		if (AixFileUtils.adjustedFreeSpaceCache.containsKey("installing")) {
			AixPlatformTools.aixDebugLog(8, "Calling getPartitionFreeSpace with installing flag in adjustedFreeSpaceCache");
			freespace = Long.parseLong(AixPlatformTools.getFieldFromString(fsData, ":", 1));

			AixPlatformTools.aixDebugLog(8, "Free space available in " + partitionName + " is " + freespace);
			return freespace;
		}

		freespace = getAdjustedValueForPartition(partitionName, requiredSpace);

		AixPlatformTools.aixDebugLog(8,
			"New free space value for file system: " + partitionName);
		AixPlatformTools.aixDebugLog(8,
			"\t--  is " + freespace);
		AixPlatformTools.aixDebugLog(136,
			"Leaving AixFileServiceImpl.getPartitionFreeSpace("
			+ partitionName
			+ ","
			+ requiredSpace
			+ ")"
			);


		return freespace;
	}

	/**
	 * Works out the free space a partition will have once it is grown to fit requiredSpace. It
	 * draws the growth from the remaining free space of its volume group and records the result in
	 * adjustedFreeSpaceCache. Fields of the colon-separated cache entry are: 1 free space, 2 block
	 * size, 3 vfs type, 4 mount mode, 5 volume group ("NONE" when there is none).
	 */
	private long getAdjustedValueForPartition(String partitionName, long requiredSpace) {
		long freespace = 0;
		long fsfree    = 0;
		long blockSize = 0;
		// -999 marks the volume group's free space as not yet known; any real value, including 0,
		// replaces it.
		long vgfree    = -999;
		long extraSpace = 0;
		String fsData = (String)AixFileUtils.cachePartitionFreeSpace.get(partitionName);
		String vgroup=AixPlatformTools.getFieldFromString(fsData, ":", 5);

		fsfree    = Long.parseLong(AixPlatformTools.getFieldFromString(fsData, ":", 1));
		AixPlatformTools.aixDebugLog(8, "Before adjusting, fsfree is: " + fsfree);

		blockSize = Long.parseLong(AixPlatformTools.getFieldFromString(fsData, ":", 2));

		// A volume group entry already in adjustedFreeSpaceCache holds what earlier calls left
		// over. It takes precedence over the raw figure in cachePartitionFreeSpace, so two
		// partitions in one group cannot both claim the same free space.
		if ((AixFileUtils.adjustedFreeSpaceCache != null) && (!AixFileUtils.adjustedFreeSpaceCache.isEmpty())) {
			if (AixFileUtils.adjustedFreeSpaceCache.containsKey(vgroup)) {
				vgfree = Long.parseLong((String)AixFileUtils.adjustedFreeSpaceCache.get(vgroup));
			}

			// A second request for the same partition hands its earlier extraSpace back to the
			// group and drops the old entry, so the adjustment is recomputed from scratch instead
			// of stacking.
			if(AixFileUtils.adjustedFreeSpaceCache.containsKey(partitionName)) {
				AixPlatformTools.aixDebugLog(2, "File system expansion hit duplicate partition name.  Overriding and continuing.");
				String data = (String)AixFileUtils.adjustedFreeSpaceCache.get(partitionName);
				long spaceAvail = Long.parseLong(AixPlatformTools.getFieldFromString(data, ":", 2));
				vgfree += spaceAvail;
				AixFileUtils.adjustedFreeSpaceCache.remove(partitionName);
			}
		}

		// cachePartitionFreeSpace also holds volume group entries keyed by group name; a group
		// missing there means the file system cannot be grown.
		if (vgfree == -999){
			if (AixFileUtils.cachePartitionFreeSpace.containsKey(vgroup)) {
				vgfree = Long.parseLong((String)AixFileUtils.cachePartitionFreeSpace.get(vgroup));
			} else {
				// This file system is not associated with a volume group,
				// so it cannot be expanded
				vgfree = 0;
				String vfsType = AixPlatformTools.getFieldFromString(fsData, ":", 3).trim();
				// A read-only mount logs a warning and reports 0. An afs or dfs mount is recorded
				// with its vfs type and reports exactly requiredSpace, without the half-block
				// buffer.
				if (AixPlatformTools.getFieldFromString(fsData, ":", 4).equals("ro")) {
					logEvent(this, "wrn", LocalizedStringResolver.resolve("com.ibm.wizard.platform.aix.i18n.AixResources", "writePermissionDenied", new String[] { partitionName, AixPlatformTools.getFieldFromString(fsData, ":", 3)} ));
					return 0;
				} else if (vfsType.startsWith("afs") || vfsType.startsWith("dfs")) {
					AixFileUtils.adjustedFreeSpaceCache.put(partitionName, vfsType);
					return requiredSpace;
				}
			}
		}

		// Half a block is added as a buffer before comparing. Example with block size 64: a
		// request of 1000 becomes 1032.
		requiredSpace += (blockSize / 2);
		AixPlatformTools.aixDebugLog(8, "In getPartitionFreeSpace, called prior to preInstallProduct. Values are: ");
		AixPlatformTools.aixDebugLog(8, "\t-- fsfree: " + fsfree + " blockSize: " + blockSize + " vgroup: " + vgroup + " vgfree: " + vgfree + " requiredSpace-with buffer-: " + requiredSpace);
		if (requiredSpace > fsfree) {
			// Check lowest granularity setting
			if ((blockSize != 0) && (requiredSpace % blockSize) != 0) {
				// Growth is rounded up to whole blocks. Example: 1032 % 64 = 8, so 1032 becomes
				// 1088.
				requiredSpace = requiredSpace + (blockSize - (requiredSpace % blockSize));
			}

			// Example: with fsfree 1000, extraSpace is 1088 - 1000 = 88.
			extraSpace = requiredSpace - fsfree;

			AixPlatformTools.aixDebugLog(8, "Need extra space in " + partitionName + " extraSpace: " + extraSpace);

			// Growth is granted only when strictly less than the group's free space. With vgfree
			// 500, fsfree becomes 1088 and the group keeps 412. With vgfree 0 or 88, extraSpace is
			// 0 and fsfree is returned unchanged.
			if (extraSpace < vgfree) {
				fsfree += extraSpace;
			} else {
				extraSpace = 0;
			}
		}

		freespace = fsfree;

		// Stored as "fsfree:extraSpace"; the duplicate-partition branch above reads the second
		// field back.
		AixFileUtils.adjustedFreeSpaceCache.put(partitionName, String.valueOf(fsfree) + ":" + String.valueOf(extraSpace));

		AixPlatformTools.aixDebugLog(8, "Value in adjustedFreeSpaceCache for " + partitionName + ": " + (String)AixFileUtils.adjustedFreeSpaceCache.get(partitionName));

		// Groups named "NONE" are never tracked, so partitions without a group never share a
		// running total.
		if (! vgroup.equals("NONE")) {
			AixFileUtils.adjustedFreeSpaceCache.put(vgroup, String.valueOf(vgfree - extraSpace));
			AixPlatformTools.aixDebugLog(8, "Value in adjustedFreeSpaceCache for " + vgroup + ": " + (String) AixFileUtils.adjustedFreeSpaceCache.get(vgroup));
		}

		return freespace;
	}
	/**
	 * Get the free space available on the specified partition.
	 * @exception ServiceException if unable to obtain the free space available on a file system using FileServiceImpl.
	 */
	public long getPartitionFreeSpace(String partitionName)  throws ServiceException {
		AixPlatformTools.aixDebugLog(136, "getPartitionFreeSpace(" + partitionName + ") in AixFileServiceImpl");

		if ((partitionName == null) || (partitionName.trim().length() <= 0)) {
			throw new ServiceException(314, "Empty partitionName value.");
		}

		long freespace = 0;
		String userName=System.getProperty("user.name");
		AixPlatformTools.aixDebugLog(8, "In getPartitionFreeSpace user name is: "+userName);
		// Unlike the two-argument overload, root, or any user without JNI, reads cached data here.
		// An unknown partition yields 0 instead of an exception.
		if (!userName.equals("root") && AixPlatformTools.AixJNILoaded) {

			double fspace   = 0;
			AixPlatformTools.aixDebugLog(8, "User is not root.  Checking freespace.");			
			fspace=getNativePartitionFreeSpace( partitionName );
			AixPlatformTools.aixDebugLog(8, "User is not root.  Returning "+(long)fspace+" from getNativePartitionFreeSpace");
			return (long)fspace;
		} // not root user ends

		if (!(AixFileUtils.getPartitionData())) {
			throw new ServiceException(2, "Failed to get data for getPartitionFreeSpace.");
		}

		if ((AixFileUtils.cachePartitionFreeSpace.containsKey(partitionName))) {
			String fsData  = (String)AixFileUtils.cachePartitionFreeSpace.get(partitionName);
			if (fsData != null) {
				freespace = Long.parseLong (AixPlatformTools.getFieldFromString (fsData, ":", 1));
			}
		}

		AixPlatformTools.aixDebugLog(136, "  - size of " + partitionName + " is:" + freespace);

		return freespace;
	}

	/**
	 *  Returns the attributes of a file.
	 *
	 * @param file String with the path of the file.
	 * @return FileAttributes with the file attributes.
	 * @exception ServiceException if unable to retrieve file attributes using FileServiceImpl.
	 */
	public FileAttributes  getFileAttributes(String file)  throws ServiceException {
		AixPlatformTools.aixDebugLog(136,
			"getFileAttributes("	+ file + ") in AixFileServiceImpl");

		if ((file == null) || (file.trim().length() <= 0))
			throw new ServiceException(314, "Empty file value.");

		boolean returnCode = false;
		FileAttributes file_attrs = new FileAttributes();

		// use jni function if it is loaded and supported.
		if (AixPlatformTools.AixJNILoaded) {
			int mode = getNativeFileAttributes(file);

			if (mode == -1) {
				AixPlatformTools.aixDebugLog(8, "Returned -1 from jni in getFileAttributes");
				returnCode = false;
			} else {
				returnCode = true;
			}

			if (returnCode) {
				file_attrs = convertAixNumbersToISJEAttrs(mode);
			}
		}

		// did not worked or not loaded
		// try the old fashion way
		if (!returnCode) {
			String[] command = new String[3];

			command[0] = new String("/usr/bin/ls");

			if (!(new File(file)).exists()) {
				throw new ServiceException(314, "File does not exists: " + file);
			}

			// "-d" lists the directory entry itself rather than its contents. "-go" drops the
			// owner and group columns, so the permission string stays at the start of the line.
			if (new File(file).isDirectory()) {
				command[1] = "-dgo";
			} else {
				command[1] = "-go";
			}

			command[2] = file;

			AixExecCmd cmd = new AixExecCmd(command);

			if (cmd.getResult() != 0) {
				throw new ServiceException(399,
					"Command failed: '" + cmd.getCmdString() + "'  rc = " +
					cmd.getResult() + " Error message: " + cmd.getErrors());
			}

			file_attrs = convertAixlsToISJEAttrs(cmd.getOutput());
		}

		return file_attrs;
	}

	/**
	 * Sets the attributes of a file.
	 *
	 * @param file String with the path of the file.
	 * @param attributes FileAttributes object with the desired attribute settings.
	 * @exception ServiceException if unable to set file attributes using FileServiceImpl.
	 */
	public void setFileAttributes(String file, FileAttributes attributes)  throws ServiceException {
		AixPlatformTools.aixDebugLog(136, "setFileAttributes(" + file + "," + attributes + ") in AixFileServiceImpl");

		boolean returnCode = false;
		int numValue = 0;

		if ((file == null) || (file.trim().length() <= 0)) {
			throw new ServiceException(314, "Empty file value.");
		}

		if (attributes == null) {
			throw new ServiceException(314, "Empty attributes value.");
		}
		numValue = convertISJEAttrsToAixNumbers(attributes);

		// use jni function if it is loaded and supported.
		if (AixPlatformTools.AixJNILoaded) {

			int result;

			try {

				result = setNativeFileAttributes(file, numValue);

				if (result == -1) {
					returnCode = false;
				} else if (result == 0) {
					returnCode = true;
				} else {
					throw new ServiceException(315, "setFileAttributes failed: " + file + " attributes: " + numValue);
				}

			} catch (ServiceException se) {
				throw new ServiceException(se);
			} catch (Exception e) {
				returnCode = false;
			}
		}

		// looks like did not worked.
		// try the old fashion way

		if (!returnCode) {
			AixPlatformTools.aixDebugLog(8, "set file attributes old fashion way: " + file);
			// chmod takes the mode in octal. Example: 493 becomes "755".
			String numAttributes = Integer.toOctalString(numValue);
			String[] command = new String[3];

			command[0] = new String("/bin/chmod");

			command[1] = numAttributes;

			command[2] = file;

			AixExecCmd cmd = new AixExecCmd(command);

			if (cmd.getResult() != 0) {
				throw new ServiceException(399,
					"Command failed: '" + cmd.getCmdString() + "'  rc = " +
					cmd.getResult() + " Error message: " + cmd.getErrors());
			}
		}
	}

	/**
	 * Sets the attributes of a file to be Executable.
	 *
	 * @param file String with the path of the file.
	 * @exception ServiceException if unable to set file executable using FileServiceImpl.
	 */
	public void setFileExecutable(String file)  throws ServiceException {
		AixPlatformTools.aixDebugLog(136, "setFileExecutable(" + file + ") in AixFileServiceImpl");
		if ((file == null) || (file.trim().length() <= 0))
			throw new ServiceException(314, "Empty file value.");

		int returnCode = 0;
		boolean jniSuccess = false;

		if (AixPlatformTools.AixJNILoaded) {
			int mode = getNativeFileAttributes(file);
			if (mode == -1) {
				AixPlatformTools.aixDebugLog(8, "Returned -1 from jni in getFileAttributes");
				jniSuccess = false;
			} else {
				jniSuccess = true;
			}

			if (jniSuccess) {
				FileAttributes file_attrs = convertAixNumbersToISJEAttrs(mode);
				// Adds execute for owner (4), other (256) and group (32). Example: 0644 becomes
				// 0755.
				file_attrs.setAttributeState (4, true);
				file_attrs.setAttributeState (256, true);
				file_attrs.setAttributeState (32, true);
				mode = convertISJEAttrsToAixNumbers(file_attrs);
				jniSuccess = false;
				// Any native result except -1 counts as success here, unlike setFileAttributes,
				// which throws on values other than 0.
				returnCode = setNativeFileAttributes(file, mode);

				if (returnCode == -1) {
					AixPlatformTools.aixDebugLog(8, "Returned -1 from jni in getFileAttributes");
					jniSuccess = false;
				} else {
					jniSuccess = true;
				}
			}
		}

		if (! jniSuccess) {
			AixPlatformTools.aixDebugLog(8, "JNI failed -- setFileExecutable the old way");
			AixFileUtils.setFileExecutable(file);
		}
	}

	/**
	 * Gets the owner of a file.
	 *
	 * @param file String with the path of the file.
	 * @return String with the file owner
	 * @exception ServiceException if unable to get file owner using FileServiceImpl.
	 */
	public String getFileOwner(String file)  throws ServiceException {
		AixPlatformTools.aixDebugLog(136, "getFileOwner(" + file + ") in AixFileServiceImpl");

		String owner = null;
		boolean returnCode = false;

		// use jni function if it is loaded and supported.
		if (AixPlatformTools.AixJNILoaded) {
			owner = getNativeFileOwner(file);

			if ((owner == null) || (owner.trim().length() == 0)) {
				returnCode = false;
			} else {
				returnCode = true;
			}
		}

		// use old fashion way.
		if (!returnCode) {

			AixPlatformTools.aixDebugLog(8, "get file owner old fashion way: " + file);
			// The empty-name check runs only on the fallback path; with JNI loaded the native call
			// gets the name first.
			if ((file == null) || (file.trim().length() <= 0)) {
				throw new ServiceException(314, "Empty file value.");
			}

			String[] command = new String[3];

			command[0] = new String("/usr/bin/ls");

			if (!(new File(file)).exists()) {
				throw new ServiceException(314, "File does not exists: " + file);
			}

			if (new File(file).isDirectory()) {
				command[1] = "-dl";
			} else {
				command[1] = "-l";
			}

			command[2] = file;

			AixExecCmd cmd = new AixExecCmd(command);

			if (cmd.getResult() != 0) {
				throw new ServiceException(399,
					"Command failed: '" + cmd.getCmdString() + "'  rc = " +
					cmd.getResult() + " Error message: " + cmd.getErrors());
			}

			// The owner comes from field 3 of the long listing; getFileOwnerGroup reads field 4 of
			// the same format.
			owner = AixPlatformTools.getFieldFromString(cmd.getOutput(), 3);
		}

		return owner;
	}

	/**
	 * Sets the owner of a file.
	 *
	 * @param file String with the path of the file.
	 * @param userId String with the user id.
	 * @exception ServiceException if unable to set file owner using FileServiceImpl.
	 */
	public void setFileOwner(String file, String  userId)  throws ServiceException {
		AixPlatformTools.aixDebugLog(136, "setFileOwner(" + file + "," + userId + ") in AixFileServiceImpl");

		boolean returnCode = false;

		if ((file == null) || (file.trim().length() <= 0))
			throw new ServiceException(314, "Empty file value.");

		if ((userId == null) || (userId.trim().length() <= 0))
			throw new ServiceException(314, "Empty userId value.");

		// use jni function if it is loaded and supported.
		if (AixPlatformTools.AixJNILoaded) {

			int result;

			try {

				result = setNativeFileOwner(file, userId);

				if (result == -1) {
					returnCode = false;
				} else if (result == 0) {
					returnCode = true;
				} else {
					throw new ServiceException(315, "setFileOwner failed: " + file + " Owner: " + userId);
				}

			} catch (ServiceException se) {
				throw new ServiceException(se);
			} catch (Exception e) {
				returnCode = false;
			}
		}

		// looks like did not worked.
		// try the old fashion way
		if (!returnCode) {

			AixPlatformTools.aixDebugLog(8, "set file owner old fashion way: " + file);
			if (!(new File(file)).exists()) {
				throw new ServiceException(314, "File does not exists: " + file);
			}

			String[] command = new String[3];

			command[0] = new String("/bin/chown");

			command[1] = userId;

			command[2] = file;

			AixExecCmd cmd = new AixExecCmd(command);

			if (cmd.getResult() != 0) {
				throw new ServiceException(399,
					"Command failed: '" + cmd.getCmdString() + "'  rc = " +
					cmd.getResult() + " Error message: " + cmd.getErrors());
			}
		}
	}

	/**
	 * Gets the owner group of a file.
	 *
	 * @param file String with the path of the file.
	 * @return String with the file owner group
	 * @exception ServiceException if unable to get file owner group using FileServiceImpl.
	 */
	public String getFileOwnerGroup(String file)  throws ServiceException {
		AixPlatformTools.aixDebugLog(136, "getFileOwnerGroup(" + file + ") in AixFileServiceImpl");

		String owner = null;
		boolean returnCode = false;

		if ((file == null) || (file.trim().length() <= 0))
			throw new ServiceException(314, "Empty file value.");

		// use jni function if it is loaded and supported.
		if (AixPlatformTools.AixJNILoaded) {
			owner = getNativeFileOwnerGroup(file);

			if ((owner == null) || (owner.trim().length() == 0)) {
				returnCode = false;
			} else {
				returnCode = true;
			}
		}

		// use old fashion way.
		if (!returnCode) {

			AixPlatformTools.aixDebugLog(8, "get file owner group old fashion way: " + file);
			String[] command = new String[3];

			command[0] = new String("/usr/bin/ls");

			if (!(new File(file)).exists()) {
				throw new ServiceException(314, "File does not exists: " + file);
			}

			if (new File(file).isDirectory()) {
				command[1] = "-dl";
			} else {
				command[1] = "-l";
			}

			command[2] = file;

			AixExecCmd cmd = new AixExecCmd(command);

			if (cmd.getResult() != 0) {
				throw new ServiceException(399,
					"Command failed: '" + cmd.getCmdString() + "'  rc = " +
					cmd.getResult() + " Error message: " + cmd.getErrors());
			}

			owner = AixPlatformTools.getFieldFromString(cmd.getOutput(), 4);
		}

		return owner;
	}

	/**
	 * Sets the owner group of a file.
	 *
	 * @param file String with the path of the file.
	 * @param groupId String with the group id.
	 * @exception ServiceException if unable to set file owner group using FileServiceImpl.
	 */
	public void setFileOwnerGroup(String file, String groupId)  throws ServiceException {
		AixPlatformTools.aixDebugLog(136, "setFileOwnerGroup(" + file + "," + groupId + ") in AixFileServiceImpl");

		boolean returnCode = false;

		if ((file == null) || (file.trim().length() <= 0))
			throw new ServiceException(314, "Empty file value.");

		if ((groupId == null) || (groupId.trim().length() <= 0))
			throw new ServiceException(314, "Empty groupId value.");

		// use jni function if it is loaded and supported.
		if (AixPlatformTools.AixJNILoaded) {

			int result;

			try {

				result = setNativeFileGroup(file, groupId);

				if (result == -1) {
					returnCode = false;
				} else if (result == 0) {
					returnCode = true;
				} else {
					throw new ServiceException(315, "setFileGroup failed: " + file + " GroupId: " + groupId);
				}

			} catch (ServiceException se) {
				throw new ServiceException(se);
			} catch (Exception e) {
				returnCode = false;
			}
		}

		// looks like did not worked.
		// try the old fashion way
		if (!returnCode) {

			AixPlatformTools.aixDebugLog(8, "set file group owner old fashion way: " + file);
			if (!(new File(file)).exists()) {
				throw new ServiceException(314, "File does not exists: " + file);
			}

			String[] command = new String[3];

			command[0] = new String("/bin/chgrp");

			command[1] = groupId;

			command[2] = file;

			AixExecCmd cmd = new AixExecCmd(command);

			if (cmd.getResult() != 0) {
				throw new ServiceException(399,
					"Command failed: '" + cmd.getCmdString() + "'  rc = " +
					cmd.getResult() + " Error message: " + cmd.getErrors());
			}
		}
	}

	/**
	 * Returns true if this service and file system combination supports long file names. Returns false otherwise.
	 *
	 * @param partitionName String with the name of the partition, not null.
	 * @return boolean.
	 */
	public boolean supportsLongFileNames(String partitionName) {
		AixPlatformTools.aixDebugLog(136, "supportsLongFileNames(" + partitionName + ") in AixFileServiceImpl");
		return true;
	}

    public int getPartitionType(String partition) throws ServiceException{
	    AixPlatformTools.aixDebugLog(136,  
	                "getPartitionType("+partition+") in AixFileServiceImpl");
	
	    // partition must not be null. Example: "/dev/rmt0" and "/dev/cd0" give 2, while
	    // "/dev/hdisk0" or a mount path gives 1.
	    partition = partition.trim();
	
	    // tape, CD and floppy devices are removable (2), all else fixed (1)
	    if (partition.startsWith("/dev/") && 
	        (partition.substring(5).startsWith("rmt") || 
	        (partition.substring(5).startsWith("cd"))   ||
	        (partition.substring(5).startsWith("fd"))) ) 
	        return 2;
	    else
	        return 1;
    }
    
    public String getPartitionFormat(String partition) throws ServiceException {
	    AixPlatformTools.aixDebugLog (136,
	        "getPartitionFormat("+partition+") in AixFileServiceImpl");
	
        String [] command = new String[3];
		command[0] = "lsfs";
        command[1] = "-c";
		command[2] = partition;
		AixExecCmd lsfsCommand = new AixExecCmd(command);
		String result = lsfsCommand.getOutput().trim();
        // Takes field 11 of the colon-separated "lsfs -c" output.
        String format = AixPlatformTools.getFieldFromString(result, ":", 11);
        
        return format;
    }
	
	private FileAttributes convertAixlsToISJEAttrs (String lsOutput) throws
			ServiceException {
		AixPlatformTools.aixDebugLog(8, "convertAixlsToISJEAttrs() in AixFileServiceImpl");
		FileAttributes file_attrs = new FileAttributes();
		int lsOutputLength = lsOutput.length();

		// At least ten characters are needed for the type character plus nine permission
		// characters.
		if (lsOutputLength < 10) {
			throw new ServiceException(399, "Output of ls command is invalid: " + lsOutput);
		}

		// Character 0 is the file type and is skipped. Characters 1 to 9 map in order to flags
		// 1,2,4 (owner r,w,x), 8,16,32 (group) and 64,128,256 (other).
		for (int i = 1; i < 10; i++) {
			char curChar = lsOutput.charAt(i);
			if (curChar == '-') { // No permission for current digit
				continue;
			} else {
				switch (i) {
					case 1:
						if (curChar == 'r') {
							file_attrs.setAttributeState(1, true);
						}
						break;
					case 2:
						if (curChar == 'w') {
							file_attrs.setAttributeState(2, true);
						}
						break;
					case 3:
						// A lowercase 's' in an execute slot, or 't' in the last slot, still means
						// execute is set. The uppercase forms are not counted.
						if ((curChar == 'x') || (curChar == 's')) {
							file_attrs.setAttributeState(4, true);
						}
						break;
					case 4:
						if (curChar == 'r') {
							file_attrs.setAttributeState(8, true);
						}
						break;
					case 5:
						if (curChar == 'w') {
							file_attrs.setAttributeState(16, true);
						}
						break;
					case 6:
						if ((curChar == 'x') || (curChar == 's')) {
							file_attrs.setAttributeState(32, true);
						}
						break;
					case 7:
						if (curChar == 'r') {
							file_attrs.setAttributeState(64, true);
						}
						break;
					case 8:
						if (curChar == 'w') {
							file_attrs.setAttributeState(128, true);
						}
						break;
					case 9:
						if ((curChar == 'x') || (curChar == 't')) {
							file_attrs.setAttributeState(256, true);
						}
						break;
				}
			}
		}
		return file_attrs;
	}

	/**
	 * Convert FileAttributes into AIX file attributes (octal)
	 * @param attrs FileAttributes to be converted.
	 * @return AIX file attributes (octal) of FileAttributes.
	 * @exception ServiceException if an error occurs
	 **/
	private int convertISJEAttrsToAixNumbers (FileAttributes attrs)
	throws ServiceException {
		AixPlatformTools.aixDebugLog(8, "convertISJEAttrsToAixNumbers() in AixFileServiceImpl");
		int value = 0;

		// Packs the nine flags into a mode. Walking from ATTRS[8] down, each step shifts left, so
		// ATTRS[8] (flag 1) ends in bit 8 and ATTRS[0] (flag 256) in bit 0. Example: flags
		// 1,2,4,8,32,64,256 give 493, octal 0755.
		for (int idx = ATTRS.length - 1; idx >= 0; idx--) {
			if (attrs.getAttributeState(ATTRS[idx])) {
				++value;
			}

			if (idx != 0) {
				value <<= 1;
			}
		}

		AixPlatformTools.aixDebugLog(8, "  ATTRS: " + attrs + " converts to: " + value);

		return value;
	}

	/**
	 * Convert AIX file attributes (octal) into FileAttributes.
	 * @param mode AIX file attributes (octal) to convert into FileAttributes.
	 * @return FileAttributes object converted from AIX file attributes (octal).
	 **/
	private FileAttributes convertAixNumbersToISJEAttrs (int mode) {
		int idx;
		int _mode;
		FileAttributes attrs = new FileAttributes();

		AixPlatformTools.aixDebugLog(8, "convertAixNumbersToISJEAttrs() in AixFileServiceImpl");

		idx = 0;
		_mode = mode;
		// Bit i of the mode sets flag ATTRS[i]. Example: 493 (0755) sets 256,64,32,8,4,2,1. Only
		// the nine permission bits map; a set bit above them indexes past the end of ATTRS.
		while (_mode > 0) {
			if ((_mode & 0x01) == 1) {
				attrs.setAttributeState(ATTRS[idx], true);
			}
			_mode >>= 1;
			idx++;
		}

		AixPlatformTools.aixDebugLog(8, "file mode: " + mode + " converts to: " + attrs);

		return attrs;
	}
	
	public int moveFile(String sourceFileName, String destFileName, boolean overwrite) throws ServiceException {
		File source = new File(sourceFileName);
		File destination = new File(destFileName);
		// if its the same file
		try{
			// The same file under two paths is left alone and reported as a move with result 0. If
			// canonicalization fails, the existence checks below decide.
			if (source.getCanonicalPath().equals(destination.getCanonicalPath())) {
				logEvent(this, "wrn", "Attempting to move source file " + sourceFileName + " to destination " + destFileName + " when they are the same.");
				return 0;
			}
		} catch (IOException e) {
			// we'll just check if the files exist in this case
		}
		
		if (destination.exists()) {
			// can't overwrite and it exists already
			if (!overwrite) {
				throw new ServiceException(315, destFileName + " already exists. Cannot overwrite.");	
			} else {
				if (!destination.delete()) {
					throw new ServiceException(315,
						"unable to delete file " + destFileName + ", therefore the move of file " + sourceFileName + " failed");
				}
			}				
		}
		
		boolean success = false;
		// renameTo fails across file systems, so copy and delete take over; any failure there
		// becomes a 315.
		try {
			// Try to rename the file first.
			success = source.renameTo(destination);
			
			// If the rename failed, copy and delete instead
			if (!success) {
				copyFile(sourceFileName, destFileName, overwrite);
				deleteFile(sourceFileName);
			}
		} catch (Exception e) {
			throw new ServiceException (315, "Could not move file " + source.getAbsolutePath() + " to " + destination.getAbsolutePath());
		}
		
		return 0;
	}
	
	public void cleanup() throws ServiceException {
		AixPlatformTools.aixDebugLog(128, "cleanup() in AixFileServiceImpl");
		
		// itemsToInventory values are file paths. The parent of the first path is taken as the
		// inventory directory, and it is removed only if emptying it left nothing behind.
		if (AixPlatformTools.itemsToInventory.size() > 0 ) {
			String dirName = "";

			Enumeration components = AixPlatformTools.itemsToInventory.keys();

			while (components.hasMoreElements()) {
				String fileName = (String)AixPlatformTools.itemsToInventory.get(components.nextElement());
				AixPlatformTools.aixDebugLog(4, "Removing inventory file: " + fileName);
				File file = new File(fileName);
				if (dirName == null || dirName.trim().length() == 0) {
					dirName = file.getParent();
				}
				if (file.exists()) {
					if (!file.delete()) {
						logEvent(this, "wrn", "Could not remove inventory file: " + fileName);
					}
				}
			}

			if (dirName != null && dirName.trim().length() > 0) {
				try {
					// Failure is logged and not rethrown, so super.cleanup() still runs.
					deleteDirectory(dirName, true, false);
				} catch (ServiceException se) {
					logEvent(this, "wrn", "Could not remove inventory directory: " + dirName);
				}
			}
		}
		super.cleanup();
	}
	
	/**
	* Validates a file name. Throws a ServiceException if the parameter 
	* <code>fileName</code> contains invalid characters. 
	*
	* @param <code>fileName</code> A file name.
	* @exception ServiceException if <code>fileName</code> contains invalid 
	* characters.
	*/
	public void validateFileName(String fileName) throws ServiceException {
		// No real magic here, just raw character comparison
		String invalidChars = "`'\"^()\\|{}[]<>";
		// fileName must not be null. The first rejected character throws, and the message lists
		// the whole set.
		for (int i = 0; i < fileName.length(); i++) {
			if (invalidChars.indexOf(fileName.charAt(i)) != -1) {
				throw new ServiceException(315,
					LocalizedStringResolver.resolve("com.installshield.wizard.i18n.WizardResources", "FileServiceImpl.invalidCharacters", new String[] { invalidChars }));
			}
		}
	}

	/**
	 * Sets umask. umask is a shell built-in command. 
	 *
	 * @param mask Mask need to be set.
	 * @exception ServiceException if unable to set umask.
	 */
	public native void setSystemUMask(int mask) throws ServiceException;

	/**
	 * Gets current umask. umask is a shell built-in command. 
	 *
	 * @return umask value.
	 * @exception ServiceException if unable to get umask.
	 */
	public native int getSystemUMask() throws ServiceException;
    
}
