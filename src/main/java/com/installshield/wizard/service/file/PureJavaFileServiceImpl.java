package com.installshield.wizard.service.file;

import com.installshield.util.FileAttributes;
import com.installshield.util.FileUtils;
import com.installshield.wizard.service.AbstractServiceImplementor;
import com.installshield.wizard.service.ServiceException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.util.Date;
import java.util.Stack;
import java.util.Vector;

/**
 * <p>
 * Provides the pure Java implementation of the FileService.
 */

public class PureJavaFileServiceImpl extends AbstractServiceImplementor implements FileServiceImplementor {
  /**
   * Shared by every copy on this instance. The first attribute failure of any kind clears it, and
   * no later copyFile or copyDirectory call tries to copy attributes again.
   */
  private boolean copyWithAttributes = true;

  public PureJavaFileServiceImpl() {
  }

  /**
   * @return The compatibility index for this FileService implementation.
   */
  public int getSystemCompatibility() {
    return 1;
  }

  /**
   * Deletes a file.
   *
   * @param fileName The file to be deleted.
   *
   * @return 0 if the deletion succeeds.   
   *
   * @exception ServiceException if there is an error deleting the file.
   *
   */
  public int deleteFile(String fileName) throws ServiceException {
    // A missing file also makes delete return false, so it throws 315 rather than returning
    // quietly.
    if (new File(fileName).delete()) {
      return 0;
    }
    else {
      throw new ServiceException(315, "could not delete file " + fileName);
    }
  }

  /**
   * Deletes the directory represented by the directory name only if it is empty.
   *
   * @param directory 
   *
   * @return int indicating the result.
   * 
   * <p>Return Code Information:
   * <ul>
   * <li>0 - if operation was successful
   * </ul>
   *
   * @exception ServiceException if there is an error deleting.
   *
   */
  public int deleteDirectory(String directory) throws ServiceException {
    return deleteDirectory(directory, true, false);
  }

  /**
   * Deletes the directory represented by the directoryName 
   * by either only deleting an empty directory or also deleting
   * contents of the directory (possibly removing subdirectories). 
   *
   * @param directoryName the name of the directory to be deleted
   * @param ifEmpty 
   *     true   = if the directory is empty ELSE exception.
   *     false  = the files of the directory are deleted as well. 
   *              See subdirectoryDelete parameter for subdirectories.
   * @param subdirectoryDelete 
   *     true   = subdirectory contents deleted recursively.
   *     false  = subdirectories are not deleted, so the directory
   *              cannot be deleted if it contains one and an error is thrown.
   *
   * @return int indicating the result.
   * 
   * <p>Return Code Information:
   * <ul>
   * <li>0 - if operation was successful
   * </ul>
   * <p>
   *
   * @exception ServiceException if there is an error deleting.
   * 
   */
  public int deleteDirectory(String directoryName, boolean ifEmpty, boolean subdirectoryDelete) throws ServiceException {
    // Relative names resolve against user.dir, so "build" means <user.dir>/build and not a path
    // relative to the caller's own context.
    String dirName = createFileName(getCurrentDirectory(), directoryName);
    // getParent returns null only for a root, and that is the one directory this method refuses to
    // touch. A missing root path falls through to the isDirectory test and returns 0.
    if (fileExists(dirName) && isDirectory(dirName) && getParent(dirName) == null) {
        throw new ServiceException(305, "deleteDirectory cannot be used to delete the root directory");
    }

    // A missing path, or one naming a plain file, is not an error here. Nothing is deleted and 0
    // is returned.
    if (isDirectory(dirName)) {
      // Type 2 lists every existing, readable entry. Unreadable entries are filtered out, so they
      // neither count for ifEmpty nor get deleted. Such an entry makes the final directory delete
      // fail with 315.
      String[] list = getDirectoryList(dirName, 2);
      if (list == null) {
        throw new ServiceException(315, "directory " + dirName + " contents could not be read");
      }

      // This check runs before anything is deleted, so an ifEmpty request on a non-empty directory
      // leaves the tree untouched.
      if (ifEmpty && list.length > 0) {
        throw new ServiceException(315, "directory " + dirName + " is not empty");
      }

      // Children are removed first because File.delete only removes an empty directory. With
      // subdirectoryDelete false, any subdirectory stays, so the final delete throws 315 after the
      // files at this level are already gone.
      for (int i = 0; i < list.length; i++) {
        String fileName = createFileName(dirName, list[i]);

        if (isFile(fileName)) {
          deleteFile(fileName);
        }
        else if (isDirectory(fileName) && subdirectoryDelete) {
          // ifEmpty is necessarily false on this path, since a true value with entries present
          // throws above. The recursion therefore empties each subdirectory fully.
          deleteDirectory(fileName, ifEmpty, subdirectoryDelete);
        }
      }

      if (!deleteDirectoryImpl(dirName)) {
        throw new ServiceException(315, "could not delete directory " + dirName);
      }
    }

    return 0;
  }

  /**
   * Deletes a directory.
   *
   * @param directoryName
   *
   * @return boolean indicating the result.
   *
   * @exception ServiceException if the directory can't be deleted.
   *
   */
  protected boolean deleteDirectoryImpl(String directoryName) throws ServiceException {
    return new File(directoryName).delete();
  }

  /**
   * Creates a directory.
   *
   * @param directoryName The path of the directory to be created.
   *
   * @exception ServiceException if there was an error creating the directory.
   */
  public void createDirectory(String directoryName) throws ServiceException {
    createDirectoryReturnNew(directoryName);
  }

  /**
   * Creates a directory.
   *
   * @param directoryName The path of the directory to be created.
   *
   * @return String[] with the directories that were created as a result of this call.
   *
   * @exception ServiceException if there was an error creating the directory.
   */
  public String[] createDirectoryReturnNew(String directoryName) throws ServiceException {
    // The trailing separator is removed so that "/a/b/" and "/a/b" build the same stack. A
    // relative name resolves against user.dir.
    String newDirName = removeTrailingSlash(createFileName(getCurrentDirectory(), directoryName)), parent = newDirName, parentName;
    // Holds the missing levels from deepest to shallowest. Popping creates them outermost first,
    // because mkdir creates only one level. For example, with /a existing and /a/b/c requested,
    // the stack holds /a/b/c then /a/b, and /a/b is created before /a/b/c.
    Stack parents = new Stack();

    // save directory names that don't exist
    while (parent != null && !fileExists(parent)) {
      // The walk stops at the first ancestor that exists, or when getParent reaches a root and
      // returns null.
      parents.push(parent);
      parentName = getParent(parent);
      parent = (parentName != null ? parentName : null);
    }

    // save the directories that are created
    Vector created = new Vector();

    // create paths in reverse order
    while (!parents.isEmpty()) {
      parent = (String)parents.pop();
      // A level that appeared since the walk is skipped and is not reported as created. If the
      // whole path already exists, the returned array is empty.
      if (!fileExists(parent)) {
        File newDirectory = new File(parent);
        if (!newDirectory.mkdir()) {
          throw new ServiceException(315, "could not create directory " + parent);
        }
        created.addElement(parent);
      }
    }
    
    String[] ret = new String[created.size()];
    created.copyInto(ret);
    return ret;
  }

  /**
   * Sets the given creation time, last access time, and last modified
   * time of the given file.
   * 
   * @param fileName the filename whose times will be changed
   * @param creationTime the new creation time
   * @param lastAccessTime the new last access time
   * @param lastModTime the new last modified time
   *
   * @exception ServiceException if the file times cannot be changed.
   */
  public void setFileTimes(final String fileName, 
                           final long creationTime, 
                           final long lastAccessTime, 
                           final long lastModTime)
      throws ServiceException {
    throw new ServiceException(305, "setFileTimes requires native support. ");
  }

  /**
   * Sets the given creation time of the given file.
   * 
   * @param fileName the filename whose creation time will be changed
   * @param creationTime the new creation time
   *
   * @exception ServiceException if the file creation time cannot be changed.
   */
  public void setFileCreated(final String fileName, 
                             final long creationTime) 
      throws ServiceException {
    throw new ServiceException(305, "setFileCreated requires native support. ");
  }

  /**
   * Sets the given last modified time of the given file.
   * 
   * @param fileName the filename whose modified time will be changed
   * @param lastModTime the new last modified time
   *
   * @exception ServiceException if the file modification time cannot be changed.
   */
  public void setFileModified(final String fileName, 
                              final long lastModTime) 
      throws ServiceException {
    throw new ServiceException(305, "setFileModified requires native support. ");
  }

  /**
   * Determines if the file exists.
   *
   * @param fileName The path of the file.
   *
   * @return boolean indicating whether the file exists. 
   * 
   * @exception ServiceException if there is an error checking the file.
   */
  public boolean fileExists(String fileName) throws ServiceException {
    return new File(fileName).exists();
  }

  /**
   * Display the passed in number of bytes in either
   * KB or MB depending on the amount.  If the value 
   * is greater than 1MB, then the MB unit is used.  
   * Otherwise KB is used.
   * <br>                                         
   * If the number of bytes is more than 0 but less than 1KB,
   * then 1KB is returned.
   *
   * @param bytes long representing the number of bytes to format.
   * @return  String representing the number of bytes in KB or MB.
   * 
   *
   * @exception ServiceException if there is an error formatting.
   */
  public String formatSizeAsBytes(long bytes) throws ServiceException {

    // Sizes above 1048576 bytes show as MB with one decimal. Smaller sizes show as whole KB, so
    // exactly 1048576 bytes gives "1024KB".
    double sizeDouble = bytes, MB = 1024 * 1024, base = 0.0;
    String unitString = null;

    if (bytes > MB) {
      base = (sizeDouble / MB);
      unitString = "MB";
    }
    else {
      base = (sizeDouble / 1024);
      // Any non-zero size under 1 KB rounds up to 1, for example 100 bytes gives "1KB". 0 bytes
      // gives "0KB", and a negative value is not raised.
      if ((base < 1.0) && (base > 0.0)) {
          base = 1.0;
      }
      unitString = "KB";
    }

    // truncate the number: no decimals for KB, one decimal place for MB.
    String baseString = java.lang.Double.toString(base);
    int index = baseString.indexOf(".");

    if (index >= 0) {
      int max = baseString.length();
      int extend = 0;
      // Keeping index + 2 characters leaves one digit after the point. For example, 3670016 bytes
      // gives 3.5, shown as "3.5MB", while 1536 bytes gives 1.5, cut at the point to "1KB". The
      // value is truncated, not rounded.
      if (unitString.equals("MB"))
        extend = 2;
      if (max > index + extend)
        max = index + extend;
      baseString = baseString.substring(0, max);
    }

    return baseString + unitString;
  }

  /**
   * Copies the src file to dest.  If overwrite is set to true and the destination file
   * exists, the destination will be overwritten.  If overwrite is set to false and the 
   * destination file exists, the file will not be copied and an exception will be 
   * thrown.
   *
   * @param sourceFileName String representing the file to copy (source).
   * @param destinationFileName  String representing the file to be copied to (target or destination).
   * @param overwrite 
   *    true = overwrite the destination if it exists.
   *    false = don't overwrite the destination if it exists.
   * 
   * @return int indicating the result.
   * 
   * <p>Return Code Information:
   * <ul>
   * <li>0 - if operation was successful
   * </ul>
   *
   * @exception ServiceException if there is an error copying or if the source
   * and destination file names are the same.
   */
  public int copyFile(String sourceFileName, String destinationFileName, boolean overwrite) throws ServiceException {
    FileInputStream fileIn = null;
    FileOutputStream fileOut = null;

    // Only identical strings are rejected. Two spellings of one path are not compared here.
    if (sourceFileName.equals(destinationFileName)) {
        throw new ServiceException(399, "source and destination cannot be the same");
    }
    
    try {
      // This test must come before the output stream is opened, because opening the stream
      // truncates or creates the target.
      if (!overwrite && new File(destinationFileName).exists()) {
        throw new IOException(destinationFileName + " exists");
      }
      fileIn = new FileInputStream(sourceFileName);     
      fileOut = new FileOutputStream(destinationFileName);
      byte[] buffer = new byte[1024];
        
      for (int bytesRead = fileIn.read(buffer); bytesRead != -1; bytesRead = fileIn.read(buffer)) {
        fileOut.write(buffer, 0, bytesRead);
      }
      // Attributes are copied while both streams are still open, and only after all bytes are
      // written.
      copyAttributes(sourceFileName, destinationFileName);
     
    }
    catch (IOException ioe) {
      throw new ServiceException(ioe);
    }
    finally {
      if (fileIn != null) {
        try {
          fileIn.close();
        }
        catch (IOException ioe) {
          throw new ServiceException(ioe);
        }
      }
      
      if (fileOut != null) {
        try {
          fileOut.close();
        }
        catch (IOException ioe) {
          throw new ServiceException(ioe);
        }
      }
    }

    return 0;
  }

  // method to copy the file attributes
  private void copyAttributes(String sourceFileName, String destinationFileName) throws ServiceException {
     // In this class getFileAttributes and setFileAttributes always throw 305. The first copy logs
     // one warning and clears the flag, and later copies skip attributes without a further
     // message.
     if (copyWithAttributes) {
       try {
         setFileAttributes(destinationFileName, getFileAttributes(sourceFileName));
       }
       catch (ServiceException e) {
         // The flag is cleared before the error code is checked, so a rethrown non-305 error also
         // switches attribute copying off for the rest of this instance's life.
         copyWithAttributes = false;
         // 305 is the code every "requires native support" method in this class throws. Only that
         // case is downgraded to a warning; any other code still fails the copy.
         if (e.getErrorCode() == 305)
             logEvent(this, "wrn", "Unable to duplicate file attributes when copying file(s): " + e.toString());
         else {
             throw e;
         }
       }   
     }   
  }
  
  /**
   * Move the sourceFileName to the destFileName.
   *
   * @param sourceFileName String representing the file to move.
   * @param destFileName String representing the destination of the file.
   * @param overwrite
   *    true = overwrite the destination if it exists.
   *    false = don't overwrite the destination if it exists.
   *
   * @return The return code. 0 on success, 1 on failure.
   * 
   * @exception ServiceException if the file cannot be moved.
   */
  public int moveFile(String sourceFileName, String destFileName, boolean overwrite) throws ServiceException {
    int result = 0;

    File destFile = new File(destFileName);
    // The existing target is removed first, so that renameTo, which can refuse to replace an
    // existing file, has a free name.
    if (overwrite && destFile.exists()) {
        if (!destFile.delete()) {
            throw new ServiceException(315, "could not move file from " + sourceFileName + " to " + destFileName + " because " + destFileName + " could not be deleted");
        }
    }

    // Without overwrite and with an existing target, the rename is skipped. copyFile then throws,
    // and the error is reported as a failed move. A failed rename, for example across file
    // systems, falls back to copy and then delete.
    if ((!overwrite && destFile.exists()) || !(new File(sourceFileName).renameTo(destFile))) {
        // if the file didn't move, copy it
        try {
            // The source is deleted only after the copy has completed without an exception.
            int copyResult = copyFile(sourceFileName, destFileName, overwrite);
            int delResult = deleteFile(sourceFileName);

            if ((copyResult == 1) ||
                    (delResult == 1)) {
                result = 1;
            }
        }
        catch (ServiceException ex) {
            throw new ServiceException(315, "could not move file from " + sourceFileName + " to " + destFileName + ": " + ex.getMessage());
        }
    }

    return result;
  }

  /**
   * Retrieves a named directory 
   */
  public String getNamedDirectory(String directoryName) throws ServiceException {
    String result = "";

    if (directoryName.equals("home")) {
        result = getHomeDirectory();
    }
    else
    if (directoryName.equals("install")) {
        result = getStandardInstallDirectory();
    }
    else
    if (directoryName.equals("lib")) {
        result = getLibraryDirectory();
    }
    else
    if (directoryName.equals("log")) {
        result = getLogFileDirectory();
    }
    else
    if (directoryName.equals("temp")) {
        result = getTempDirectory();
    }
    else if (directoryName.equals("timestamp")) {
        // This is not a path. It is the current time in milliseconds as a decimal string.
        result = createTimeStamp();
    }
    else {
        throw new ServiceException(399, "unknown named directory (" + directoryName + ")");
    }

    // One trailing separator is removed except on a root, so "/" or "C:\" stays a usable path. In
    // this class, "lib", "install" and "temp" always throw 305 before reaching this point.
    if (getParent(result) != null
        && (result.endsWith("/") || result.endsWith("\\") || result.endsWith(File.separator))) {
        result = result.substring(0, result.length() - 1);
    }
    return result;
  }
  
  private String createTimeStamp() {
    return "" + new Date().getTime();
  } 

  /**
   * Returns the pathname for the directory within which libraries live. 
   * For example, all native libraries used by the installation are located 
   * within the given directory. 
   *
   * @param None.
   * @return The directory absolute pathname.
   * @exception ServiceException if there is an error finding the directory.
   */
  protected String getLibraryDirectory() throws ServiceException {
    throw new ServiceException(305, "getLibraryDirectory requires native support. ");
  }
  
  /**
   * @param None.
   * @return The directory absolute pathname.
   */
  protected String getLogFileDirectory() {
    return System.getProperty("user.home");
  }

  /**
   * @param None.
   * @return The directory absolute pathname.
   * 
   * @exception ServiceException if there is an error finding the directory.
   */
  protected String getStandardInstallDirectory() throws ServiceException {
    throw new ServiceException(305, "getStandardInstallDirectory requires native support. ");
  }
  
  /**
   * Returns the pathname for the current directory.
   *
   * @param None.
   * @return The directory absolute pathname.
   */
  protected String getCurrentDirectory() {
        return System.getProperty("user.dir");
  }
  
  /**
   * Gets the absolute path of the directory where temporary files are
   * created by the operating system.
   *
   * @param None.
   * @return The directory absolute pathname.
   * 
   * @exception ServiceException if there is an error finding the directory.
   */
  protected String getTempDirectory() throws ServiceException {
    throw new ServiceException(305, "getTempDirectory requires native support. ");
  }

  /**
   * Gets the absolute path of the home directory for this user.
   *
   * @param None.
   * @return The directory absolute pathname.
   */
  protected String getHomeDirectory() {
        String userDir = System.getProperty("user.home");

        // java doesn't know about this property, so use a fake value
        if (userDir == null)
                userDir = new File(".").getAbsolutePath();

        return userDir;
  }

  /**
   * Returns directory contents.
   *
   * @param dir the directory (or file) to get he contents of.
   * @param type allows limiting the return to only files that are of type:
   *             ALL = get everything including files and directories.
   *             FILE = get only files. 
   *             DIRECTORY = get only directories.         
   * 
   * @return The list of contents in this directory, or <code>null</code> if
   * it is not a readable directory.
   * 
   * @exception ServiceException if there is an error listing the directory.
   */
  public String[] getDirectoryList(String dir, int type) throws ServiceException {
    String dirName = createFileName(getCurrentDirectory(), dir);
    Vector entries = new Vector();

    // Null, not an empty array, means the directory is missing, unreadable or not a directory.
    // deleteDirectory and copyDirectory test for it.
    if (fileExists(dirName) && canRead(dirName) && isDirectory(dirName)) {
      File dirFile = new File(dir);
      // The entries are bare names, not paths, and their order is whatever File.list gives.
      String[] possibleEntries = dirFile.list();
      
      for (int index = 0; index < possibleEntries.length; index++) {
        if (acceptDirectoryListEntry(dirName, possibleEntries[index], type)) {
          entries.addElement(possibleEntries[index]);
        }
      }
      
      int size = entries.size();
      String[] result = new String[size];
      
      for (int index = 0; index < size; index++) {
        result[index] = (String)entries.elementAt(index);
      }

      return result;
    }
    
    return null;
  }
  
  /**
   * Type 0 accepts plain files, 1 accepts directories and 2 accepts anything that exists. An entry
   * must also be readable, and any other type accepts nothing, giving an empty list. Subclasses
   * can override this to narrow the listing.
   */
  protected boolean acceptDirectoryListEntry(String dirName, String fileName, int acceptedType) throws ServiceException {
    String possibleEntry = createFileName(dirName, fileName); 
    boolean isPossibleEntry = false;
    
    if (fileExists(possibleEntry) && canRead(possibleEntry)) {
      switch (acceptedType) {
        case 0:
          if (isFile(possibleEntry)) {
            isPossibleEntry = true;
          }
          break;
          
        case 1:
          if (isDirectory(possibleEntry)) {
            isPossibleEntry = true;
          }
          break;
          
        case 2:
          if (fileExists(possibleEntry)) {
            isPossibleEntry = true;
          }
          break;
          
        default:
          break;
      }
    }
    
    return isPossibleEntry;
  }
  
  /**
   * Determines whether the passed in file as a File is a directory.
   *
   * @param file the file/directory to be verified.
   * 
   * @return boolean indicating whether the file is a directory.
   * 
   */
  public boolean isDirectory(String file) {
    return new File(file).isDirectory();
  }

  /**
   * Determines whether the passed in file name is a file or a directory.
   *
   * @param file the file/directory to be verified.
   * 
   * @return boolean indicating whether the inputted filename is a file.
   * 
   * @exception ServiceException if there is an error identifying the type.
   */
  public boolean isFile(String file) throws ServiceException {
    return new File(file).isFile();
  }
  
  /**
   * Determines whether the passed in file is readable.
   *
   * @param file the file/directory to be tested.
   * 
   * @return boolean indicating whether the file is readable.
   * 
   */
  public boolean canRead(String file) {
    return new File(file).canRead();
  }
  
  /**
   * Returns the separator used in the operating system to
   * indicate a directory, such as "\" or "/".
   */
  public String getSeparator() throws ServiceException {
    return File.separator;
  }

  /**
   * Returns the separator used in the operating system to
   * indicate a directory, such as "\" or "/".
   */
  public char getSeparatorChar() throws ServiceException {
    return File.separatorChar;
  }

  /**
   * Returns the separator used in the operating system to
   * delimit items in a path, such as classpath.
   */
  public String getPathSeparator() throws ServiceException {
    return File.pathSeparator;
  }

  /**
   * Returns the separator used in the operating system to
   * delimit items in a path, such as classpath.
   */
  public char getPathSeparatorChar() throws ServiceException {
    return File.pathSeparatorChar;
  }

  /**
   * Returns the parent of the given child, or <code>null</code> if the child is a 
   * root directory.
   *
   * @param child The child to return the parent of.
   * @return The name of the parent.
   */
  public String getParent(String child) {
    return FileUtils.getParent(child);
  }

  /**
   * Returns the name of the file or directory referred to by this path, 
   * without any ancestor directory names. Typically this is everything 
   * after the last file separator character.
   * 
   * @param pathName The path name to return the name for.
   * @return The name of the file.
   */
  public String getName(String pathName) throws ServiceException {
    String fullPathName = createFileName(getCurrentDirectory(), pathName);
    return new File(normalizeFileName(fullPathName)).getName();
  }

  /**
   * Returns an ordered list of the operating-system specific partition names for 
   * file system objects on this computer.
   *
   * @return A list of string values representing the partition names for
   * the target computer.
   * @exception ServiceException if there is an error getting the partitions. 
   */
  public String[] getPartitionNames() throws ServiceException {
    throw new ServiceException(305, "getPartitionNames requires native support. ");
  }

  /**
   * Returns the partition name for the absolute path in relation to the
   * list of partition names you provide.  If you know that "/" is the 
   * partition name of a given partition, for example "/usr/jfw3/index.html" 
   * and you send an array containing "/" then you'll receive "/" .
   *
   * <p> If you also send in "/usr", then "/usr" will be returned. That's
   * because "/usr" is a more specific match, "/" is a match but not quite as good.  
   *
   * <p> The comparison will be a smart comparison:
   * <ul>
   *   <li>The comparison is not case sensitive if the file system ignores case.
   *   <li>The comparison is normalized: "/usr" matches with "/usr/jfw3" and "/usr/jfw3/"
   * </ul>
   *
   * <p> Consider the following array:
   *
   * <p> <code>partitionNames
   *             "/",
   *             "/tmp",
   * </code>
   *   
   * <p> ...and the following usage:
   * 
   * <p> <code>getPartitionName(absolutePath = /tmp/foo.txt, partitionNames)</code>
   *   
   * <p> The result is that the method will return "/tmp".
   *
   * @param absolutePath the absolute path to consider.
   * @param partitionNames a list of partitions to consider.
   *
   * @return The name of the partition that the target is a subset of.
   *
   * @exception ServiceException if there is an error getting the name. 
   */
  public String getPartitionName(String absolutePath, String[] partitionNames) throws ServiceException {
      return getPartitionName(absolutePath, partitionNames, "");
  }
  
    /**
     * Returns the partition name for the absolute path in relation to the
     * list of partition names you provide.  If you know that "/" is the 
     * partition name of a given partition, for example "/usr/jfw3/index.html" 
     * and you send an array containing "/" then you'll receive "/" .
     *
     * <p> If you also send in "/usr", then "/usr" will be returned. That's
     * because "/usr" is a more specific match, "/" is a match but not quite as good.  
     *
     * <p> The comparison will be a smart comparison:
     * <ul>
     *   <li>The comparison is not case sensitive if the file system ignores case.
     *   <li>The comparison is normalized: "/usr" matches with "/usr/jfw3" and "/usr/jfw3/"
     * </ul>
     *
     * <p> Consider the following array:
     *
     * <p> <code>partitionNames
     *             "/",
     *             "/tmp",
     * </code>
     *   
     * <p> And the following usage:
     * 
     * <p> <code>getPartitionName(absolutePath = /tmp/foo.txt, partitionNames, defaultPartition = "/var")</code>
     *   
     * <p> The result is that the method will return "/tmp".
     *
     * <p> If no entry of partitionNames matched, "/var" would be returned instead.
     * 
     * @param absolutePath the absolute path to consider.
     * @param partitionNames a list of partitions to consider.
     * @param defaultPartition the partition to use if none in partitionNames matched.
     *
     * @return The name of the partition that the target is a subset of.
     *
     * @exception ServiceException if there is an error getting the name. 
     */
    public String getPartitionName(String absolutePath, String[] partitionNames, String defaultPartition) throws ServiceException {
        String convertedPath;
        try {
            // Canonical form resolves "..", "." and, where the platform follows them, links, so
            // the prefix test sees the real location.
            convertedPath = new File(absolutePath).getCanonicalPath();
        }
        catch (Exception genErr) {
            if (System.getProperty("is.debug") != null) {
                System.out.println("FileService.getPartitionName(): Problem converting path (" + absolutePath + ") to canonical form: " + genErr.getMessage()); 
            }
            
            // if something goes wrong with getting the canonical form, just move on with 
            // what we've been handed
            convertedPath = absolutePath;
        }
        
        // The copy is normalized so the caller's array stays unchanged. The original names in
        // partitionNames are what get returned and measured.
        String[] partitions = (String[])partitionNames.clone();
        
        // make sure the partitions ends in the file.separator
        for (int j = 0; j < partitions.length; j++) {
            // The trailing separator keeps "/usr" from matching "/usrlocal/x", since "/usr/" is
            // not a prefix of it. Forward slashes make the prefix test independent of the
            // separator style.
            partitions[j] = FileUtils.appendSeparator(partitions[j]).replace(File.separatorChar, '/');
        }
        
        String path = convertedPath.replace(File.separatorChar, '/');
        
        // find any matches with the path that either begin with the partition or the
        // partition with the path file separator on the end
        Vector matches = new Vector();
        // The first pass matches paths strictly below a partition, for example "/tmp/foo.txt"
        // against "/tmp/".
        getPartitionMatches(path, partitions, matches);
        
        // The second pass adds a separator so that a path equal to a partition, for example
        // "/tmp", matches "/tmp/". An index may be recorded by both passes, which does not change
        // the result.
        path = FileUtils.appendSeparator(path).replace(File.separatorChar, '/');
        getPartitionMatches(path, partitions, matches);
        
        // choose the best partition name from those that matched
        String mapped;
        
        // With no match and no default given, the else branch returns the canonical path itself.
        if (matches.size() == 0 && !defaultPartition.equals("")) {
            mapped = defaultPartition;
        }
        else {
            int maxLength = 0;
            mapped = convertedPath;
            
            for (int i = 0; i < matches.size(); i++) {
                String vol = partitionNames[((Integer)matches.elementAt(i)).intValue()]; 
                
                // The strict comparison keeps the first of equally long names. The longest match
                // wins, so with "/" and "/tmp" the path "/tmp/foo.txt" maps to "/tmp".
                if (vol.length() > maxLength) {
                    mapped = vol;
                    maxLength = vol.length();
                }   
            }
        }   
        
        return mapped;
    }

    private void getPartitionMatches(String path, String[] partitions, Vector matches) {
        // On a case-insensitive file system, both sides are upper-cased so that "C:/" matches
        // "c:/data".
        boolean evaluateCase = FileUtils.isFileSystemCaseSensitive();
        
        for (int i = 0; i < partitions.length; i++) {
            if ((evaluateCase && path.startsWith(partitions[i]))
                    || (!evaluateCase && path.toUpperCase().startsWith(partitions[i].toUpperCase()))) {
                matches.addElement(new Integer(i));
            }       
        }
    }
        
  /**
   * Returns the available bytes in the specified partition.
   *
   * @param partitionName String representing the name of the partition to get information about.
   *
   * @return the number of bytes available in the partition.
   *
   * @exception ServiceException
   */
  public long getPartitionFreeSpace(String partitionName) throws ServiceException {
   throw new ServiceException(305, "getPartitionFreeSpace requires native support. ");
  }

/**
   * Returns the available bytes in the specified partition,
   * based on the given number of required bytes.
   *
   * @param partitionName the partition to check for free space
   * @param requiredBytes the number of bytes that are required
   *
   * @return the number of bytes available in the partition.
   *
   * @exception ServiceException
   */           
  public long getPartitionFreeSpace(String partitionName, long requiredBytes) throws ServiceException {
    // requiredBytes is ignored here, and the call behaves like the one-argument form.
    return getPartitionFreeSpace(partitionName);    
  }
  
  /**
   * @return The file attributes for the given file.
   * @exception ServiceException
   */
   public FileAttributes getFileAttributes(String file) throws ServiceException {
   throw new ServiceException(305, "getFileAttributes requires native support. ");
  }

  /**
  * Set the file attributes for the given file.
   */
  public void setFileAttributes(String file, FileAttributes attributes) throws ServiceException {
    throw new ServiceException(305, "setFileAttributes requires native support. ");
  }
  
  /**
   * Does nothing in the pure Java implementation.
   *
   * @param file the name of the file to make executable.
   * 
   * @exception ServiceException
   */
  public void setFileExecutable(String file)
      throws ServiceException 
  {
  }

  /**
   * Returns the user who owns this file.
   *
   * @param file the file to examine
   *
   * @exception ServiceException 
   */
  public String getFileOwner(String file) throws ServiceException {
    throw new ServiceException(305, "getFileOwner requires native support. ");
  }

  /**
   * Sets the owner of this file.
   *
   * @param file the file to set the user for
   * @param userid the userid to set the owner to
   *
   * @exception ServiceException 
   */
  public void setFileOwner(String file, String userid) throws ServiceException {
    throw new ServiceException(305, "setFileOwner requires native support. ");
  }

  /**
   * Returns the group that this file belongs to.
   *
   * @param file the file to examine
   *
   */
  public String getFileOwnerGroup(String file) throws ServiceException {
    throw new ServiceException(305, "getFileOwnerGroup requires native support. ");
  }

  /**
   * Sets the group that this file belongs to.
   *
   * @param file the file to set the group for
   * @param groupid the name of the group to set ownership to
   *
   * @exception ServiceException 
   */
  public void setFileOwnerGroup(String file, String groupid) throws ServiceException {
    throw new ServiceException(305, "setFileOwnerGroup requires native support. ");
  }
  
  /**
   * Determines whether the file system supports long file names.
   * 
   * @param partitionName The partition name to distinguish the file system of interest.
   * 
   * @return boolean indicating whether long file names are supported.
   * @exception ServiceException if there is an error during the check.
   */
  public boolean supportsLongFileNames(String partitionName)
      throws ServiceException 
  {
    throw new ServiceException(305, "supportsLongFileNames requires native support. ");
  }

  /**
   * Determines whether the directory is writable.
   * 
   * @param directory The directory to check.
   * @return boolean indicating whether the directory is writable.
   * @exception ServiceException if there is an error during the check.
   */
  public boolean isDirectoryWritable(String directory)
      throws ServiceException
  {
        if (!fileExists(directory)) {
        	throw new ServiceException(315, directory + " does not exist");
        }
        
        // The probe name is retried until it is unused, so an existing file in the directory is
        // never opened or deleted by this check.
        String tempFile = FileUtils.createFileName(directory, FileUtils.createTempFileName());

        // make sure the file doesn't already exist
        while (fileExists(tempFile)) {
            tempFile = FileUtils.createFileName(directory, FileUtils.createTempFileName());
        }

        // The finally block removes the probe after either return. A failed delete is logged
        // rather than thrown, so the writability result still reaches the caller.
        try {
        	try {
	            FileOutputStream out = new FileOutputStream(tempFile);
	            out.close();
	            return true;
        	}
        	catch (IOException e) {
        		// expected error if file is not writable
        		return false;
        	}
        }
        finally {
            // clean up
            if (fileExists(tempFile)) {
	            try {
					deleteFile(tempFile);
				} 
	            catch (ServiceException e1) {
	            	logEvent(this, "err", e1);
				}
            }            
            
        }
  }

  /**
   * Identifies the file system type for the given partition.
   * <p>
   * getPartitionType returns one of the defined partition types:
   *
   * <ul>
   * <li><b>FileService.PARTITION_TYPE_FILE:</b> The partition is a file system that is not cleared by system reboots.
   * <li><b>FileService.PARTITION_TYPE_TEMPORARY:</b> The partition is a file system that is normally cleared out by
   * reboots.
   * </ul>
   * 
   * @param directory the partition to check.
   * 
   * @return the file system type.
   */
  public int getPartitionType(String directory)
      throws ServiceException 
  {
    throw new ServiceException(305, "getPartitionType requires native support. ");
  }

  /**
   * Returns the file system format type on the named partition. 
   *
   * @param partition The partition to check the format type on.
   * @return The file system format type.
   * @exception ServiceException if there is an error identifying the format.
   */
  public String getPartitionFormat(String partition)
      throws ServiceException 
  {
    throw new ServiceException(305, "getPartitionFormat requires native support. ");
  }
  
  /**
   * Creates an ASCII file from the given array of strings, 
   * one line of text per string, each followed by a line separator. 
   *
   * @param fileName The name of the file to create.
   * @param content The array of strings to be written, one line of text per string.
   * @exception ServiceException if there is an error creating the file.
   */
  public void createAsciiFile(String fileName, String[] content) throws ServiceException {
    writeAsciiFile(fileName, content, false);
  }
  
  /**
   * Creates an ASCII file from the given array of strings using the 
   * specified character encoding, one line of text per string, each
   * followed by a line separator. 
   * 
   * @param fileName The name of the file to create.
   * @param content The array of strings to be written, one line of text per string.
   * @param fileEncoding encoding to use to be used when writing the file.
   * 
   * @exception ServiceException if there is an error creating the file.
   */  
  public void createAsciiFile(String fileName, String[] content, String fileEncoding) throws ServiceException {
    writeAsciiFile(fileName, content, false, fileEncoding);
  }

  /**
   * Creates a binary file from the given array of bytes.
   *
   * @param fileName The name of the file to create.
   * @param content The array of bytes to be written.
   * @exception ServiceException if there is an error creating the file.
   */
  public void createBinaryFile(String fileName, byte[] content)
      throws ServiceException
  {
    writeBinaryFile(fileName, content, false);
  }

  /**
   * Appends the given array of strings to the end of the given text file, 
   * each followed by a line separator.
   *
   * @param fileName The name of the file to append to.
   * @param content The array of strings to write.
   * @exception ServiceException if there is an error appending the file.
   */
  public void appendToAsciiFile(String fileName, String[] content)
      throws ServiceException
  {
    writeAsciiFile(fileName, content, true);
  }
  
  /**
   * Appends the given array of bytes to the end of the given binary file.
   * If the file does not exist, it is created. 
   *
   * @param fileName The name of the file to append to.
   * @param content The byte array of content to write.
   * @exception ServiceException if there is an error appending the file.
   */
  public void appendBinaryFile(String fileName, byte[] content)
      throws ServiceException
  {
    writeBinaryFile(fileName, content, true);
  }  
  
  private void writeAsciiFile(String fileName, String[] content, boolean append) throws ServiceException {
    try {
      // This uses the platform default encoding. println ends each line with the line.separator
      // property.
      PrintWriter pw = new PrintWriter(new FileWriter(fileName, append));
      
      for (int i = 0; i < content.length; i++) {
        pw.println(content[i]);
      }

      pw.flush();
      pw.close();
      // PrintWriter suppresses write errors, so checkError after close is the only way a failed
      // write becomes a ServiceException.
      if (pw.checkError()) {
        throw new ServiceException(315, "could not write file " + fileName);
      }
    }
    catch (IOException e) {
      throw new ServiceException(e);
    }    

  }
  
  private void writeAsciiFile(String fileName, String[] content, boolean append, String fileEncoding) throws ServiceException {
    try {
      FileOutputStream fs = new FileOutputStream(fileName,append);
      // An unknown encoding name raises UnsupportedEncodingException, an IOException, which is
      // wrapped below.
      PrintWriter pw = new PrintWriter(new OutputStreamWriter(fs, fileEncoding));
      for (int i = 0; i < content.length; i++) {
          pw.println(content[i]);
      }
      pw.flush();
      pw.close();
      if (pw.checkError()) {
        throw new ServiceException(315, "could not write file " + fileName);
      }
    }
    catch (IOException e) {
      e.printStackTrace();
      throw new ServiceException(e);
    }    
    
  }
 
  private void writeBinaryFile(String fileName, byte[] content, boolean append) throws ServiceException {
    try {
      // With append false, an empty array still creates or truncates the file to zero bytes.
      FileOutputStream file = new FileOutputStream(fileName, append);
      int size = content.length;
      int numBytesCopied = 0;
      int bufSize = 1024;
      
      while (numBytesCopied < size) {
        int bytesNeeded = Math.min(bufSize, (size - numBytesCopied));
        file.write(content, numBytesCopied, bytesNeeded);
        numBytesCopied += bytesNeeded;
      }
      
      file.close();
    }
    catch (IOException ioe) {
      throw new ServiceException(ioe);
    }
  }
  
  /**
   * Reads an ASCII file and places its contents into a string array. 
   * The text file is read one line at a time. 
   *
   * @param fileName The name of the file to read.
   * 
   * @return The string array of contents read.
   * 
   * @exception ServiceException if there is an error reading the file.
   */
  public String[] readAsciiFile(String fileName) throws ServiceException {
    Vector v = new Vector();
    String[] lines;

    try {
      BufferedReader br = new BufferedReader(new FileReader(fileName));
      String line; 
  
      // readLine drops the terminators, and a final line break does not produce an extra empty
      // line.
      while ((line = br.readLine()) != null) {
        v.addElement(line); 
      }
      
      br.close();
    }
    catch (IOException ioe) {
      throw new ServiceException(ioe);
    }
    
    lines = new String[v.size()];
    v.copyInto(lines);
    return lines;
  }

  /**
   * Reads an ASCII file and places its contents into a string array,
   * using the specified character encoding. The text file is read one 
   * line at a time. 
   *
   * @param fileName The name of the file to read.
   * @param fileEncoding The name of the encoding to use when reading the file.
   * 
   * @return The string array of contents read.
   * 
   * @exception ServiceException if there is an error reading the file.
   */  
  public String[] readAsciiFile(String fileName, String fileEncoding) throws ServiceException {
    Vector v = new Vector();
    String[] lines;
    try {
      InputStreamReader inr = new InputStreamReader(new FileInputStream(fileName), fileEncoding);
      BufferedReader br = new BufferedReader(inr);
      String line; 
      while ((line = br.readLine()) != null) {
          v.addElement(line); 
      }
      br.close();
    }
    catch (IOException ioe) {
      throw new ServiceException(ioe);
    }
    lines = new String[v.size()];
    v.copyInto(lines);
    return lines;
  }

  /**
   * Starting at the <code>start</code> location (line number), this method reads 
   * <code>number</code> lines from the fileName. The lines are read into 
   * <code>linesRead</code> and the number of lines read is returned.
   * 
   * @return an int indicating the number of lines read.
   * @param fileName
   *    The name of the file to read.
   * @param linesRead
   *    A String array to hold the lines that are read into the method.
   * @param start
   *    The first line to read.
   *    <ul>
   *      <li><strong>0</strong> is line 1.</li>
   *      <li><strong>1</strong> is line 2. </li>
   *    </ul>
   * @param number
   *    The number of lines to read.
   *
   * <p><strong>NOTE:</strong> The caller is responsible
   * for initializing the <code>linesRead</code> buffer to
   * be big enough to hold the desired number of lines.
   *
   * @exception ServiceException
   * exception thrown for errors including the buffer not being big enough.
   */
  public int readAsciiFile(String fileName, String[] linesRead, int start, int number) throws ServiceException {
    Vector v = new Vector();
    int numLinesRead = 0;
    int lineNum = 0;

    if (linesRead == null) {
      throw new ServiceException(315, "Buffer cannot be null");
    }
    
    if (linesRead.length < number) {
      throw new ServiceException(315, "Buffer is smaller than size indicated.");
    }

    try {
      BufferedReader br = new BufferedReader(new FileReader(fileName));
  
      String line;

      // get to the start location

      while (lineNum < start && (line = br.readLine()) != null) {
        // Lines before start are skipped. A file shorter than start returns 0 and leaves linesRead
        // unchanged.
        lineNum++;
      }

      // read the requested number lines or until we reach the end of the file, whichever comes first

      while (numLinesRead < number && (line = br.readLine()) != null) {
        v.addElement(line); 
        numLinesRead++;
      }
      
      br.close();
    }
    catch (IOException ioe) {
      throw new ServiceException(ioe);
    }
    
    // Only the first numLinesRead slots are written. For example, start 2 and number 3 on a 4-line
    // file fills two slots and returns 2.
    v.copyInto(linesRead);
    return numLinesRead;
  }
  
  /**
   * Starting at the <code>start</code> location (byte number), this method reads 
   * <code>number</code> bytes from the fileName. The bytes are read into 
   * <code>bytesRead</code> and the number of bytes read is returned.
   * 
   * @param fileName
   *    The name of the file to read various bytes from.
   * @param bytesRead
   *    A byte array used to hold the byte content read from the file.
   * @param start
   *    The location to start reading.
   *    <ul>
   *      <li><strong>0</strong> is the first byte.</li>
   *      <li><strong>1</strong> is the second byte. </li>
   *    </ul>
   * @param number
   *    The number of bytes to read.
   *
   * <br><strong>NOTE:</strong> The caller is responsible
   * for initializing the <code>bytesRead</code> buffer to
   * be big enough to hold the desired number of bytes.
   *
   * @exception ServiceException
   * exception thrown for errors including the buffer not being big enough.
   */
  public int readBinaryFile(String fileName, byte[] bytesRead, int start, int number) throws ServiceException {
    int numBytesRead = 0;

    if (bytesRead == null) {
      throw new ServiceException(315, "Buffer cannot be null");
    }
    
    if (bytesRead.length < number) {
      throw new ServiceException(315, "Buffer is smaller than size indicated.");
    }
    
    try {      
      RandomAccessFile raf = new RandomAccessFile(fileName, "r");     
      // skipBytes stops at end of file. A start beyond the file length leaves skipped below start,
      // and 0 is returned with bytesRead untouched.
      int skipped = raf.skipBytes(start);
      
      if (skipped >= start) {
        byte[] myBytesRead = new byte[number];        
        // This is a single read of up to number bytes. When start equals the file length, read
        // returns -1, so -1 is what the caller receives.
        numBytesRead = raf.read(myBytesRead);
        // Only the bytes actually read are copied. The rest of the caller's buffer keeps its old
        // contents.
        for (int i = 0; i < numBytesRead; i++) {            
            bytesRead[i] = myBytesRead[i];
        }
      }
      
      raf.close();
      return numBytesRead;
    }
    catch (IOException ioe) {
      throw new ServiceException(ioe);
    }
  }

  /**
   * Updates the lines contained in the target ASCII file, either
   * appending to the file, or modifying it at a specific location. 
   *
   * @param fileName The name of the file to read.
   * @param lines The array of lines to update.
   * @param start The line to start at. If 0, the first line is updated. If 1,
   * the second line is updated.
   * 
   * @exception ServiceException if there is an error updating the file.
   */
  public void updateAsciiFile(String fileName, String[] lines, int start)
      throws ServiceException 
  {
    Vector v = new Vector();
    String[] newLines;
           
    try {
      BufferedReader br = new BufferedReader(new FileReader(fileName));
      String line;
      
      while ((line = br.readLine()) != null) {
        v.addElement(line);	     
      }

      br.close();
      
      // Lines are replaced from start onward, and any that run past the end are appended. For
      // example, a 3-line file with start 2 and two new lines becomes 4 lines. A start past the
      // end appends directly after the last line, with no blank lines inserted.
      int lineNum = start; 
      
      for (int i = 0; i < lines.length; i++, lineNum++) {
        if (lineNum < v.size()) {
          v.setElementAt(lines[i], lineNum);
        }
        else {
          v.addElement(lines[i]);
        }            
      }
      
      newLines = new String[v.size()];
      v.copyInto(newLines);
      // The whole file is rewritten in the default encoding with platform line separators, even
      // when only one line changed.
      createAsciiFile(fileName, newLines);
    }
    catch (IOException ioe) {
      throw new ServiceException(ioe);
    }    
  }

  /**
   * Updates the bytes contained in the target binary file, either
   * appending to the file, or modifying it at a specific location. 
   *
   * <br> This is a quick method to use in order to update a range
   * of bytes within a file, rather than having to duplicate the entire
   * file when making an update and having more overhead.
   * 
   * @param fileName
   *    The name of the file to read.
   * @param bytes
   *    The array of bytes to update.
   * @param start
   *    The byte to start at.
   *    <ul>
   *      <li><strong>0</strong> is the 1st byte of the file.</li>
   *      <li><strong>1</strong> is the 2nd byte of the file.</li>
   *    </ul>
   * 
   * @exception ServiceException
   *    if there is an error updating the file.
   */
  public void updateBinaryFile(String fileName, byte[] bytes, int start)
        throws ServiceException
  {           
    try {
      // Mode "rw" creates the file if it is absent. Bytes after the written range are kept,
      // because the file is never truncated, and a write past the end extends it.
      RandomAccessFile rwFile = new RandomAccessFile(fileName, "rw");
      rwFile.seek(start);
      rwFile.write(bytes);
      rwFile.close();
    }
    catch (IOException ioe) {
      throw new ServiceException(ioe);
    }    
  }  
  
  private String removeTrailingSlash(String path) {
    String newPath = FileUtils.normalizeFileName(path);

    if (newPath.endsWith(File.separator)) {
      newPath = newPath.substring(0, newPath.length()-1);
    }
    
    return newPath;
  }
  
  /**
   * Returns the size of a file, as the number of bytes available
   * from a stream opened on it.
   *
   * @param fileName The file to check the size for.
   * 
   * @exception ServiceException 
   */
  public int getFileSize(String fileName) throws ServiceException {
    int numBytes = 0;
    
    try {
      // available() is taken as the size, and the result is an int.
      FileInputStream fileIn = new FileInputStream(fileName);
      numBytes = fileIn.available();
      fileIn.close();
    }
    catch (IOException ioe) {
      throw new ServiceException(ioe);
    }
    
    return numBytes;
  }
  
  /**
   * Calculates the sum of all file sizes contained within a directory and any of its subdirectories.
   *  
   * @see #calculateDirectorySizeImpl
   *
   * @param dirName the directory to gather size information for.
   * @return The total size of the files and directories within the given directory.
   *
   * @exception ServiceException if the given name is not a directory.
   */
  public long calculateDirectorySize(String dirName) throws ServiceException {
    if (isDirectory(dirName)) {
      // get the size of files that are part of the directory
      long totalSize = calculateDirectorySizeImpl(dirName);

      // get a list of files and subdirectories
      String[] fileList = getDirectoryList(dirName, 2);

      // A null listing counts as an empty directory. Unreadable entries are left out of the total.
      for (int ii=0; fileList != null && ii<fileList.length; ii++) {
          String currPath = FileUtils.appendSeparator(dirName);
          currPath = currPath + fileList[ii];

          if (isDirectory(currPath))
              totalSize += calculateDirectorySize(currPath);
          else
              totalSize += getFileSize(currPath);
      }

      return totalSize;
    }
    
    throw new ServiceException(315, 
        "Indicated source is not a directory: " + dirName);
  }
    
  /**
   * This returns 0 here, so the total comes only from the per-entry sizes below.
   */
  protected long calculateDirectorySizeImpl(String directoryName) throws ServiceException {
    return 0;
  }
  
  /**
   * Returns the number of lines in an ASCII file.
   *
   * @param fileName The file to check the lines for.
   * 
   * @exception ServiceException
   */
  public int getAsciiFileLineCount(String fileName) throws ServiceException {
    int numLines = 0;


    try {
      BufferedReader br = new BufferedReader(new FileReader(fileName));

      while (br.readLine() != null) { 
           numLines++;
      }
 
      br.close();
    }
    catch (IOException ioe) {
      throw new ServiceException(ioe);
    }
    
    return numLines;
  }

  /**
   * Copies an entire directory and its contents to another location.                                              
   *
   * @param sourceDir
   *    a String indicating the source directory to use for the copy operation.
   * @param targetDir
   *    a String indicating the destination directory to use for the copy operation.
   * @param includeSubdirectories
   *    a boolean indicating whether or not to include all subdirectories of the source
   *    directory in the copy operation.
   * @param overwrite
   *    a boolean indicating whether or not to write over duplicates at the destination.
   *
   * @throws ServiceException
   *
   */
  public void copyDirectory(String sourceDir, String targetDir, boolean includeSubdirectories, boolean overwrite) throws ServiceException {
    // Listing happens before the target is created, so a target nested inside the source is not in
    // this listing.
    String[] fileList = getDirectoryList(sourceDir, 2);
    if (fileList == null) throw new ServiceException(315, "could not read directory " + sourceDir);
    
    File targetFile = new File(targetDir);
    
    // Missing ancestors of the target are created too. Attributes are copied only for a directory
    // made here, not one that already existed.
    if (!targetFile.exists()) {
        createDirectory(targetDir);
        copyAttributes(sourceDir, targetDir);
    }
        
    // get a list of files and subdirectories
    for (int ii=0; ii<fileList.length; ii++) {
        String currPath = FileUtils.appendSeparator(sourceDir);
        currPath = currPath + fileList[ii];

        String copyToPath = FileUtils.appendSeparator(targetDir);
        copyToPath = copyToPath + fileList[ii];

        // Without includeSubdirectories, subdirectories are skipped entirely rather than created
        // empty.
        if ((new File(currPath)).isDirectory()) {
          if (includeSubdirectories)
            copyDirectory(currPath, copyToPath, includeSubdirectories, overwrite);
        }
        else {
            // With overwrite false, the first existing file throws and stops the copy part way.
            // Files already copied stay in place.
            copyFile(currPath, copyToPath, overwrite);
        }
    }
  }
  
  /**
   * Returns true if and only if the two given path names denote
   * the same file or directory.
   *
   * @param firstPath
   * @param secondPath
   *
   * @return true if the two paths represent the same file, false otherwise
   */
  public boolean comparePaths(String firstPath, String secondPath) throws ServiceException {
    return FileUtils.comparePaths(firstPath, secondPath);
  }

  /**
   * Sets the umask for the entire system temporarily.  This value
   * is used to determine default file creation permissions within
   * the system.
   *
   * @param mode the desired umask.
   *
   * @exception ServiceException if there is an error setting the umask.
   */
  public void setSystemUMask(int mode) throws ServiceException {
    throw new ServiceException(305, "setSystemUMask requires native support. ");
  }
  
  /**
   * Gets the umask for the entire system.  This value
   * is used to determine default file creation permissions within
   * the system.
   *
   * @exception ServiceException if there is an error getting the umask.
   */
  public int getSystemUMask() throws ServiceException {
    throw new ServiceException(305, "getSystemUMask requires native support. ");
  }
  
  /**
   * Validates the given filename by checking whether a file or
   * directory with that name exists or can be created (and removed again).
   *
   * @param fileName The name to test.
   *
   * @throws ServiceException If there is a problem trying to use the specified filename.
   */
  public void validateFileName(String fileName) throws ServiceException {
    File f = new File(fileName);
    
    // An existing file or directory is accepted without any further check.
    if (f.exists()) {
        return;
    }
    
    try {
        // An IOException here is ignored, so the directory attempt below still runs.
        if (f.createNewFile()) {
            f.delete();
            return;
        }
    }
    catch (IOException ioe) {
    }
    
    if (f.mkdirs()) {
        f.delete();
        return;
    }
    
    throw new ServiceException(315, "invalid file name: " + fileName);
  }
  
  /**
   * Gets a string which identifies the current platform. Subclasses
   * provide the value by overriding {@link #getPlatformIdImpl()}.
   * @return the platform ID
   */
  public final String getPlatformId() throws ServiceException {
    return getPlatformIdImpl();
  }
  
  /**
   * Creates a new filename relative to the passed
   * in context. The normal usage of this method is when you have
   * a file name and you want it to be relative to something else:
   * createFileName("C:\target", "product") would yield "C:\target\product".
   * Both the resulting string and parameters are normalized
   * before use. If fileName is absolute, it is returned as is (normalized).
   * <br>
   * fileName can be null, in which case this just returns normalized context,
   * with <b>no</b> check for whether context is a directory or a file name
   * <br>
   * context can be null, in which case it is treated as an empty string.
   *
   * @param context The absolute path of the relative name passed as fileName
   * @param fileName The relative name represented by the absolute path.
   *
   * @exception ServiceException 
   */
  public String createFileName(String context, String fileName)
      throws ServiceException 
  {
    // A null context behaves as "", so a relative fileName yields a separator followed by the
    // name.
    if (context == null) {
      context = "";
    }
    
    context = context.trim();
    
    if (fileName == null) {
      return normalizeFileName(context);
    }
    
    fileName = fileName.trim();
    fileName = normalizeFileName(fileName);
    
    // An absolute fileName ignores the context. For example, ("/opt/app", "/etc/x") gives
    // "/etc/x".
    if (isAbsolute(fileName)) {
      return fileName;
    }
    
    context = normalizeFileName(context);
    
    // A separator is added only when missing. For example, both ("/opt/app/", "lib") and
    // ("/opt/app", "lib") give "/opt/app/lib".
    if (context.endsWith(getSeparator())) {
        return context + fileName;
    }
    else {
        return context + getSeparator() + fileName;
    }
  }

  /**
   * Tests whether the given file name is absolute. 
   *
   * @param fileName The name to be tested for absolute path name.
   *
   * @return true iff the given pathname is absolute.
   *
   */
  public boolean isAbsolute(String fileName) throws ServiceException {
    fileName = normalizeFileName(fileName);
    File f = new File(fileName);
        
    // A leading separator counts as absolute even where File.isAbsolute says no, as with a
    // drive-less "\dir" on Windows.
    return fileName.startsWith(File.separator) || f.isAbsolute();
  }
    
  /**
   * Normalizes a file name using the normalSeparator target OS separator for normalizing it.
   *
   * @param fileName The file whose name is to be normalized.
   * @param normalSeparator
   */
  public String normalizeFileName(String fileName, char normalSeparator)
      throws ServiceException 
  {
    if (fileName == null) {
      throw new NullPointerException("fileName cannot be null");
    }
    
    // Both slash kinds are mapped, so mixed input like "a/b\c" becomes uniform.
    return fileName.replace('/', normalSeparator).replace('\\', normalSeparator);
  }    
  
  /**
   * Normalizes a file name using the current OS separator for
   * it.
   *
   * @param fileName the name to be normalized.
   */
  public String normalizeFileName(String fileName) throws ServiceException {
    return normalizeFileName(fileName, getSeparatorChar());
  }    
  
  /**
   * Returns the concrete implementation of the platform Id
   * (see {@link #getPlatformId()}). 
   */
  protected String getPlatformIdImpl() {
    // Subclasses supply the real id. Here it is empty.
    return "";
  }
  
  /**
   * If the OS supports it, create a symbolic link
   *
   * @param target the target path of the link
   * @param linkName the name of the link itself
   * @param overwrite whether or not to overwrite existing link
   */
  public void createSymbolicLink(String target, String linkName, boolean overwrite) throws ServiceException {
      throw new ServiceException(305, "createSymbolicLink requires native support. ");
  }
  
  /**
   * If the link exists, removes it
   *
   * @param linkName the name of the link to remove
   */
  public void removeSymbolicLink(String linkName) throws ServiceException {
      throw new ServiceException(305, "removeSymbolicLink requires native support. ");
  }
  

}
