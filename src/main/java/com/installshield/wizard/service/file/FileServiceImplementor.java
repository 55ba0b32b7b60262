/*
 * Declares the file operations a platform implementor provides behind the file service: deleting,
 * copying and moving files and directories, reading and writing text and binary files, file times,
 * attributes and owners, partitions and free space, path handling and symbolic links. Each method
 * reports failure by throwing ServiceException; PureJavaSecurityServiceImpl shows the pattern of
 * throwing it with OPERATION_NOT_SUPPORTED for an operation an implementor cannot perform. The
 * signatures must stay identical to FileService's, since the generic services shown forward by
 * method name and parameter types.
 */
package com.installshield.wizard.service.file;

import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.ServiceImplementor;

/**
 * The implementor side of the file service: the methods GenericFileService passes on, with the
 * same signatures as {@link FileService}.
 */
public interface FileServiceImplementor extends ServiceImplementor {

	/**
	 * deleteFile, copyFile and moveFile return an int rather than a boolean, and this interface
	 * does not fix what that int means; the implementor defines it.
	 */
	public int deleteFile(String filename) throws ServiceException;

	public int deleteDirectory(String directory) throws ServiceException;

	/**
	 * The two-flag overload takes both choices from the caller, while the one-argument
	 * deleteDirectory leaves them to the implementor.
	 */
	public int deleteDirectory(String directory, boolean deleteFilesIfEmpty, boolean deleteContentsIfNotEmpty) throws ServiceException;

	public void createDirectory(String directoryName) throws ServiceException;

	public String[] createDirectoryReturnNew(String dirName) throws ServiceException;

	public void setFileTimes(String filename, long creationDate, long accessDate, long modificationDate) throws ServiceException;

	public void setFileCreated(String filename, long date) throws ServiceException;

	public void setFileModified(String filename, long date) throws ServiceException;

	/**
	 * ModifyFile.loadFile calls the file service's fileExists first and reads only a file that
	 * exists, so a missing file starts out with no lines.
	 */
	public boolean fileExists(String filename) throws ServiceException;

	public String[] getDirectoryList(String dirName, int fileOrDirectory) throws ServiceException;

	public String getParent(String fullFileSpec) throws ServiceException;

	public String getName(String fullFileSpec) throws ServiceException;

	public boolean isDirectory(String dirName) throws ServiceException;

	public boolean isFile(String filename) throws ServiceException;

	public boolean canRead(String filename) throws ServiceException;

	public String getSeparator() throws ServiceException;

	public char getSeparatorChar() throws ServiceException;

	public String getPathSeparator() throws ServiceException;

	public char getPathSeparatorChar() throws ServiceException;

	public String formatSizeAsBytes(long size) throws ServiceException;

	public int copyFile(String srcFileName, String destFileName, boolean overwrite) throws ServiceException;

	public int moveFile(String srcFileName, String destFileName, boolean overwrite) throws ServiceException;

	public String getNamedDirectory(String dirID) throws ServiceException;

	public String[] getPartitionNames() throws ServiceException;

	/**
	 * Both overloads take the candidate partitionNames from the caller, for example the array
	 * getPartitionNames returns; the second also takes netConnectionUNC.
	 */
	public String getPartitionName(String filePath, String[] partitionNames) throws ServiceException;

	public String getPartitionName(String filePath, String[] partitionNames, String netConnectionUNC) throws ServiceException;

	public long getPartitionFreeSpace(String partitionName) throws ServiceException;

	public long getPartitionFreeSpace(String partitionName, long requiredFreeSpace) throws ServiceException;

	public com.installshield.util.FileAttributes getFileAttributes(String filename) throws ServiceException;

	public void setFileAttributes(String filename, com.installshield.util.FileAttributes attributes) throws ServiceException;

	public String getFileOwner(String filename) throws ServiceException;

	public void setFileOwner(String filename, String ownerId) throws ServiceException;

	public String getFileOwnerGroup(String filename) throws ServiceException;

	public void setFileOwnerGroup(String filename, String groupName) throws ServiceException;

	public boolean supportsLongFileNames(String partitionName) throws ServiceException;

	public boolean isDirectoryWritable(String path) throws ServiceException;

	public int getPartitionType(String path) throws ServiceException;

	public String getPartitionFormat(String path) throws ServiceException;

	/**
	 * ModifyFile.writeFile writes its lines back through the file service's two-argument
	 * createAsciiFile, one array element per line; the encoding overload lets the caller name the
	 * character set.
	 */
	public void createAsciiFile(String filename, String[] buffer) throws ServiceException;

	public void createAsciiFile(String filename, String[] buffer, String encoding) throws ServiceException;

	public void createBinaryFile(String filename, byte[] buffer) throws ServiceException;

	public void appendToAsciiFile(String filename, String[] buffer) throws ServiceException;

	public void appendBinaryFile(String filename, byte[] bytes) throws ServiceException;

	/**
	 * ModifyFile.loadFile uses the one-argument form and adds each returned element to its line
	 * Vector, so each element is taken as one line of the file.
	 */
	public String[] readAsciiFile(String filename) throws ServiceException;

	public String[] readAsciiFile(String filename, String encoding) throws ServiceException;

	/**
	 * The buffer forms fill an array the caller allocates, starting at a given line or byte; the
	 * int each returns is defined by the implementor.
	 */
	public int readAsciiFile(String filename, String[] buffer, int startAtLine, int numLines) throws ServiceException;

	public int readBinaryFile(String filename, byte[] buffer, int startAtByte, int numBytes) throws ServiceException;

	public void updateAsciiFile(String filename, String[] buffer, int startAtLine) throws ServiceException;

	public void updateBinaryFile(String filename, byte[] bytes, int startAtByte) throws ServiceException;

	public void setFileExecutable(String file) throws ServiceException;

	public int getFileSize(String fileOrDirectory) throws ServiceException;

	public long calculateDirectorySize(String fileOrDirectory) throws ServiceException;

	public int getAsciiFileLineCount(String filename) throws ServiceException;

	public void copyDirectory(String srcDirName, String destDirName, boolean includeSubs, boolean overwriteDest) throws ServiceException;

	public boolean comparePaths(String path1, String path2) throws ServiceException;

	public void setSystemUMask(int umask) throws ServiceException;

	public int getSystemUMask() throws ServiceException;

	public void validateFileName(String fileName) throws ServiceException;

	public String createFileName(String parentName, String fileName) throws ServiceException;

	public boolean isAbsolute(String fileName) throws ServiceException;

	/**
	 * The overload with a separator char takes that character from the caller, while the
	 * one-argument form leaves the separator to the implementor.
	 */
	public String normalizeFileName(String fileName, char separator) throws ServiceException;

	public String normalizeFileName(String fileName) throws ServiceException;

	public String getPlatformId() throws ServiceException;

	public void createSymbolicLink(String target, String linkName, boolean forceLink) throws ServiceException;

	public void removeSymbolicLink(String linkName) throws ServiceException;
}
