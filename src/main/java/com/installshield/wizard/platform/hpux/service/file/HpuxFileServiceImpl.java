package com.installshield.wizard.platform.hpux.service.file;

import com.installshield.util.CommandResult;
import com.installshield.util.CommandUtils;
import com.installshield.util.FileAttributes;
import com.installshield.util.FileUtils;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.platform.common.util.GenericUnixCommands;
import com.installshield.wizard.platform.common.util.GenericUnixFileAttributes;
import com.installshield.wizard.platform.hpux.HpuxUtils;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileServiceImplementor;
import com.installshield.wizard.service.file.PureJavaFileServiceImpl;
import com.installshield.wizard.service.system.SystemUtilService;

import java.io.File;

/**
 * Provides HP-UX implementations of methods in the
 * <code>FileServiceImplementor</code> interface.
 */
public class HpuxFileServiceImpl extends PureJavaFileServiceImpl
		implements FileServiceImplementor {

  private FileSysTable mnttab = null;

  private void say(String s) {
    String debug = System.getProperty("is.debug");
    if (debug != null && debug.length() > 0)
      System.out.println("HpuxFileService: " + s);
  }

  /**
   * Wraps a value in single quotes so the shell passes it on literally
   */
  private static String shellQuote(String s) {
    return "'" + s.replace("'", "'\\''") + "'";
  }

	/**
	 *  ServiceImplementor initialization
     */
  public void initialized() {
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
   * Get directory of system log file
   * @return directory of log files
   */
  protected String getLogFileDirectory() {
    return File.separator + "var" + File.separator + "adm";
  }

  /**
   * Get system-specific install directory 
   * @return standard install directory
   */
  protected String getStandardInstallDirectory()
      throws ServiceException {
    return File.separator + "opt";
  }

  /**
   * Get system-specific temp directrory
   * @return system temp directory
   */
  protected String getTempDirectory()
      throws ServiceException {
    return File.separator + "tmp";
  }

  /**
   * Reads in mnttab and caches it
   * Note: changes to mnttab are NOT reflected after it has been read once
   */
  private FileSysTable getMountTab()
      throws ServiceException {
    if (mnttab == null) {
      String tabname = File.separator + "etc" + File.separator + "mnttab";
      mnttab = new FileSysTable(tabname);
    }
    return mnttab;
  }

	/**
	 * @return names of known (or mounted) partitions;
     * this function returns the mount points
	 * @exception ServiceException
     */
  public String[] getPartitionNames() 
      throws ServiceException {
    return getMountTab().getMountPts();
  }

	/**
	 * @return formatting type of file system (for given partition/mount point)
	 * @exception ServiceException
     */
  public String getPartitionFormat(String partition) 
      throws ServiceException {
    return getMountTab().getEntry(partition).getFSType();
  }

	/**
	 * @return available space (or free space) on given partition or mount point
	 * @exception ServiceException
     */
  public native long getPartitionFreeSpace(String partition) 
      throws ServiceException;

	/**
	 * @param requiredBytes required bytes (not used)
	 * @return available space on given partition or mount point
	 * @exception ServiceException
     */
  public long getPartitionFreeSpace(String partition, long requiredBytes) 
      throws ServiceException {
    return getPartitionFreeSpace(partition);
  }
	/**
	 * @return type of given partition/mount point
	 * @exception ServiceException
     */
  public int getPartitionType(String partition) 
      throws ServiceException {
    FileSysTabEnt entry = getMountTab().getEntry(partition);
    if (entry.getFSType().equals("cdfs"))
      return 2;
    return 1; 
  }

	/**
	 * @return true if the disk containing the given path supports long file names
     */
  public native boolean supportsLongFileNames(String file)
      throws ServiceException;

	/**
	 * @return name of user that owns file
	 * @exception ServiceException
     */
  public native String getFileOwner(String file) 
      throws ServiceException;

	/**
	 * @return name of group that owns file
	 * @exception ServiceException
     */
  public native String getFileOwnerGroup(String file) 
      throws ServiceException;

	/**
	 * @return attributes of file
	 * @exception ServiceException
     */
  public FileAttributes getFileAttributes(String file)
      throws ServiceException {
    return GenericUnixFileAttributes.getAttributeObject(file, 
                                                        getFileMode(file));
  }

  public void setFileCreated(String file, long created) {
    // can't modify created time on Unix
  }
          
	/**
	 * Set time of last modification of file
	 * @exception ServiceException
     */
  public native void setFileModified(String file, long modified)
      throws ServiceException;

	/**
	 * Set created, modified and accessed times of file
	 * @exception ServiceException
     */
  public native void setFileTimes(String file, 
                                  long created, long modified, long accessed) 
      throws ServiceException;

	/**
	 *  Return mode bits (as an integer) of file; this
     * will be comparable to permission flags comprising
     * the <code>GenericUnixFileAttributes</code> class
	 * @exception ServiceException
     */
  private native int getFileMode(String file)
      throws ServiceException;

  /**
   *  Set file mode bits for file
   */
  private native void setFileMode(String file, int mode)
      throws ServiceException;

  public void setFileAttributes(String file, FileAttributes attributes)
      throws ServiceException {
    setFileMode(file, GenericUnixFileAttributes.getMode(attributes));
  }

	/**
	 *  Make specified file executable.
     */
  public void setFileExecutable(String file)
      throws ServiceException {
    int mode = getFileMode(file);
    mode |= (GenericUnixFileAttributes.S_IXUSR | 
             GenericUnixFileAttributes.S_IXGRP | 
             GenericUnixFileAttributes.S_IXOTH);
    setFileMode(file, mode);
  }

  /**
   *  Set user that owns file
   */
  public native void setFileOwner(String file, String owner)
      throws ServiceException;

  /**
   *  Set group that owns file
   */
  public native void setFileOwnerGroup(String file, String group)
      throws ServiceException;

  private native String hpuxCopyFile(String srcFileName, String dstFileName, 
                                     boolean safeCopy)
      throws ServiceException;

	/**
	 * Copy a file to a destination; a returned backup name
     * is scheduled for deletion on exit
	 * @exception ServiceException
     */
  public int copyFile(String srcFileName, String dstFileName, 
                      boolean overwrite)
      throws ServiceException {
    say("copyFile(" + srcFileName + ", " + dstFileName + ", " + overwrite + ")");
    String backname = hpuxCopyFile(srcFileName, dstFileName, overwrite);
    if (backname != null) {
      say("adding " + backname + " to deleteFileOnExit list");
      SystemUtilService service = (SystemUtilService)
        getServices().getService(SystemUtilService.NAME);
      if (service != null)
        service.deleteFileOnExit(backname);
    }
    return 0;
  }

  private native String hpuxMoveFile(String srcFileName, String dstFileName,
                                     boolean overwrite)
      throws ServiceException;

	/**
	 * Move a file to a destination; a returned backup name
     * is scheduled for deletion on exit
	 * @exception ServiceException
     */
  public int moveFile(String srcFileName, String dstFileName, 
                       boolean overwrite)
      throws ServiceException {
    say("moveFile(" + srcFileName + ", " + dstFileName + ", " + overwrite + ")");
    String backname = hpuxMoveFile(srcFileName, dstFileName, overwrite);
    if (backname != null) {
      say("adding " + backname + " to deleteFileOnExit list");
      SystemUtilService service = (SystemUtilService)
        getServices().getService(SystemUtilService.NAME);
      if (service != null) 
        service.deleteFileOnExit(backname);
    }
    return 0;
  }

  private native String hpuxDeleteFile(String fileName)
      throws ServiceException;

	/**
	 * Delete a file from the filesystem.  Returns 0 on success, or 1 if
     * the file could only be marked for deletion on exit
	 * @exception ServiceException
     */ 
  public int deleteFile(String fileName)
      throws ServiceException {
    say("deleteFile(" + fileName + ")");
    String backname = hpuxDeleteFile(fileName);
    if (backname != null) {
      say("adding " + backname + " to deleteFileOnExit list");
      SystemUtilService service = (SystemUtilService)
        getServices().getService(SystemUtilService.NAME);
      if (service != null) 
        service.deleteFileOnExit(backname);
      return 1;
    }
    return 0;
  }

	/**
	 * Delete a directory
	 * @param directory
     *		path to delete
	 * @param ifEmpty
     *		If true, the directory will be deleted only if it is empty
	 * @param includeSubDirs
     *		If true, all directories and all files in this directory will be
     *		deleted
	 * @exception ServiceException
     */
  public int deleteDirectory(String directory, boolean ifEmpty, boolean includeSubDirs)
      throws ServiceException {
    int returnValue = 0;
    boolean error = false; 
    String errorMessage = ""; 
    String dirName = createFileName(getCurrentDirectory(), directory);
    if (fileExists(dirName) 
        && isDirectory(dirName) 
        && (getParent(dirName) == null)) {
      throw new ServiceException(305, 
                                 "deleteDirectory cannot be used to delete the root directory");
    }

    if (isDirectory(dirName)) {
      if (!ifEmpty && !includeSubDirs) {
        // if directory is not empty, there should be NO subdirectories
        try {
          String dirCmdString = shellQuote(FileUtils.appendSeparator(dirName, getSeparator())) + "*";
          CommandResult info = CommandUtils.executeCommand("sh", 
            new String[] { "-c", "rm -f " + dirCmdString });
          if (info.getExitCode() == 0) { 
            // files deleted
            info = CommandUtils.executeCommand("sh", 
                new String[] { "-c", "rmdir " + shellQuote(dirName) });
            if (info.getExitCode() != 0) {
              error = true;
              errorMessage = info.getStderr();
            }
          } else {
            error = true;
            errorMessage = info.getStderr();
          }
        } catch (Exception genErr) {
          throw new ServiceException(genErr);
        }
      } else if (ifEmpty && !includeSubDirs) {
        try {
          CommandResult info = CommandUtils.executeCommand("sh", 
              new String[] { "-c", "rmdir " + shellQuote(dirName) });
          if (info.getExitCode() != 0) {
            error = true;
            errorMessage = info.getStderr();
          }
        } catch (Exception genErr) {
          throw new ServiceException(genErr);
        }
      } else if (!ifEmpty && includeSubDirs) {
        try {
          CommandResult info = CommandUtils.executeCommand("sh", 
              new String[] { "-c", "rm -rf " + shellQuote(dirName) });
          if (info.getExitCode() != 0){ 
            error = true;
            errorMessage = info.getStderr();
          }
        } catch (Exception genErr) {
          throw new ServiceException(genErr);
        }
      } else {
        returnValue = super.deleteDirectory(directory, ifEmpty, includeSubDirs);
      }
    }
    if (error) {
      throw new ServiceException(2, 
                                 "Error deleting directory: " + errorMessage);
    }
    return returnValue;
  }

	/**
	 *  Ensure that name contains no illegal characters
     * based on file system
	 * @exception ServiceException
     */
  public void validateFileName(String fileName)
      throws ServiceException {
    String invalidChars = ":*?\"<>|^!";
    for (int i = 0; i < fileName.length(); i++) {
      if (invalidChars.indexOf(fileName.charAt(i)) != -1) {
        throw new ServiceException(315, 
                                   LocalizedStringResolver.resolve("com.installshield.wizard.i18n.WizardResources", 
                                                                   "FileServiceImpl.invalidCharacters", 
                                                                   new String[] {invalidChars}));
      } 
    }
  }

	/**
	 * Set mask to control group or world bits of files created on this system;
     * values are same as are used on Unix command <code>umask</code>; 
     * applicable for Unix platforms only
	 * @exception ServiceException
     */
  public native void setSystemUMask(int mask)
      throws ServiceException;

	/**
	 * Get configured permissions mask to control group or world bits 
     * of files created on this system (as is set by command <code>umask</code>);
     * applicable for Unix platforms only
	 * @exception ServiceException
     */
  public native int getSystemUMask() 
      throws ServiceException;

	/**
	 * Create a symbolic link on filesystem that supports them (ln -s)
	 * @param target
     *		file to link to
	 * @param linkName
     *		name of link
	 * @param forceLink
     *		whether to force creation of the link
	 * @exception ServiceException
     */
  public void createSymbolicLink(String target, String linkName, boolean forceLink)
      throws ServiceException {
    GenericUnixCommands.createSymbolicLink(target, linkName, forceLink);
  }

  /**
   *  Remove symbolic link if it exists
   */
  public void removeSymbolicLink(String linkName)
      throws ServiceException {
    GenericUnixCommands.removeSymbolicLink(linkName);
  }

}
