package com.installshield.wizard.service.file;

import com.installshield.wizard.service.AbstractService;
import com.installshield.wizard.service.ImplementorProxy;
import com.installshield.wizard.service.ServiceException;

/**
 * This class is the entry point for interacting with existing file services in the framework. It implements the interface FileService, and delegates all work to an impl created at runtime.
 * To use this service in your code, you need to import the
 *  program element contained in the service scripting class, 
 *  com.installshield.wizard.service.file.*; call the program element. 
 * See the FileService interface for more details
 * @see com.installshield.wizard.service.file.FileService
 */
public class GenericFileService extends AbstractService implements FileService {
  
  // impl associated with this service
  private transient ImplementorProxy impl = null;
  
  
  /**
   * Returns the name of this service
   */
  public final String getName() {
    // This returns the key used to look up the service, not a file name; getName(String) below is
    // the path operation. It is final so every subclass reports the same FileService.NAME.
    return NAME;
  }
  
  
  /**
   * Returns a Class object that represents the FileServiceImplementor interface
   * @see com.installshield.wizard.service.file.FileServiceImplementor
   */
  public Class getServiceImplementorType() {
    // The impl behind this service must implement FileServiceImplementor. Every method name and
    // Class array passed to invokeImpl below has to match that interface's signatures exactly, or
    // the call cannot be dispatched.
    return FileServiceImplementor.class;
  }
  
  /**
   * Deletes a file. Sets the command mode to delete a file, and then calls the execute() method.  
   * @param filename A full path to the file to be deleted.
   * @return Returns a status code. Possible values for
   * this method are FileService.SUCCESS, and FileService.DEFERRED.
   * If the value is FileService.DEFERRED,  the file cannot 
   * immediately deleted. The next time the
   * operating system is booted, the file is to be deleted.
   * @exception ServiceException Thrown if operation fails.
   */
  public int deleteFile( String filename )
    throws ServiceException {
      // In no-op mode nothing is deleted and SUCCESS is reported, so callers never see DEFERRED in
      // that mode. The impl is reached only when no-op mode is off.
      if ( !isNoopMode() )
        return ((Integer)invokeImpl("deleteFile",new Class[] { String.class },new Object[] { filename },Integer.class)).intValue();
      else
        return FileService.SUCCESS;
    }
  
  
  
  /**
   * Moves a file or directory. Sets the command mode to move a file or directory and then calls the execute() method. The subject file or directory is not actually moved; instead, a new directory entry is created and the old one is deleted Note: the move file operation might not work across partitions; if the operation does not work, then use the copyFile command mode, then deleteFile or deleteDirectory command mode.
   * @param srcFileName The full path to the file to be moved.
   * @param destFileName The full path to the new location of the file or directory.
   * @param overwrite True to overwrite an existing file at the destination.
   * @return Returns a status code. Possible values for
   * this method are FileService.SUCCESS, and FileService.DEFERRED.
   * If the value is FileService.DEFERRED, the move operation could 
   * not successfully complete. The next time the
   * operating system is booted, the file will be created in 
   * the destination directory, and the file
   * will be removed from the original directory.
   * @exception ServiceException Thrown if operation fails.
   */
  public int moveFile(java.lang.String srcFileName,java.lang.String destFileName,boolean overwrite) throws ServiceException {
    // In no-op mode both source and destination are left as they are, and SUCCESS is returned.
    // overwrite is boxed as Boolean to match boolean.class.
    if ( !isNoopMode() )
      return ((Integer)invokeImpl("moveFile",new Class[] { String.class,String.class,boolean.class },new Object[] { srcFileName,destFileName,new Boolean(overwrite) },Integer.class)).intValue();
    else
      return FileService.SUCCESS;
  }
  
  /**
   * Deletes a directory. Sets the command mode to delete a directory and then calls the execute() method. This method deletes all subdirectories.  
   * @param directory A full path to the directory to be deleted.
   * @return Returns a status code. Possible values for
   * this method are FileService.SUCCESS, and FileService.DEFERRED.
   * If the value is FileService.DEFERRED,  the directory cannot 
   * immediately deleted. The next time the
   * operating system is booted, the directory is to be deleted.
   * @exception ServiceException Thrown if operation fails.
   */
  public int deleteDirectory( String directory )
    throws ServiceException {
      // In no-op mode the directory stays in place and SUCCESS is returned.
      if ( !isNoopMode() )
        return ((Integer)invokeImpl("deleteDirectory",new Class[] { String.class },new Object[] { directory },Integer.class)).intValue();
      else
        return FileService.SUCCESS;
    }
  
  
  
  /**
   * Deletes a directory.Sets the command mode to delete a directory and then calls the execute() method. The extent of the removal depends on the  boolean parameters that are controlled.
   * @param directory A full path to the directory to be deleted.
   * @param deleteFilesIfEmpty If true, delete the files if the
   * directory is not empty.  If false, do not delete the directory
   * if it is not empty.
   * @param deleteContentsIfNotEmpty If true, delete the subdirectories and files contained within
   * the directory being deleted if the directory is not empty.
   * @return Returns a status code. Possible values for
   * this method are FileService.SUCCESS, and FileService.DEFERRED.
   * If the value is FileService.DEFERRED,  the directory cannot 
   * immediately deleted. The next time the
   * operating system is booted, the directory is to be deleted.
   * @exception ServiceException Thrown if operation fails.
   */
  public int deleteDirectory( String directory, boolean deleteFilesIfEmpty, boolean deleteContentsIfNotEmpty )
    throws ServiceException {
      // This shares the name "deleteDirectory" with the one-argument overload. Only the Class
      // array tells the impl which one to run, so the three types and their order must match its
      // signature. Both flags are boxed as Boolean to line up with boolean.class.
      if ( !isNoopMode() )
        return ((Integer)invokeImpl("deleteDirectory",new Class[] { String.class,boolean.class,boolean.class },new Object[] { directory,new Boolean(deleteFilesIfEmpty),new Boolean(deleteContentsIfNotEmpty) },Integer.class)).intValue();
      else
        return FileService.SUCCESS;
    }
  
  
  
  /**
   * Creates a directory specified by a path, creating any necessary but non existing parent directories. Sets the command mode to create a directory and then calls the execute() method.
   * <BR>Note: If you call deleteDirectory to delete something that was created with this command,
   * the operating system does not identify the creation of additional parent directories, and thus
   * does not delete the parent directories.
   * @param directoryName A full path to the directory to be created.
   * @exception ServiceException Thrown if operation fails.
   */
  public void createDirectory( String directoryName )
    throws ServiceException {
      // Void.class marks a call with no result. In no-op mode no directory is created, yet
      // fileExists is never skipped. A later existence check in the same run therefore reports
      // false for this directory.
      if ( !isNoopMode() )
        invokeImpl("createDirectory",new Class[] { String.class },new Object[] { directoryName },Void.class);
    }
  
  
  
  /**
   * Creates a directory specified by a path, creating any necessary but non existing parent directories. Sets the command mode to create a directory and then calls the execute() method. This method, as opposed to createDirectory(), returns an array of all the directories created by the method.
   * <BR>Note: If you call deleteDirectory to delete something that was created with this command,
   * the operating system does not identify the creation of additional parent directories, and thus
   * does not delete the parent directories.
   * @param dirName A full path to the directory to be created.
   * @return An array of strings with all the directories created starting from highest parent.
   * This array does not include any parent or the given directory that was already created before
   * the call to this method.
   * @exception ServiceException Thrown if operation fails.
   */
  public String[] createDirectoryReturnNew( String dirName )
    throws ServiceException {
      // The no-op branch returns an empty array rather than null. Callers can loop over the result
      // in either mode without a null check.
      if ( !isNoopMode() )
        return (String[])invokeImpl("createDirectoryReturnNew",new Class[] { String.class },new Object[] { dirName },String[].class);
      else
        return new String[] {};
    }
  
  
  
  
  /**
   * Sets the creation date, last modification date and last access date for a given file. Sets the command mode to file time and then calls the execute() method. The format of the date parameters is defined by the underlying operating system.
   * The Windows 95 version of Windows default is that only the last modification date can be changed.You can change specific file systems' jvm to be able to change all three of these dates for an NTFS partition.
   * @param filename A full path to the subject file.
   * @param creationDate Specifies a creation date between 1980 and 2107.
   * @param accessDate Specifies a last access date between 1980 and 2107.
   * @param writeDate If nonzero, it specifies a last modification date between 1980 and 2107
   * @exception ServiceException Thrown if operation fails.
   */
  public void setFileTimes( String filename, long creationDate, long accessDate, long writeDate )
    throws ServiceException {
      // The three dates are boxed as Long in the same order as the Class array. All three have the
      // same type, so swapping two arguments would compile and set the wrong timestamp.
      if ( !isNoopMode() )
        invokeImpl("setFileTimes",new Class[] { String.class,long.class,long.class,long.class },new Object[] { filename,new Long(creationDate),new Long(accessDate),new Long(writeDate) },Void.class);
    }


  /**
   * Sets the creation date to the specified date for this file.
   *
   * @param filename A full path to the subject file.
   * @param date The creation date that is being set.
   * @exception ServiceException Thrown if operation fails.
   */
  public void setFileCreated( String filename, long date )
	throws ServiceException {
    // date is boxed as Long to match long.class. In no-op mode the file keeps its creation time.
    if ( !isNoopMode() )
      invokeImpl("setFileCreated",new Class[] { String.class, long.class },new Object[] { filename, new Long(date) },Void.class);
  }
	
  /**
   * Sets the last modification date to the specified date for this file.
   *
   * @param filename A full path to the subject file.
   * @param date The modification date that is being set.
   * @exception ServiceException Thrown if operation fails.
   */
  public void setFileModified( String filename, long date )
	throws ServiceException {
    // date is boxed as Long to match long.class. In no-op mode the file keeps its modification
    // time.
    if ( !isNoopMode() )
      invokeImpl("setFileModified",new Class[] { String.class, long.class },new Object[] { filename, new Long(date) },Void.class);
  }

  
  /**
   * Checks to see if a file exists. Sets the command mode to check to see if a file exists, and then call the execute() method.
   * @param filename A full path of the file to check to see if it
   * exists. 
   * @return Returns true if the file exists, false if the file does not exist.
   * @exception ServiceException Thrown if operation fails.
   */
  public boolean fileExists( String filename )
    throws ServiceException {
      // Queries are never gated by no-op mode. Existence checks keep reporting the real file
      // system while mutating calls are skipped.
      return ((Boolean)invokeImpl("fileExists",new Class[] { String.class },new Object[] { filename },Boolean.class)).booleanValue();
    }
  
  
  
  
  
  /**
   * Returns the names of files and/or directories in the directory. Sets the command mode to get a directory list, and then calls the execute() method. The output data for this command mode is a string array containing a list of names, without paths, of files and directories found directly inside the specified directory. If no files or directories occur in the specified directory, then this method returns null.
   * <BR>Note: this code will output only the names of 
   * those files and directories directly inside the given directory. It will not
   * output files or directories in a subdirectory of the given directory. 
   * @param dirName A full path to the subject directory.
   * @param fileOrDirectory This parameter specifies whether files or directories should be obtained. Use FILES to obtain only the names of files directly inside the given directory; use DIRECTORIES to obtain only the names of subdirectories directly inside the given directory; use FILES_AND_DIRECTORIES to obtain both files and subdirectories directly inside the given directory.
   * @return An array of the names found directly inside the given directory.
   * @exception ServiceException Thrown if operation fails.
   * @see FILES
   * @see DIRECTORIES
   * @see FILES_AND_DIRECTORIES
   */
  public String[] getDirectoryList( String dirName, int fileOrDirectory )
    throws ServiceException {
      // fileOrDirectory is boxed to Integer to match int.class. It is expected to be FILES,
      // DIRECTORIES or FILES_AND_DIRECTORIES (0, 1 or 2). Per FileService, an empty directory
      // yields null rather than an empty array.
      return (String[])invokeImpl("getDirectoryList",new Class[] { String.class,int.class },new Object[] { dirName,new Integer(fileOrDirectory) },String[].class);
    }
  
  
  
  /**
   * Gets the pathname of the parent new File( fullFileSpec ) abstract pathname. Useful if you need to create a file and its directory tree does not exist. You will need to create the 
   * directory tree prior to using the file specification.
   * <BR><B>Examples</B>
   * <BR>
   * If you input: "k:\tmp\directory1\myfile.txt", then this method returns "k:\tmp\directory1". 
   * @param fullFileSpec A full path to the file or directory being checked.
   * @return The parent of the given file or directory; return value does not end with file separator 
   * @exception ServiceException Thrown if operation fails.
   */
  public String getParent( String fullFileSpec )
    throws ServiceException {
      // Per FileService, the returned parent does not end with a separator, e.g.
      // "k:\tmp\directory1" for "k:\tmp\directory1\myfile.txt".
      return (String)invokeImpl("getParent",new Class[] { String.class },new Object[] { fullFileSpec },String.class);
    }
  
  
  
  /**
   * Returns the name without path information
   * <BR><B>Example</B>
   * <BR>
   * If you input:  "c:\\tmp\\file.txt" this method returns "file.txt". 
   * @param fullFileSpec A full path to the file or directory of which the name is sought.
   * @return The name of the file or directory without the path
   * @exception ServiceException Thrown if operation fails.
   */
  public String getName( String fullFileSpec )
    throws ServiceException {
      // This is the path operation, e.g. "file.txt" from "c:\tmp\file.txt", unlike getName()
      // above, which returns the service name.
      return (String)invokeImpl("getName",new Class[] { String.class },new Object[] { fullFileSpec },String.class);
    }
  
  
  
  /**
   * Returns whether or not a given file or directory name is a directory. Sets the command mode to test to see if the file or directory is a directory,
   * and then calls the execute() method.
   * @param dirName A full path to the file or directory being tested.
   * @return Returns true if the given file or directory is a directory, and returns false if the
   * given file or directory is not a directory.
   * @exception ServiceException Thrown if operation fails.
   */
  public boolean isDirectory( String dirName )
    throws ServiceException {
      // The result is unboxed from Boolean, so the impl must not return null.
      return ((Boolean)invokeImpl("isDirectory",new Class[] { String.class },new Object[] { dirName },Boolean.class)).booleanValue();
    }
  
  
  
  
  /**
   * Returns whether or not a given file or directory name is a file. Sets the command mode to test to see if the file or directory is a file,
   * and then calls the execute() method.
   * @param filename A full path to the file or directory being tested.
   * @return Returns true if the given file or directory is a file, and returns false if the
   * given file or directory is not a file.
   * @exception ServiceException Thrown if operation fails.
   */
  public boolean isFile( String filename )
    throws ServiceException {
      // The result is unboxed from Boolean, so the impl must not return null.
      return ((Boolean)invokeImpl("isFile",new Class[] { String.class },new Object[] { filename },Boolean.class)).booleanValue();
    }

    
  /**
   * Tests whether the specified File is a directory and can be read.
   * Use on Microsoft platforms to check for reparse points that need to be handled differently
   * @param filename The name of the file
   * @return <CODE><B>true</B></CODE> if the file is a readable file or directory; <CODE><B>false</B></CODE> otherwise. 
   * @exception ServiceException Thrown if operation fails.
   */
  public boolean canRead( String filename )
    throws ServiceException {
      // The result is unboxed from Boolean. It is not gated by no-op mode.
      return ((Boolean)invokeImpl("canRead",new Class[] { String.class },new Object[] { filename },Boolean.class)).booleanValue();
    }
  
  
  /**
   * Returns the system-dependent platform-specific separator character between 
   * folders and file names. For example, on a Windows system this 
   * method would return a backslash (\), and on a UNIX system the method would return 
   * a forward slash (/).
   * @return String representing the platform-specific separator character between 
   * folders and file names.
   * @see getSeparatorChar()
   * @exception ServiceException Thrown if operation fails.
   */
  public String getSeparator()
    throws ServiceException {
      // No arguments are sent. The String form and getSeparatorChar are separate impl calls.
      return (String)invokeImpl("getSeparator",new Class[] {  },new Object[] {  },String.class);
    }
  
  /**
   * Returns the system-dependent platform-specific separator character between 
   * folders and file names. For example, on a Windows system this 
   * method would return a backslash (\), and on a UNIX system the method would return 
   * a forward slash (/).
   * @return Char including the system-dependent platform-specific separator character between 
   * folders and file names.
   * @see getSeparator()
   * @exception ServiceException Thrown if operation fails.
   */
  public char getSeparatorChar()
    throws ServiceException {
      // The impl returns a boxed Character and charValue() unwraps it, so a null result throws
      // NullPointerException here.
      return((Character)invokeImpl("getSeparatorChar", new Class[] {}, new Object[] {}, Character.class)).charValue();
    }
  
  /**
   * Returns the system-dependent platform-specific path separator character  
   * (for example, on a UNIX system the method returns ":"). 
   * @return String representing the system-dependent platform-specific path separator 
   * character.
   * @see getPathSeparatorChar()
   * @exception ServiceException Thrown if operation fails.
   */
  public String getPathSeparator()
    throws ServiceException {
      // No arguments are sent. The String form and getPathSeparatorChar are separate impl calls.
      return (String)invokeImpl("getPathSeparator",new Class[] {  },new Object[] {  },String.class);
    }
  
  /**
   * Returns the system-dependent platform-specific path separator character  
   * (for example, on a UNIX system the method returns ":"). 
   * @return Char including the system-dependent platform-specific path separator 
   * character.
   * @see getPathSeparator()
   * @exception ServiceException Thrown if operation fails.
   */
  public char getPathSeparatorChar()
    throws ServiceException {
      // This unwraps the same way as getSeparatorChar. The String form from getPathSeparator comes
      // from a separate impl call.
      return((Character)invokeImpl("getPathSeparatorChar", new Class[] {}, new Object[] {}, Character.class)).charValue();
    }
  
  /**
   * Formats a long value as a string. Sets the command mode to convert bytes to KB, MB, or GB, and then 
   * calls the execute() method.
   * @param size A long value representing the size to be
   * formatted. 
   * @return Returns a string representing the converted size.
   * @exception ServiceException Thrown if operation fails.
   */
  public String formatSizeAsBytes( long size )
    throws ServiceException {
      // size is boxed as Long. The impl chooses the KB, MB or GB unit.
      return (String)invokeImpl("formatSizeAsBytes",new Class[] { long.class },new Object[] { new Long(size) },String.class);
    }
  
  
  
  
  
  /**
   * Copies a file or directory. Sets the command mode to copy a file ordirectory and then calls the execute() method.
   * @param srcFileName The full path to the file to be copied.
   * @param destFileName The full path to the new location of the file or directory.
   * @param overwrite True to overwrite an existing file at the destination.
   * @return Returns a status code. Possible values for
   * this method are FileService.SUCCESS, and FileService.DEFERRED.
   * @exception ServiceException Thrown if operation fails.
   */
  public int copyFile( String srcFileName, String destFileName, boolean overwrite )
    throws ServiceException {
      // In no-op mode nothing is copied and SUCCESS is returned, never DEFERRED.
      if ( !isNoopMode() )
        return ((Integer)invokeImpl("copyFile",new Class[] { String.class,String.class,boolean.class },new Object[] { srcFileName,destFileName,new Boolean(overwrite) },Integer.class)).intValue();
      else
        return FileService.SUCCESS;
    }
  
  
  
  
  /**
   * Gets the "home" directory name for the given identifier. Sets the command mode to get a named directory, and then calls
   * the execute() method.
   * @param dirID Use this parameter to specify which directory
   * you are obtaining. This parameter can be set to one of the 
   * following:  INSTALL_DIR, HOME_DIR, LIB_DIR, TEMP_DIR
   * @return Returns a string representing the home directory of 
   * the given directory id.
   * @exception ServiceException Thrown if operation fails.
   */
  public String getNamedDirectory( String dirID )
    throws ServiceException {
      // dirID is expected to be one of the constants in FileService, such as INSTALL_DIR
      // ("install") or TEMP_DIR ("temp").
      return (String)invokeImpl("getNamedDirectory",new Class[] { String.class },new Object[] { dirID },String.class);
    }
  
  
  
  
  /**
   * Returns an array of strings representing the names of all known system partitions. Sets the command mode to get a list of name partitions and then calls the execute() method. The format of a partition name is specific to an information host. See the specific information host documentation for more information.
   * @return A list or array of strings representing the names of all known system partitions.
   * @exception ServiceException Thrown if operation fails.
   */
  public String[] getPartitionNames()
    throws ServiceException {
      // The returned names are the values getPartitionFreeSpace and getPartitionName expect.
      return (String[])invokeImpl("getPartitionNames",new Class[] {  },new Object[] {  },String[].class);
    }
    
    
  /**
   * Returns the specific partition name for the givendirectory, as well as the corresponding runtime engine's name for the ROOT directory (ex: '/' on unix). Sets the command mode to get a partition name and then calls the execute() method. This method is used as a parameter to getPartitionFreeSpace(), which is required for obtaining the quantity of free space on a partition.
   * @param filePath This is the name of the directory that is a subset of a partition. Use this method to identify the partition in which a given directory resides. You will then pass this returned value to the getPartitionFreeSpace() method, and the returned value of getPartitionFreeSpace() is:the quantity of free space for the partition in which the given directory resides.
   * @return Returns a string representing the partition name in which this filPath resides. The value returned is formatted according to its specific information host, and not according to the runtime engine.
   * @exception ServiceException Thrown if operation fails.
   * @see getPartitionFreeSpace
   */
  public String getPartitionName (String filePath, String[] partitionNames )
    throws ServiceException {
      // The two- and three-argument forms share the impl name "getPartitionName" and differ only
      // in their Class arrays. String[].class must match the declared parameter exactly for the
      // two-argument one to be chosen.
      return (String)invokeImpl("getPartitionName",new Class[] { String.class,String[].class },new Object[] { filePath,partitionNames },String.class);
    }


  /**
   * This method is the same as getPartitionName, plus it accepts
   * a default string to be added to a partition name for partitions
   * of type UNC (in this context equivalent to "network shared directory").
   * An installer needs this because the "partitions"
   * represented by UNC mappings cannot represent a path, only sharname.
   *
   * @param filePath The absolute path string.
   * @return Returns a string representing the partition name in which this filePath resides. The value
   * returned is formatted according to its specific information host, and not according to the runtime engine.
   * @exception ServiceException Thrown if operation fails.
   * @see getPartitionFreeSpace
   */
  public String getPartitionName( String filePath, String[] partitionNames, String netConnectionUNC )
	throws ServiceException {
    // The UNC default is forwarded unchanged as a third String. Its presence in the Class array is
    // what selects this variant.
    return((String)invokeImpl("getPartitionName", new Class[]{String.class, String[].class, String.class }, new Object[]{filePath, partitionNames, netConnectionUNC}, String.class));
  }
  
  
    /**
     * Returns the quantity of free space on a partition in bytes. Sets the command mode to get partition free space and then
     * calls the execute() method. The format of a partition name 
     * is specific to a an information host. See your Information Host documentation for more information.
     * @param partitionName The name of the partition as returned 
     * by getPartitionNames()
     * @return Returns the quantity of free space on the partition specified by partitionName.
     * @exception ServiceException Thrown if operation fails.
     * @see getPartitionName
     */
  public long getPartitionFreeSpace( String partitionName )
    throws ServiceException {
    // The result is unboxed from Long. Per FileService it is a byte count, and partitionName is
    // expected to be a value from getPartitionNames.
    return ((Long)invokeImpl("getPartitionFreeSpace",new Class[] { String.class },new Object[] { partitionName },Long.class)).longValue();
    }


  /**
   * Returns the quantity of free space on a partition in bytes. If the required
   * free space is greater than the free space available, then this method
   * will throw a ServiceException.
   *
   * Sets the command mode to get partition free space and then
   * calls the execute() method. The format of a partition name 
   * is specific to a an information host. See your Information Host documentation for 
   * more information.
   * @param partitionName The name of the partition as returned 
   * by getPartitionNames()
   * @param requiredFreeSpace An estimate of the amount of free space
   * needed on this partition.  This call will fail with an error if
   * this amount of free is not available.
   * @return Returns the quantity of free space on the partition specified by partitionName.
   * @exception ServiceException Thrown if operation fails.
   * @see getPartitionName
   */
  public long getPartitionFreeSpace( String partitionName, long requiredFreeSpace )
    throws ServiceException {
    // This wrapper does no comparison with requiredFreeSpace itself. Any failure for too little
    // space comes back from the impl as a ServiceException.
    return ((Long)invokeImpl("getPartitionFreeSpace",new Class[] { String.class, long.class  },new Object[] { partitionName, new Long(requiredFreeSpace)  },Long.class)).longValue();
    }


  /**
   * Gets the attributes of the specified physical file.
   * 
   * @param filename The name of the file.
   * @return the attribute information from the operating system
   * @throws ServiceException thrown if the attributes cannot be determined
   */
  public com.installshield.util.FileAttributes getFileAttributes( String filename )
    throws ServiceException {
    // The impl's result is cast to FileAttributes, so it must be that type or null.
    return (com.installshield.util.FileAttributes)invokeImpl("getFileAttributes",new Class[] { String.class },new Object[] { filename },com.installshield.util.FileAttributes.class);
    }


  /**
   * Sets the attributes of the specified physical file.
   * 
   * @param filename The name of the file.
   * @param fileAttr The attributes for the file
   * @throws ServiceException thrown if the attributes cannot be set
   */
  public void setFileAttributes( String filename, com.installshield.util.FileAttributes fileAttr )
    throws ServiceException {
    // Attribute changes are skipped entirely in no-op mode, but getFileAttributes is not. A read
    // after a skipped write returns the file's existing attributes.
    if ( !isNoopMode() ) {
      invokeImpl("setFileAttributes",new Class[] { String.class, com.installshield.util.FileAttributes.class },new Object[] { filename, fileAttr },Void.class);
    }
    }


  /**
   * Gets the owner of a physical file
   * The core services layer will determine the name of the person that 
   * owns the file.
   * @param filename The name of the file.
   * @return The owner of the file
   * @throws ServiceException thrown if the owner cannot be determined
   */
  public String getFileOwner( String filename )
    throws ServiceException {
    return (String)invokeImpl("getFileOwner",new Class[] { String.class },new Object[] { filename },String.class);
    }


  /**
   * Sets the owner of the specified physical file.
   * 
   * @param filename The name of the file.
   * @param ownerId If the file owner changes, and the system
   * permits the switching of file owners then the new file owner
   * name will appear in the 'get file owner' 
   * @throws ServiceException thrown if ownership cannot be set
   */
  public void setFileOwner(String filename, String ownerId) 
    throws ServiceException {
    // Ownership changes are skipped in no-op mode, while getFileOwner still asks the impl and
    // reports the current owner.
    if ( !isNoopMode() ) {
      invokeImpl("setFileOwner",new Class[] { String.class,String.class },new Object[] { filename, ownerId },Void.class);
    }
 }


  /**
   * Gets the name of the group that has group-owner permission to the 
   * physical file
   * 
   * @param filename The name of the file.
   * @return The name of the group that has group-owner permission to the file
   * @throws ServiceException thrown if the group owner cannot be determined
   * 
   */
  public String getFileOwnerGroup( String filename )
    throws ServiceException {
    return (String)invokeImpl("getFileOwnerGroup",new Class[] { String.class },new Object[] { filename },String.class);
    }


  /**
   * Sets the name of the group who has permission to the specified
   * physical file.
   * 
   * @param filename The name of the file.
   * @param groupName New group owner's name
   * @throws ServiceException thrown if group owner cannot be set
   */
  public void setFileOwnerGroup(String filename, String groupName)
    throws ServiceException {
    // This is gated the same way as setFileOwner. getFileOwnerGroup keeps reporting the real group
    // in no-op mode.
    if ( !isNoopMode() ) {
      invokeImpl("setFileOwnerGroup",new Class[] { String.class,String.class },new Object[] { filename, groupName },Void.class);
    }
  }


  /**
  * Determines whether a partition supports long file names.
  * 
  * @param partitionName Name of the partition
  * @return true if the partition supports long filenames, false otherwise
  */
  public boolean supportsLongFileNames( String partitionName )
     throws ServiceException {
    // partitionName is expected to be a value from getPartitionNames. The result is unboxed from
    // Boolean.
    return ((Boolean)invokeImpl("supportsLongFileNames",new Class[] { String.class },new Object[] { partitionName },Boolean.class)).booleanValue();
    }


  /**
   * Checks to see if the given directory is writable.
   * @param path The path of the directory in question
   * @return <CODE><B>true</B></CODE> if the directory is writable; <CODE><B>false</B></CODE> otherwise. 
   * @exception ServiceException Thrown if the given directory does not exist.
   */
  public boolean isDirectoryWritable( String path )
     throws ServiceException {
    // The existence check goes through fileExists, which no-op mode does not skip. A missing path
    // therefore fails here with code 315 even in no-op mode, and the impl's isDirectoryWritable is
    // never asked. Any existing path passes this check, whether it is a file or a directory.
    if( !fileExists( path ) ) {
      // This exception, its code and its message are raised by this wrapper itself, not by the
      // impl.
      throw(new ServiceException( 315, path + " does not exist" ));
    }
    // Reached only after fileExists returned true. The impl must return a Boolean, because a null
    // result would throw NullPointerException at booleanValue().
    return ((Boolean)invokeImpl("isDirectoryWritable",new Class[] { String.class },new Object[] { path },Boolean.class)).booleanValue();
    }


  /**
   * Checks the type of partition on which the given directory exists.
   * @param path The path for which we wish to get the partition type
   * @return Returns the partition type or an exception. Possible return 
   * values include FileService.FIXED or FileService.REMOVABLE
   * @exception ServiceException Thrown if the operation fails.
   */
  public int getPartitionType( String path )
     throws ServiceException {
    // The result is unboxed from Integer. Per FileService it is FIXED (1) or REMOVABLE (2).
    return ((Integer)invokeImpl("getPartitionType",new Class[] { String.class },new Object[] { path },Integer.class)).intValue();
    }
    

  /**
   * Checks the format of partition on which the given directory exists.
   * @param path The path for which we wish to get the partition format
   * @return Returns the partition format as iss vfs tokens or an error
   * @exception ServiceException Thrown if the operation fails.
   */
  public String getPartitionFormat( String path )
     throws ServiceException {
    // The format string is expected to match the constants in FileService, such as NTFS or FAT32.
    return (String)invokeImpl("getPartitionFormat",new Class[] { String.class },new Object[] { path },String.class);
    }

  /**
   * Writes the string array to the specified file. Sets the command 
   * mode to create an ascii file, and then calls the execute() method.If the
   * file already exists, new content is appended.
   * <BR>Each String in the array buffer with "\n" replaced by System.line.separator
   * @param filename The full path to the file.
   * @param buffer Content to be written to the file
   * @exception ServiceException Thrown if operation fails.
   */
  public void createAsciiFile( String filename, String[] buffer )
    throws ServiceException {
    // In no-op mode no file is created or appended to, and nothing tells the caller that the write
    // was skipped.
    if ( !isNoopMode() ) {
      invokeImpl("createAsciiFile",new Class[] { String.class,String[].class },new Object[] { filename, buffer },Void.class);
    }
    }

  /**
   * Writes the string array to the specified file. Sets the command 
   * mode to create an ascii file, and then calls the execute() method.If the
   * file already exists, new content is appended.
   * <BR>Each String in the array buffer with "\n" replaced by System.line.separator.
   * Transforms the string according to the specific platform's native 
   * representation using the given character set (platform encoding) or other string encoding delimiter.
   * @param filename The full path to the file.
   * @param buffer Content to be written to the file
   * @param encoding The character set to use in standard Java encoding string format
   * @exception ServiceException Thrown if operation fails.
   */
  public void createAsciiFile( String filename, String[] buffer, String encoding )
    throws ServiceException {
    // This uses the same impl name as the two-argument form. The trailing String.class selects the
    // variant that takes an encoding.
    if ( !isNoopMode() ) {
      invokeImpl(  "createAsciiFile", new Class[] { String.class, String[].class, String.class }, new Object[] { filename, buffer, encoding }, Void.class);
    }
   }


  /**
   * Writes the byte array to the specified file. Sets the command 
   * mode to create an binary file, and then calls the execute() method.If the
   * file already exists, new content is appended.
   *
   * @param filename The full path to the file.
   * @param buffer Content to be written to the file
   * @exception ServiceException Thrown if operation fails.
   */
  public void createBinaryFile( String filename, byte[] buffer )
    throws ServiceException {
    // In no-op mode the bytes are discarded. Per FileService, an existing file is appended to
    // rather than replaced.
    if ( !isNoopMode() ) {
      invokeImpl("createBinaryFile",new Class[] { String.class,byte[].class },new Object[] { filename, buffer },Void.class);
    }
    }

  /**
   * Writes the string array to the end of the specified file. Sets the command 
   * mode to append to an ascii file, and then calls the execute() method.
   * <BR>Each String in the array buffer with "\n" replaced by System.line.separator
   * @param filename The full path to the file.
   * @param buffer Content to be written to the file
   * @exception ServiceException Thrown if operation fails.
   */
  public void appendToAsciiFile( String filename, String[] buffer )
    throws ServiceException {
    // In no-op mode nothing is appended.
    if ( !isNoopMode() ) {
      invokeImpl("appendToAsciiFile",new Class[] { String.class,String[].class },new Object[] { filename, buffer },Void.class);
    }
    }

  /**
   * Writes the byte array to the end of the specified file. Sets the command 
   * mode to append to an binary file, and then calls the execute() method.
   * @param filename The full path to the file.
   * @param bytes Content to be written to the file
   * @exception ServiceException Thrown if operation fails.
   */
  public void appendBinaryFile( String filename, byte[] bytes )
    throws ServiceException {
    // In no-op mode nothing is appended.
    if ( !isNoopMode() ) {
      invokeImpl("appendBinaryFile",new Class[] { String.class,byte[].class },new Object[] { filename, bytes },Void.class);
    }
    }

  /**
   * Reads the specified file, and transforms the data into a string array. Sets the command mode to read an ascii file, and then
   * calls the execute() method.
   * <BR>Each String in the array will have System.line.separator replaced by "\n".
   * @param filename The full path to the ascii file.
   * @return The string array of ascii characters
   * @exception ServiceException Thrown if operation fails.
   */
  public String[] readAsciiFile( String filename )
    throws ServiceException {
    // Reads are not gated by no-op mode. After skipped writes, this returns the file as it is on
    // disk.
    return (String[])invokeImpl("readAsciiFile",new Class[] { String.class },new Object[] { filename },String[].class);
    }

	/**
	 * Reads the specified file, and transforms the data into a string array. 
	 * Sets the command mode to read an ascii file, and then calls the execute() 
	 * method.
	 * <BR>Each String in the array will have System.line.separator replaced by "\n".
	 * @param filename The full path to the ascii file.
	 * @param encoding String representing a character set from which to extract a
	 * native unicode representation. 
	 * @return The string array of ascii characters
	 * @exception ServiceException Thrown if operation fails.
	 */
  public String[] readAsciiFile( String filename, String encoding )
    throws ServiceException {
    // The encoding String is part of the Class array, which is what separates this call from the
    // one-argument readAsciiFile.
    return((String[])invokeImpl("readAsciiFile", new Class[] { String.class, String.class }, new Object[] { filename, encoding }, String[].class));
  }


  /**
   * Reads the specified file, and transforms the data into a string array. Sets the command mode to read an ascii file, and then
   * calls the execute() method.
   * <BR>Each String in the array will have System.line.separator replaced by "\n".
   * @param filename The full path to the ascii file.
   * @param buffer Content of the file
   * @param startAtLine The line number to begin reading 
   * @param numLines Number of lines to read from the file
   * @return The number of lines read
   * @exception ServiceException Thrown if operation fails.
   */
  public int readAsciiFile( String filename, String[] buffer, int startAtLine, int numLines )
    throws ServiceException {
    // Both ints are boxed to Integer to match int.class. The Integer result is the line count the
    // impl reports. Reads are not gated by no-op mode.
    return ((Integer)invokeImpl("readAsciiFile",new Class[] { String.class,String[].class,int.class,int.class },new Object[] { filename, buffer, new Integer(startAtLine), new Integer(numLines) },Integer.class)).intValue();
    }

  /**
   * Reads the specified file, and transforms the data into a byte array. Sets the command mode to read a binary file, and then
   * calls the execute() method.
   * @param filename The full path to the binary file.
   * @param buffer Content of the file
   * @param startAtByte The byte number to begin reading 
   * @param numBytes Number of Bytes to read from the file
   * @return The number of bytes read
   * @exception ServiceException Thrown if operation fails.
   */
  public int readBinaryFile( String filename, byte[] buffer, int startAtByte, int numBytes )
    throws ServiceException {
    // This has the same shape as the ranged readAsciiFile, but startAtByte and numBytes count
    // bytes, and the result is the number of bytes read.
    return ((Integer)invokeImpl("readBinaryFile",new Class[] { String.class,byte[].class,int.class,int.class },new Object[] { filename, buffer, new Integer(startAtByte), new Integer(numBytes) },Integer.class)).intValue();
    }

  /**
   * Updates the specified file with new data. Sets the command 
   * mode to update an ascii file, and then calls the execute() method.
   * <BR>Each String in the array buffer with "\n" replaced by System.line.separator
   * @param filename The full path to the file.
   * @param buffer Content 
   * @param startAtLine Where to update the file
   * @exception ServiceException Thrown if operation fails.
   */
  public void updateAsciiFile( String filename, String[] buffer, int startAtLine )
    throws ServiceException {
    // In no-op mode the file is left untouched. startAtLine is boxed to Integer to match
    // int.class.
    if ( !isNoopMode() ) {
      invokeImpl("updateAsciiFile",new Class[] { String.class,String[].class,int.class },new Object[] { filename, buffer, new Integer(startAtLine) },Void.class);
    }
    }

  /**
   * Updates the specified file with new data. Sets the command 
   * mode to update a binary file, and then calls the execute() method.
   * @param filename The full path to the file.
   * @param bytes Content to be written to the file
   * @param startAtByte Where to update the file
   * @exception ServiceException Thrown if operation fails.
   */
  public void updateBinaryFile( String filename, byte[] bytes, int startAtByte )
    throws ServiceException {
    // In no-op mode the file is left untouched. startAtByte is boxed to Integer to match
    // int.class.
    if ( !isNoopMode() ) {
      invokeImpl("updateBinaryFile",new Class[] { String.class,byte[].class,int.class },new Object[] { filename, bytes, new Integer(startAtByte) },Void.class);
    }
    }

  /**
   * Marks a file as being executable. Sets the command mode to mark a file as executable, and then calls the execute() method.
   * Equivalent to the UNIX command: (chmod +x f)
   * @param file the name of the file to be marked
   * @throws ServiceException thrown if the command fails
   */
  public void setFileExecutable( String file )
    throws ServiceException {
    // In no-op mode the file's mode is not changed.
    if ( !isNoopMode() ) {
      invokeImpl("setFileExecutable",new Class[] { String.class },new Object[] { file },Void.class);
    }
   }

  /**
   * This routine returns the size of the given file.
   * @param fileOrDirectory A full path to the file or directory being checked
   * @return A value which represents the size of the given file or - if the file does not exist - an exception is thrown.
   * @exception ServiceException Thrown if operation fails.
   */ 
  public int getFileSize( String fileOrDirectory )
        throws ServiceException {
    // The impl must return an Integer, so the size travels as an int. calculateDirectorySize below
    // uses a long instead.
    return ((Integer)invokeImpl("getFileSize",new Class[] { String.class },new Object[] { fileOrDirectory },Integer.class)).intValue();
    }

  /**
   * This method calculates the total size of the given directory.
   * @param fileOrDirectory A full path to the file or directory being checked
   * @return A long value which represents the size of the given directory or - if it does not exist - an exception is thrown.
   * @exception ServiceException Thrown if operation fails.
   */ 
  public long calculateDirectorySize( String fileOrDirectory )
        throws ServiceException {
    // The result is unboxed from Long. Per FileService, a path that does not exist raises
    // ServiceException rather than returning zero.
    return ((Long)invokeImpl("calculateDirectorySize",new Class[] { String.class },new Object[] { fileOrDirectory },Long.class)).longValue();
    }

  /**
   * Reports the total number of lines in the given text file
   *
   * @param filename the name of the file 
   * @return the number of lines in the file
   * @exception ServiceException Thrown if operation fails.
   */ 
  public int getAsciiFileLineCount( String filename )
        throws ServiceException {
    // The line count is unboxed from Integer. It is not gated by no-op mode.
    return ((Integer)invokeImpl("getAsciiFileLineCount",new Class[] { String.class },new Object[] { filename },Integer.class)).intValue();
    }


  /**
   * Copies srcDirName into destDirName. includeSubs and overwriteDest are boxed as Boolean in that
   * order to match the two boolean.class entries. In no-op mode it returns without copying
   * anything.
   */
  public void copyDirectory( String srcDirName,
						   String destDirName,
						   boolean includeSubs,
						   boolean overwriteDest )
        throws ServiceException {
    // The if has no braces, so only the invokeImpl statement that follows it is conditional.
    if ( !isNoopMode() )
    invokeImpl("copyDirectory",new Class[] { String.class,String.class,boolean.class,boolean.class }, new Object[] { srcDirName, destDirName, new Boolean(includeSubs),
																					new Boolean(overwriteDest) },Void.class);
    }
  


  /**
   * This is not gated by no-op mode. Per FileService, a path that does not exist raises
   * ServiceException rather than returning false.
   */
  public boolean comparePaths( String absoluteFilePath1, String absoluteFilePath2)
  throws ServiceException {
    return ((Boolean)invokeImpl("comparePaths",new Class[] { String.class,String.class },new Object[] { absoluteFilePath1, absoluteFilePath2 },Boolean.class)).booleanValue();
  }


	/**
	 * Sets the system <code>umask()</code> for this process.
	 * This value is inherited by all spawned processes (including JVM)
	 * and affects the newly created file access modes.
	 *
	 * @param umask new process mask (like 0022)
	 */
  public void setSystemUMask( int umask )
	throws ServiceException {
    // umask is boxed to Integer to match int.class. An octal literal such as 0022 is 18 in
    // decimal, and that is the value sent.
    invokeImpl("setSystemUMask",new Class[] { int.class },new Object[] { new Integer(umask) },Void.class);
  }


	/**
	 * Returns the system <code>umask()</code> for this process.
	 * Most core service implementations will return the user.umask
	 * system property value set upon installer startup.
	 *
	 * @return process umask as configured in the native platform layer
	 */
  public int getSystemUMask()
	throws ServiceException {
    // The mask comes back as a plain int. 0022 reads back as 18 unless it is formatted in octal.
    return ((Integer)invokeImpl("getSystemUMask",new Class[] {  },new Object[] {  },Integer.class)).intValue();
  }

  
  /**
   * An acceptable name returns normally. A rejected one comes back as the impl's ServiceException,
   * since there is no boolean result.
   */
  public void validateFileName(  String fileName )
	throws ServiceException {
    invokeImpl("validateFileName",new Class[] { String.class },new Object[] { fileName },Void.class);
  }

  /**
   * The first argument is the parent context and the second is the name joined to it, matching
   * createFileName(parentName, fileName) in FileService. The parameter names here differ, but the
   * order passed on is the same.
   */
  public String createFileName(  String fileName, String childName )
	throws ServiceException {
    return (String)invokeImpl("createFileName",new Class[] { String.class,String.class },new Object[] { fileName, childName },String.class);
  }

  /**
   * This is delegated as is. Per FileService, a drive spec such as "c:" can name a root yet still
   * be reported as not absolute.
   */
  public boolean isAbsolute(  String fileName )
	throws ServiceException {
    return ((Boolean)invokeImpl("isAbsolute",new Class[] { String.class },new Object[] { fileName },Boolean.class)).booleanValue();
  }


  /**
   * The separator is boxed as Character to match char.class. This selects the impl method that
   * takes an explicit separator.
   */
  public String normalizeFileName(  String fileName, char fileSeparatorChar )
	throws ServiceException {
    return (String)invokeImpl("normalizeFileName",new Class[] { String.class,char.class },new Object[] { fileName, new Character(fileSeparatorChar) },String.class);
  }


  /**
   * The impl chooses the separator here, which per FileService is the platform's preferred one.
   */
  public String normalizeFileName(  String fileName )
	throws ServiceException {
    return (String)invokeImpl("normalizeFileName",new Class[] { String.class },new Object[] { fileName },String.class);
  }


  /**
   * The Class and Object arrays are empty, not null, to mark a call that takes no arguments.
   */
  public String getPlatformId()
	throws ServiceException {
    return (String)invokeImpl("getPlatformId",new Class[] {  },new Object[] {  },String.class);
  }


	/**
	 * Creates a sym-link called linkName which points to target.  
	 *
	 * @param target string containing the filename the link points to.
	 * @param linkName string containing the alternate filename for 'target'.
	 * @param forceLink, boolean if false then the call will fail if linkName already exists
	 */
  public void createSymbolicLink( String target, String linkName, boolean forceLink )
     throws ServiceException {
    // Link creation is skipped in no-op mode. removeSymbolicLink is skipped the same way, so the
    // two stay consistent within one mode.
    if ( !isNoopMode() )
      invokeImpl("createSymbolicLink",new Class[] { String.class,String.class,boolean.class },new Object[] { target,linkName,new Boolean(forceLink) },Void.class);
  }


	/**
	 * Removes the sym-link called linkName.  
	 * @param linkName string containing the symbolic link filename to be removed.
	 */
  public void removeSymbolicLink(String linkName) 
     throws ServiceException {
    // This is gated like createSymbolicLink. In no-op mode no link is removed.
    if ( !isNoopMode() )
      invokeImpl("removeSymbolicLink",new Class[] { String.class },new Object[] { linkName },Void.class);
  }


}
