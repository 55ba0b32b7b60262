package com.installshield.wizard.service.file;

import com.installshield.wizard.service.Service;
import com.installshield.wizard.service.ServiceException;

/** This interface supports all file related operations for an 
 * installer. The functionality in this interface 
 * provides a common API to file operations on any possible systems 
 * the installer targets. 
 *
 * @see com.installshield.wizard.service.file.GenericFileService
 */

public interface FileService extends Service {


    /** A convenience string for retrieving this service's impl in the wizard 
     */ 
    public static final String NAME = FileService.class.getName();
    /** Used when getDirectoryList should return files only 
     */ 
    public final static int FILES = 0;

    /** Used when getDirectoryList should return subfolders only 
     */ 
    public final static int DIRECTORIES = 1;
    /** Used when getDirectoryList should return files and folders 
     */
    public final static int FILES_AND_DIRECTORIES = 2;
    /** Used when requesting the install directory for a Java  
      * extendable UI
      */
    public static final String INSTALL_DIR = "install";
    /** Used when requesting the lib directory for a Java  
      * extendable UI
      */
    public static final String LIB_DIR = "lib";
    /** Used when requesting the temp directory for a Java  
      * extendable UI
      */
    public static final String TEMP_DIR = "temp";
    /** Used when requesting the location where your log files should go 
      */
    public static final String LOG_DIR = "log";
    /** Used when requesting the location where your time-stamp file exists 
      */
    public static final String TIMESTAMP = "timestamp";
    /** Used when requesting the location of the Home directory 
      */
    public static final String HOME_DIR = "home";

    /** Used as a partition format indicator 
      */
    public final static String FAT16 = "FAT";


    /** Used as a partition format indicator 
      */
    public final static String NTFS = "NTFS";


    /** Used as a partition format indicator 
      */
    public final static String HPFS = "hpfs";


    /** Used as a partition format indicator 
      */
    public final static String HPFS386 = "hpfs386";


    /** Used as a partition format indicator 
      */
    public final static String JFS = "jfs";

    /** Used as a partition format indicator 
	*/
    public final static String FAT32 = "FAT32";

    /** Used as a partition type 
      */
    public final static int FIXED = 1;

    /** Used as a partition type 
      */
    public final static int REMOVABLE = 2;

    /** Used as a status for a deleteFie, deleteDirectory, moveFile or copyFile call 
      */
    public final static int SUCCESS = 0;

    /** Used as a status for a deleteFie, deleteDirectory, moveFile or copyFile call
     */
    public final static int DEFERRED = 1;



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
        throws ServiceException;


    /**
     * Deletes a directory. Sets the command mode to delete a 
     * directory and then calls the execute() method. This method deletes all subdirectories.  
     * @param directory A full path to the directory to be deleted.
     * @return Returns a status code. Possible values for
     * this method are FileService.SUCCESS, and FileService.DEFERRED.
     * If the value is FileService.DEFERRED,  the directory cannot 
     * immediately deleted. The next time the
     * operating system is booted, the directory is to be deleted.
     * @exception ServiceException Thrown if operation fails.
     */
    public int deleteDirectory( String directory )
	throws ServiceException;


    /**
     * Deletes a directory.Sets the command mode to delete a 
     * directory and then calls the execute() method. The extent of the removal depends
     * on the  boolean parameters that are controlled.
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
	throws ServiceException;


    /**
     * Creates a directory specified by a path, creating any necessary but non existing parent directories.
     * Sets the command mode to create a directory and then calls the execute() method.
     * <BR>Note: If you call deleteDirectory to delete something that was created with this command,
     * the operating system does not identify the creation of additional parent directories, and thus
     * does not delete the parent directories.
     * @param directoryName A full path to the directory to be created.
     * @exception ServiceException Thrown if operation fails.
     */
    public void createDirectory( String directoryName )
	throws ServiceException;


    /**
     * Creates a directory specified by a path, creating any necessary but non existing parent directories.
     * Sets the command mode to create a directory and then calls the execute() method.
     * This method, as opposed to createDirectory(), returns an array of all the directories created by
     * the method.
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
	throws ServiceException;


    /**
     * Sets the creation date, last modification date and last access date for a given file.
     * Sets the command mode to file time and then calls the execute() method.
     * The format of the date parameters is defined by the underlying operating system.
     *
     * The Windows 95 version of Windows default is that only the last modification date can be changed.
     * You can change specific file systems' jvm to be able to change all three of these dates for an
     * NTFS partition.
     * @param filename A full path to the subject file.
     * @param creationDate Specifies a creation date between 1980 and 2107.
     * @param accessDate Specifies a last access date between 1980 and 2107.
     * @param modificationDate If nonzero, it specifies a last modification date between
     * 1980 and 2107
     * @exception ServiceException Thrown if operation fails.
     */
    public void setFileTimes( String filename, long creationDate, long accessDate, long modificationDate )
	throws ServiceException;
    
    
    /**
     * Sets the creation date to the specified date for this file.
     *
     * @param filename A full path to the subject file.
     * @param date The creation date that is being set.
     * @exception ServiceException Thrown if operation fails.
     */
    public void setFileCreated( String filename, long date )
	throws ServiceException;
	
    /**
     * Sets the last modification date to the specified date for this file.
     *
     * @param filename A full path to the subject file.
     * @param date The modification date that is being set.
     * @exception ServiceException Thrown if operation fails.
     */
    public void setFileModified( String filename, long date )
	throws ServiceException;

    /**
     * Checks to see if a file exists. Sets the command mode 
     * to check to see if a file exists, and then call the execute() method.
     * @param filename A full path of the file to check to see if it
     * exists. 
     * @return Returns true if the file exists, false if the file does not exist.
     * @exception ServiceException Thrown if operation fails.
     */
    public boolean fileExists( String filename )
	throws ServiceException;


    /**
     * Returns the names of files and/or directories in the directory. 
     * Sets the command mode to get a directory list, and then
     * calls the execute() method. The output data for this command 
     * mode is a string
     * array containing a list of names, without paths, of files and directories 
     * found directly inside the specified directory. If no files or 
     * directories occur in the specified directory, then this method
     * returns null.
     * <BR>Note: this code will output only the names of 
     * those files and directories directly inside the given directory. It will not
     * output files or directories in a subdirectory of the given directory. 
     * @param dirName A full path to the subject directory.
     * @param fileOrDirectory This parameter specifies whether files 
     * or directories should be obtained. Use 
     * FILES to obtain only the names of files directly inside the 
     * given directory; use DIRECTORIES
     * to obtain only the names of subdirectories directly 
     * inside the given directory; use FILES_AND_DIRECTORIES to obtain both files 
     * and subdirectories directly inside the given directory.
     * @return An array of the names found directly inside the given directory.
     * @exception ServiceException Thrown if operation fails.
     * @see FILES
     * @see DIRECTORIES
     * @see FILES_AND_DIRECTORIES
     */
    public String[] getDirectoryList( String dirName, int fileOrDirectory )
	throws ServiceException;


    /**
     * Gets the pathname of the parent new File( fullFileSpec ) abstract pathname. 
     * Useful if you need to create
     * a file and its directory tree does not exist. You will need to create the 
     * directory tree prior to using the file specification.
     * <BR><B>Examples</B>
     * <BR>
     * If you input: "k:\tmp\directory1\myfile.txt", then this method returns "k:\tmp\directory1". 
     * @param fullFileSpec A full path to the file or directory being checked.
     * @return The parent of the given file or directory; return value does not end with file separator 
     * @exception ServiceException Thrown if operation fails.
     */
    public String getParent( String fullFileSpec )
	throws ServiceException;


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
	throws ServiceException;


    /**
     * Returns whether or not a given file or directory name is a directory. 
     * Sets the command mode to test to see if the file or directory is a directory,
     * and then calls the execute() method.
     * @param dirName A full path to the file or directory being tested.
     * @return Returns true if the given file or directory is a directory, and returns false if the
     * given file or directory is not a directory.
     * @exception ServiceException Thrown if operation fails.
     */
    public boolean isDirectory( String dirName )
	throws ServiceException;


    /**
     * Returns whether or not a given file or directory name is a file. 
     * Sets the command mode to test to see if the file or directory is a file,
     * and then calls the execute() method.
     * @param filename A full path to the file or directory being tested.
     * @return Returns true if the given file or directory is a file, and returns false if the
     * given file or directory is not a file.
     * @exception ServiceException Thrown if operation fails.
     */
    public boolean isFile( String filename )
	throws ServiceException;


    /**
     * Tests whether the specified File is a directory and can be read.
     * Use on Microsoft platforms to check for reparse points that need to be handled differently
     * @param filename The name of the file
     * @return <CODE><B>true</B></CODE> if the file is a readable file or directory; <CODE><B>false</B></CODE> otherwise. 
     * @exception ServiceException Thrown if operation fails.
     */
    public boolean canRead( String filename )
	throws ServiceException;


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
	throws ServiceException;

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
	throws ServiceException;


    /**
     * Returns the system-dependent platform-specific path separator character  
     * (for example, on a UNIX system the method returns ":"). 
     * @return String representing the system-dependent platform-specific path separator 
     * character.
     * @see getPathSeparatorChar()
     * @exception ServiceException Thrown if operation fails.
     */
    public String getPathSeparator()
	throws ServiceException;
    

    /**
     * Returns the system-dependent platform-specific path separator character  
     * (for example, on a UNIX system the method returns ":"). 
     * @return Char including the system-dependent platform-specific path separator 
     * character.
     * @see getPathSeparator()
     * @exception ServiceException Thrown if operation fails.
     */
    public char getPathSeparatorChar()
	throws ServiceException;


    /**
     * Formats a long value as a string. Sets the command mode to convert bytes to KB, MB, or GB, and then 
     * calls the execute() method.
     * @param size A long value representing the size to be
     * formatted. 
     * @return Returns a string representing the converted size.
     * @exception ServiceException Thrown if operation fails.
     */
    public String formatSizeAsBytes( long size )
	throws ServiceException;


    /**
     * Copies a file or directory. Sets the command mode to copy a file or
     * directory and then calls the execute() method.
     * @param srcFileName The full path to the file to be copied.
     * @param destFileName The full path to the new location of the file or directory.
     * @param overwrite True to overwrite an existing file at the destination.
     * @return Returns a status code. Possible values for
     * this method are FileService.SUCCESS, and FileService.DEFERRED.
     * @exception ServiceException Thrown if operation fails.
     */
    public int copyFile( String srcFileName, String destFileName, boolean overwrite )
	throws ServiceException;


    /**
     * Moves a file or directory. Sets the command mode to move a file or
     * directory and then calls the execute() method. The subject file or 
     * directory is not actually moved; instead,
     * a new directory entry is created and the old one is deleted
     * Note: the move file operation might not work across partitions;
     * if the operation does not work, then use the copyFile command
     * mode, then deleteFile or deleteDirectory command mode.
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
    public int moveFile( String srcFileName, String destFileName, boolean overwrite )
	throws ServiceException;
    
    /**
     * Gets the "home" directory name for the given identifier.
     * Sets the command mode to get a named directory, and then calls
     * the execute() method.
     * @param dirID Use this parameter to specify which directory
     * you are obtaining. This parameter can be set to one of the 
     * following:  INSTALL_DIR, HOME_DIR, LIB_DIR, TEMP_DIR
     * @return Returns a string representing the home directory of 
     * the given directory id.
     * @exception ServiceException Thrown if operation fails.
     */
    public String getNamedDirectory( String dirID )
	throws ServiceException;
    

    /**
     * Returns an array of strings representing the names of all known system partitions.  
     *
     * Sets the command mode to get a list of name partitions and then calls the execute() method. 
     * The format of a partition name is specific to an information host. See the specific information host documentation for more information.
     * @return A list or array of strings representing the names of all known system partitions.
     * @exception ServiceException Thrown if operation fails.
     */
    public String[] getPartitionNames()
	throws ServiceException;


    /*
     * Returns the specific partition name for the given directory, as well as the corresponding runtime engine's name for the ROOT directory (ex: '/' on unix).
     * Sets the command mode to get a partition name and then calls the execute() method. This method is used as a parameter to getPartitionFreeSpace(), 
     * which is required for obtaining the quantity of free space on a partition.
     *@param filePath This is the name of the directory that is a subset of a partition. 
     * Use this method to identify the partition in which a given directory resides. 
     * You will then pass this returned value to the getPartitionFreeSpace() method, and 
     * the returned value of getPartitionFreeSpace() is:the quantity of free space for the partition in which the given directory resides.
     * @return Returns a string representing the partition name in which this filPath resides. The value
     * returned is formatted according to its specific information host, and not according to the runtime engine.
     * @exception ServiceException Thrown if operation fails.
     * @see getPartitionFreeSpace
     */
    public String getPartitionName( String filePath, String[] partitionNames )
	throws ServiceException;


    /*
     * This method is the same as getPartitionName, plus it accepts
     * a default string to be added to a partition name for partitions
     * of type UNC (in this context equivalent to "network shared directory").
     * An installer needs this because the "partitions"
     * represented by UNC mappings cannot represent a path, only sharname.
     * @param filePath The absolute path string.
     * @return Returns a string representing the partition name in which this filePath resides. The value
     * returned is formatted according to its specific information host, and not according to the runtime engine.
     * @see getPartitionFreeSpace
     */
    public String getPartitionName( String filePath, String[] partitionNames, String netConnectionUNC )
	throws ServiceException;


    /**
     * Returns the quantity of free space on a partition in bytes. 
     * Sets the command mode to get partition free space and then
     * calls the execute() method. The format of a partition name 
     * is specific to a an information host. See your Information Host documentation for 
     * more information.
     * @param partitionName The name of the partition as returned 
     * by getPartitionNames()
     * @return Returns the quantity of free space on the partition specified by partitionName.
     * @exception ServiceException Thrown if operation fails.
     * @see getPartitionName
     */
    public long getPartitionFreeSpace( String partitionName )
	throws ServiceException;
    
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
	throws ServiceException;

    /**
     * Gets the attributes of the specified physical file.
     * 
     * @param filename The name of the file.
     * @return the attribute information from the operating system
     * @throws ServiceException thrown if the attributes cannot be determined
     */
    public com.installshield.util.FileAttributes getFileAttributes( String filename )
        throws ServiceException;


    /**
     * Sets the attributes of the specified physical file.
     * 
     * @param filename The name of the file.
     * @param attributes The attributes for the file
     * @throws ServiceException thrown if the attributes cannot be set
     */
    public void setFileAttributes( String filename, com.installshield.util.FileAttributes attributes )
        throws ServiceException;


    /**
     * Gets the owner of a physical file
     * The core services layer will determine the name of the person that 
     * owns the file.
     * @param filename The name of the file.
     * @return The owner of the file
     * @throws ServiceException thrown if the owner cannot be determined
     */
    public String getFileOwner( String filename )
        throws ServiceException;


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
        throws ServiceException;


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
        throws ServiceException;


    /**
     * Sets the name of the group who has permission to the specified
     * physical file.
     * 
     * @param filename The name of the file.
     * @param groupName New group owner's name
     * @throws ServiceException thrown if group owner cannot be set
     */
    public void setFileOwnerGroup(String filename, String groupName)
        throws ServiceException;


    /**
     * Determines whether a partition supports long file names.
     * 
     * @param partitionName Name of the partition
     * @return true if the partition supports long filenames, false otherwise
     */
    public boolean supportsLongFileNames( String partitionName )
        throws ServiceException;


    /**
     * Checks to see if the given directory is writable.
     * @param path The path of the directory in question
     * @return <CODE><B>true</B></CODE> if the directory is writable; <CODE><B>false</B></CODE> otherwise. 
     * @exception ServiceException Thrown if the given directory does not exist.
     */
    public boolean isDirectoryWritable( String path )
        throws ServiceException;

    /**
     * Checks the type of partition on which the given directory exists.
     * @param path The path for which we wish to get the partition type
     * @return Returns the partition type or an exception. Possible return 
     * values include FileService.FIXED or FileService.REMOVABLE
     * @exception ServiceException Thrown if the operation fails.
     */
    public int getPartitionType( String path )
        throws ServiceException;

    /**
     * Checks the format of partition on which the given directory exists.
     * @param path The path for which we wish to get the partition format
     * @return Returns the partition format as iss vfs tokens or an error
     * @exception ServiceException Thrown if the operation fails.
     */
    public String getPartitionFormat( String path )
        throws ServiceException;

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
	throws ServiceException;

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
	throws ServiceException;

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
	throws ServiceException;

    /**
     * Writes the string array to the end of the specified file. Sets the command 
     * mode to append to an ascii file, and then calls the execute() method.
     * <BR>Each String in the array buffer with "\n" replaced by System.line.separator
     * @param filename The full path to the file.
     * @param buffer Content to be written to the file
     * @exception ServiceException Thrown if operation fails.
     */
    public void appendToAsciiFile( String filename, String[] buffer )
	throws ServiceException;

    /**
     * Writes the byte array to the end of the specified file. Sets the command 
     * mode to append to an binary file, and then calls the execute() method.
     * @param filename The full path to the file.
     * @param bytes Content to be written to the file
     * @exception ServiceException Thrown if operation fails.
     */
    public void appendBinaryFile( String filename, byte[] bytes )
	throws ServiceException;

    /**
     * Reads the specified file, and transforms the data into a string array. Sets the command mode to read an ascii file, and then
     * calls the execute() method.
     * <BR>Each String in the array will have System.line.separator replaced by "\n".
     * @param filename The full path to the ascii file.
     * @return The string array of ascii characters
     * @exception ServiceException Thrown if operation fails.
     */
    public String[] readAsciiFile( String filename )
	throws ServiceException;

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
	throws ServiceException;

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
	throws ServiceException;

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
	throws ServiceException;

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
	throws ServiceException;

    /**
     * Updates the specified file with new data. Sets the command 
     * mode to update a binary file, and then calls the execute() method.
     * @param filename The full path to the file.
     * @param bytes Content to be written to the file
     * @param startAtByte Where to update the file
     * @exception ServiceException Thrown if operation fails.
     */
    public void updateBinaryFile( String filename, byte[] bytes, int startAtByte )
	throws ServiceException;

    /**
     * Marks a file as being executable. Sets the command mode to mark a file as executable, and then calls the execute() method.
     * Equivalent to the UNIX command: (chmod +x f)
     * @param file the name of the file to be marked
     * @throws ServiceException thrown if the command fails
     */
    public void setFileExecutable( String file )
	throws ServiceException;

    /**
     * This routine returns the size of the given file.
     * @param fileOrDirectory A full path to the file or directory being checked
     * @return A value which represents the size of the given file or - if the file does not exist - an exception is thrown.
     * @exception ServiceException Thrown if operation fails.
     */ 
    public int getFileSize( String fileOrDirectory )
        throws ServiceException;

    /**
     * This method calculates the total size of the given directory.
     * @param fileOrDirectory A full path to the file or directory being checked
     * @return A long value which represents the size of the given directory or - if it does not exist - an exception is thrown.
     * @exception ServiceException Thrown if operation fails.
     */ 
    public long calculateDirectorySize( String fileOrDirectory )
        throws ServiceException;

    /**
     * Reports the total number of lines in the given text file
     *
     * @param filename the name of the file 
     * @return the number of lines in the file
     * @exception ServiceException Thrown if operation fails.
     */ 
    public int getAsciiFileLineCount( String filename )
        throws ServiceException;


    /**
     * Performs a directory copy operation. Use this method to copy a
     * directory and all of its sub-directories and files to a given
     * location
     * @param srcDirName the name of the directory from which we shall 
     * retrieve information to copy
     * @param destDirName the name of the directory to which we shall 
     * copy information from the source
     * @param includeSubs set to true if you want all directories and subdirectories as well
     * @param overwriteDest set to true to overwrite existing files at the destination
     */
    public void copyDirectory( String srcDirName, String destDirName, 
			       boolean includeSubs, boolean overwriteDest )
       throws ServiceException;


	/**
	 * Compares absoluteFilePath1 to absoluteFilePath2 and returns true if the
	 * paths correspond to the same file. The comparison takes account of
	 * symbolic links, shortpaths, etc. and is a substitute for String equality.
	 * <BR><B>Examples</B>
	 * <BR>
	 * comparePaths can determine whether the file specified by "c:\\tmp" and "C:\\Tmp" are the same when
	 * running on a FAT32 partition. However, this determination would fail on a FAT16
	 * partition because of the flakey case handling.
	 * comparePaths can also determine whether "/tmp/example.txt" and "/tmp/./example.txt" are the same.
	 * Likewise, "/usr/lib/foo.txt" and "/lib/foo.txt" are the same on a system where
	 * "/usr/lib" is symbolically linked to "/lib".
	 * <BR>
	 * Returns false unless both paths exist and denote filesystem object on the
	 * same device with the same inode.  In Windows, this means the same MFT
	 * number on an NTFS filesystem and Storage data structure queried on FAT.
	 *
	 * @param path1 first absolute file path 
	 * @param path2 second absolute file path
	 * @return true if the paths represent the same file-system object
	 * @exception ServiceException Thrown if either of the files does not exist.
	 */
	public boolean comparePaths( String path1, String path2)
	throws ServiceException;	

	/**
	 * Sets the system <code>umask()</code> for this process.
	 * This value is inherited by all spawned processes (including JVM)
	 * and affects the newly created file access modes.
	 *
	 * @param umask new process mask (like 0022)
	 */
	public void setSystemUMask( int umask )
	throws ServiceException;

	/**
	 * Returns the system <code>umask()</code> for this process.
	 * Most core service implementations will return the user.umask
	 * system property value set upon installer startup.
	 *
	 * @return process umask as configured in the native platform layer
	 */
	public int getSystemUMask()
	throws ServiceException;

    /**
     * Validates a filename (or pathname or path fragment), and throws an exception
     * if it is incorrectly formed.
     * <BR>Avoids some pit falls associated with naming files on particular
     * platforms (such as the use of illegal characters)
     *
     * @param fileName the string to be validated 
     */
    public void validateFileName(  String fileName )
	throws ServiceException;


    /**
     * Combines a pathname context and a filename to produce a fully qualified 
     * filename.
     * <BR>The returned result must be absolute and fully qualified 
     * filename, suitable for passing to other core services 
     * methods.
     *
     * @param parentName a valid pathname for the context
     * @param fileName the string to be combined
     * @return The new fully qualified filename
     */
    public String createFileName(  String parentName, String fileName )
	throws ServiceException;

    /**
     * Determines whether the given filepath is absolute or relative 
     * unequivocally. On DOS platforms there are circumstances where {@link 
     * isAbsolute} will return false yet the file is still fully qualified. i.e. 
     * if the path is "c:" then it fully qualifies the name of the "C Drive" 
     * root but this particular path is considered as 
     * 'relative'.
     *
     * @param fileName a string representation of the filepath to be tested for 
     * absolutes
     * @return true only if the meaning of fileName is unequivocal.
     */
    public boolean isAbsolute(  String fileName )
	throws ServiceException;


    /**
     * Provides a normalized version of a pathname with the file
     * separator character set to the given character sequence. The
     * primary use of this method is to remove redundant fragments
     * from a pathname string (i.e. reducing 'C:\\temp\\..\\usr\\local' to 
     * 'C:\\usr\\local'). This method should be guaranteed to return succesfully
     * on illegal pathname strings (i.e. a best effort should be made).
     *
     * @see getSeparatorChar
     *
     * @param fileName a string representation of the filename to normalize
     * @param separator the char sequence to use
     * @return a uniform pathname string for this filename
     */
    public String normalizeFileName(  String fileName, char separator )
	throws ServiceException;



    /**
     * Provides a normalized version of a pathname using the preferred path separator char. The
     * primary use of this method is to remove redundant fragments
     * from a pathname string (i.e. reducing C:\\temp\\..\\usr\\local to c:\\usr\\local)
     * This method should be guaranteed to return succesfully on illegal pathname strings 
     * (i.e. a best effort should be made).
     *
     * @see getSeparatorChar
     *
     * @param fileName a string representation of the filename to normalize
     * @return a uniform pathname string for this filename
     */
    public String normalizeFileName(  String fileName )
	throws ServiceException;


    /**
     * Provides information about the platform the handler is running on.
     * @return a gnu-config style platform indentifier
     * @throws ServiceException if this service does not provide this information
     */
    public String getPlatformId()
	throws ServiceException;


    /**
     * Creates a sym-link called linkName which points to target.  
     * @param target string containing the filename the link points to.
     * @param linkName string containing the alternate filename for 'target'.
     * @param forceLink, boolean if false then the call will fail if linkName already exists
     * 
     * @throws ServiceException if the link cannot be created
     */
    public void createSymbolicLink( String target, String linkName, boolean forceLink )
        throws ServiceException;


    /**
     * Removes the sym-link called linkName.  
     * @param linkName string containing the symbolic link filename to be removed.
     * 
     * @throws ServiceException if the link cannot be removed
     */
    public void removeSymbolicLink( String linkName )
	throws ServiceException;


}
