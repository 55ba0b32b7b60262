package com.installshield.wizard.platform.macosx.service.file;

import com.installshield.util.CommandResult;
import com.installshield.util.CommandUtils;
import com.installshield.util.FileAttributes;
import com.installshield.util.FileUtils;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.platform.common.util.GenericUnixCommands;
import com.installshield.wizard.platform.common.util.GenericUnixFileAttributes;
import com.installshield.wizard.platform.macosx.MacOSXUtils;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;
import com.installshield.wizard.service.file.FileServiceImplementor;
import com.installshield.wizard.service.file.PureJavaFileServiceImpl;

import java.io.File;

/**
 * Implements the <code>FileService</code> interface for Mac OS X.
 */
public class MacOSXFileServiceImpl extends PureJavaFileServiceImpl implements FileServiceImplementor {

    /**
     * bitmask found in statfs.f_flags that indicates if volume is local or not, see
     * getPartitionType()
     */
    private static final short MACOSX_LOCAL_MOUNT_FLAG = 0x1000;

    /** Finder's data file name, usually located in each directory */
    private static final String DATA_FILE_NAME = ".DS_Store";

    /**
     * Get the system compatibility.
     * 
     * @return <code>int</code> the system compatibility.
     */
    @Override
    public int getSystemCompatibility() {
        return MacOSXUtils.getSystemCompatibility();
    }

    /**
     * Helper init() method for the class. Load JNI lib as soon as the class is initialized.
     */
    @Override
    protected void initialized() {
        super.initialized();

        try {
            // A load failure is only logged, and initialization continues. Any native method
            // called afterwards throws UnsatisfiedLinkError.
            MacOSXUtils.loadLibrary(getServiceResource(MacOSXUtils.getJNILibraryResourceName()),
                MacOSXUtils.getJNILibraryName());
        }
        catch (Exception ex) {
            System.out.println(LocalizedStringResolver.resolve("com.installshield.wizard.platform.macosx.i18n.MacOSXResources",
                "serviceCannotLoadJniLibrary", new String[] { FileService.NAME,
                    MacOSXUtils.getJNILibraryName() }));

            ex.printStackTrace();
        }
    }

    /**
     * Changes ownership of file <code>fileName</code> on Mac OS X.
     * 
     * @param fileName the name of the path to check.
     * @param userid the new owner of the file.
     * @param groupid the new group of the file.
     * @exception com.installshield.wizard.service.ServiceException
     *                if an execution error occurs.
     */
    private native void chown(String fileName, String userid, String groupid)
        throws ServiceException;

    /**
     * Gets the file mode flags of a given file on Mac OS X.
     * 
     * @param fileName the name of the file to check.
     * @return <code>int</code> the mode flags of the file.
     * @exception com.installshield.wizard.service.ServiceException
     *                if an execution error occurs.
     */
    private native int getFileMode(String fileName) throws ServiceException;

    /**
     * Sets the file mode flags of a given file on Mac OS X.
     * 
     * @param fileName the name of the file to check.
     * @param mode the new mode flags of the file.
     * @exception com.installshield.wizard.service.ServiceException
     *                if an execution error occurs.
     */
    private native void setFileMode(String fileName, int mode) throws ServiceException;

    /**
     * Gets the status mount flags of a given partition on Mac OS X.
     * 
     * @param partition the name of the directory to check.
     * @return <code>short</code> the mount flags of the partition.
     * @exception com.installshield.wizard.service.ServiceException
     *                if an execution error occurs.
     */
    private native short getPartitionMountFlags(String partition) throws ServiceException;

    /**
     * Gets the partition file system name of a given partition on Mac OS X.
     * 
     * @param partition the name of the directory to check.
     * @return <code>String</code> the partition fs name of the partition.
     * @exception com.installshield.wizard.service.ServiceException
     *                if an execution error occurs.
     */
    private native String getPartitionFormatName(String partition) throws ServiceException;

    /**
     * Sets the created, modified and accessed times of a given file on Mac OS X.
     * 
     * @param fileName the name of the file to check.
     * @param created the created time of the file.
     * @param modified the modified time of the file.
     * @param accessed the last accessed time of the file.
     * @exception com.installshield.wizard.service.ServiceException
     *                if an execution error occurs.
     */
    @Override
    public native void setFileTimes(String fileName, long created, long modified, long accessed)
        throws ServiceException;

    /**
     * Sets the created time of a given file on Mac OS X by setting its modified time.
     * 
     * @param fileName the name of the file to check.
     * @param created the created time of the file.
     * @exception com.installshield.wizard.service.ServiceException
     *                if an execution error occurs.
     */
    @Override
    public void setFileCreated(String fileName, long created) throws ServiceException {
        // There is no separate creation time here. Setting it overwrites the file's modified time
        // with the given value.
        setFileModified(fileName, created);
    }

    /**
     * Sets the modified time of a given file on Mac OS X.
     * 
     * @param fileName the name of the file to check.
     * @param modified the modified time of the file.
     * @exception com.installshield.wizard.service.ServiceException
     *                if an execution error occurs.
     */
    @Override
    public native void setFileModified(String fileName, long modified) throws ServiceException;

    /**
     * Gets the default library directory on Mac OS X.
     * 
     * @return <code>java.lang.String</code> the default library directory.
     * @exception com.installshield.wizard.service.ServiceException
     *                if an execution error occurs.
     */
    @Override
    protected String getLibraryDirectory() throws ServiceException {
        // With the Unix separator this gives "/usr/lib".
        return File.separator + "usr" + File.separator + "lib";
    }

    /**
     * Gets a standard default directory on Mac OS X.
     * 
     * @return <code>java.lang.String</code> the default directory.
     * @exception com.installshield.wizard.service.ServiceException
     *                if an execution error occurs.
     */
    @Override
    protected String getStandardInstallDirectory() throws ServiceException {
        // With the Unix separator this gives "/Applications".
        return File.separator + "Applications";
    }

    /**
     * Gets the path to the user's temporary directory on Mac OS X.
     * 
     * @return <code>java.lang.String</code> the path to the temporary directory.
     * @exception com.installshield.wizard.service.ServiceException
     *                if an execution error occurs.
     */
    @Override
    protected native String getTempDirectory() throws ServiceException;

    /**
     * Gets a list of partition names on Mac OS X.
     * 
     * @return an array of <code>java.lang.String</code> objects, representing the partition names.
     * @exception com.installshield.wizard.service.ServiceException
     *                if an execution error occurs.
     */
    @Override
    public native String[] getPartitionNames() throws ServiceException;

    /**
     * Gets the number of free bytes on a partition for Mac OS X.
     * 
     * @param partition the partition to check.
     * @return <code>long</code> the number of bytes.
     * @exception com.installshield.wizard.service.ServiceException
     *                if an execution error occurs.
     */
    @Override
    public native long getPartitionFreeSpace(String partition) throws ServiceException;

    /**
     * Gets file attributes for Mac OS X.
     * 
     * @param file the path whose attributes need to be retrieved.
     * @return a <code>FileAttributes</code> object describing the attributes of the file.
     * @exception com.installshield.wizard.service.ServiceException
     *                if an execution error occurs.
     */
    @Override
    public FileAttributes getFileAttributes(String file) throws ServiceException {
        // The raw mode comes from the native call and is turned into attributes by the shared Unix
        // helper.
        return GenericUnixFileAttributes.getAttributeObject(file, getFileMode(file));
    }

    /**
     * Sets file attributes for Mac OS X.
     * 
     * @param file the path whose attributes need to be set.
     * @param attributes an object that describes the new attributes. See
     *            <code>com.installshield.util.FileAttributes</code> for more details.
     * @exception com.installshield.wizard.service.ServiceException
     *                if an execution error occurs.
     */
    @Override
    public void setFileAttributes(String file, FileAttributes attributes) throws ServiceException {
        // The whole mode is replaced by the one derived from the attributes. Bits not described by
        // the attributes are not kept from the old mode.
        setFileMode(file, GenericUnixFileAttributes.getMode(attributes));
    }

    /**
     * Sets a file attribute for Mac OS X.
     * 
     * @param file the path whose attributes need to be set.
     * @exception com.installshield.wizard.service.ServiceException
     *                if an execution error occurs.
     */
    @Override
    public void setFileExecutable(String file) throws ServiceException {
        // Starts from the file's current mode, so the write back changes only what
        // setAttributeState alters.
        FileAttributes attribs = getFileAttributes(file);

        // attribute bits to switch on
        int attribMask = 292;
        attribs.setAttributeState(attribMask, true);

        setFileMode(file, GenericUnixFileAttributes.getMode(attribs));
    }

    /**
     * Gets the owner of a file on Mac OS X.
     * 
     * @param fileName the path to the file.
     * @return the owner of the file.
     * @exception com.installshield.wizard.service.ServiceException
     *                if an execution error occurs.
     */
    @Override
    public native String getFileOwner(String fileName) throws ServiceException;

    /**
     * Sets the owner of a file on Mac OS X.
     * 
     * @param file the path to the file.
     * @param userid the new owner of the file.
     * @exception com.installshield.wizard.service.ServiceException
     *                if an execution error occurs.
     */
    @Override
    public void setFileOwner(String file, String userid) throws ServiceException {
        // Only the owner changes through chown; the group argument is passed as null.
        chown(file, userid, null);
    }

    /**
     * Gets the group of a file on Mac OS X.
     * 
     * @param fileName the path to the file.
     * @return the group of the file.
     * @exception com.installshield.wizard.service.ServiceException
     *                if an execution error occurs.
     */
    @Override
    public native String getFileOwnerGroup(String fileName) throws ServiceException;

    /**
     * Sets the group of a file on Mac OS X.
     * 
     * @param file the path to the file.
     * @param groupid the new group of the file.
     * @exception com.installshield.wizard.service.ServiceException
     *                if an execution error occurs.
     */
    @Override
    public void setFileOwnerGroup(String file, String groupid) throws ServiceException {
        // Only the group changes through chown; the owner argument is passed as null.
        chown(file, null, groupid);
    }

    /**
     * Tells whether or not a partition supports long file names on Mac OS X.
     * 
     * @param partition the partition to check.
     * @return true if the partition supports long filenames, false otherwise.
     * @exception com.installshield.wizard.service.ServiceException
     *                if an execution error occurs.
     */
    @Override
    public boolean supportsLongFileNames(String partition) throws ServiceException {
        // long filenames are supported for all known partition types on Mac OS X
        return true;
    }

    /**
     * Tells whether or not a partition is local on Mac OS X.
     * 
     * @param partition the partition to check.
     * @return <code>int</code> 1 for a local partition, 2 for a remote one.
     * @exception com.installshield.wizard.service.ServiceException
     *                if an execution error occurs.
     */
    @Override
    public int getPartitionType(String partition) throws ServiceException {
        short mountFlags = getPartitionMountFlags(partition);
        System.out.println("mountFlags = " + mountFlags);

        int returnValue;

        // Local only when the bit is set. For example, flags 0x1001 give 1 (local) and 0x0001 give
        // 2 (remote). The constant fits in a positive short, so the comparison needs no sign
        // handling.
        if ((mountFlags & MACOSX_LOCAL_MOUNT_FLAG) == MACOSX_LOCAL_MOUNT_FLAG) {
            returnValue = 1;
        }
        else {
            returnValue = 2;
        }

        return returnValue;
    }

    /**
     * Tells how a partition is formatted on Mac OS X.
     * 
     * @param partition the partition to check.
     * @return <code>java.lang.String</code> the format of the partition as returned by the
     *         operating system.
     * @exception com.installshield.wizard.service.ServiceException
     *                if an execution error occurs.
     */
    @Override
    public String getPartitionFormat(String partition) throws ServiceException {
        return getPartitionFormatName(partition);
    }

    /**
     * Sets the system UMask value on Mac OS X.
     * 
     * @param mask the new UMask value.
     * @exception com.installshield.wizard.service.ServiceException
     *                if an execution error occurs.
     */
    @Override
    public native void setSystemUMask(int mask) throws ServiceException;

    /**
     * Gets the system UMask value on Mac OS X.
     * 
     * @return <code>int</code> the UMask value.
     * @exception com.installshield.wizard.service.ServiceException
     *                if an execution error occurs.
     */
    @Override
    public native int getSystemUMask() throws ServiceException;

    /**
     * Create the symbolic link.
     * 
     * @param target the directory to be linked.
     * @param linkName the name of the link to create.
     * @param forceLink true if the symbolic link is to be created regardless of the existence of
     *            the link name in the file system, false to create the symbolic link only if the
     *            link location does not already exist.
     * @exception com.installshield.wizard.service.ServiceException
     *                if an execution error occurs.
     */
    @Override
    public void createSymbolicLink(String target, String linkName, boolean forceLink)
        throws ServiceException {
        GenericUnixCommands.createSymbolicLink(target, linkName, forceLink);
    }

    /**
     * Tests whether an entry should be part of a directory listing; the Finder data file is
     * skipped.
     */
    @Override
    protected boolean acceptDirectoryListEntry(String dirName, String fileName, int acceptedType)
        throws ServiceException {
        // The name is trimmed before comparing, so a name with surrounding spaces is hidden too.
        // The match is case-sensitive.
        if (fileName.trim().equals(DATA_FILE_NAME)) {
            return false;
        }
        return super.acceptDirectoryListEntry(dirName, fileName, acceptedType);
    }

    /**
     * Delete a directory on Mac OS X.
     * 
     * @param directory the directory to delete.
     * @param ifEmpty if set to true, delete the directory only if it is empty.
     * @param includeSubDirs if set to true, delete the directory and all of its contents.
     * @exception com.installshield.wizard.service.ServiceException
     *                if an execution error occurs.
     */
    @Override
    public int deleteDirectory(String directory, boolean ifEmpty, boolean includeSubDirs)
        throws ServiceException {
        // Stays 0 unless the fallback branch sets it. A path that is not a directory returns 0
        // with nothing deleted and no error.
        int returnValue = 0;
        boolean error = false;
        String errorMessage = "";

        // All later checks and shell commands use this resolved name, not the raw argument.
        String dirName = createFileName(getCurrentDirectory(), directory);

        // getParent returns null only for a root path, so this refuses to delete the root. The
        // check applies only when the path exists and is a directory.
        if (fileExists(dirName) && isDirectory(dirName) && getParent(dirName) == null)
            throw new ServiceException(305,
                "deleteDirectory cannot be used to delete the root directory");

        // the path is handed to sh as a positional parameter, never as part of the script
        if (isDirectory(dirName)) {
            if (!ifEmpty && !includeSubDirs) {
                // Delete all files first
                try {
                    // The Finder data file starts with a dot, so the glob below would leave it
                    // behind and rmdir would then fail.
                    deleteDataFile(dirName);
                    String dirCmdString = FileUtils.appendSeparator(dirName, getSeparator());
                    // Only the trailing star is outside the quotes, so the path itself is never
                    // split or globbed. The shell's star skips dot files, which is why the Finder
                    // data file is deleted first. Plain rm without -r exits nonzero if the
                    // directory holds a subdirectory.
                    CommandResult info = CommandUtils.executeCommand("sh", new String[] { "-c",
                        "rm -f \"$1\"*", "sh", dirCmdString });
                    // rmdir runs only after every matched file was removed. The stderr reported
                    // comes from whichever of the two commands failed.
                    if (info.getExitCode() == 0) {
                        info = CommandUtils.executeCommand("sh", new String[] { "-c",
                            "rmdir \"$1\"", "sh", dirName });
                        if (info.getExitCode() != 0) {
                            error = true;
                            errorMessage = info.getStderr();
                        }
                    }
                    else {
                        error = true;
                        errorMessage = info.getStderr();
                    }
                }
                catch (Exception genErr) {
                    // Failures to run a command are wrapped here. A nonzero exit code is not
                    // thrown here; it is collected and thrown below with code 2.
                    throw new ServiceException(genErr);
                }
            }
            else if (ifEmpty && !includeSubDirs) {
                // Just delete the directory (Unix doesn't remove the
                // directory if it's not empty)
                try {
                    // The Finder data file alone would make rmdir refuse, so it goes first. Any
                    // other remaining entry still makes rmdir fail, and that is reported as an
                    // error.
                    deleteDataFile(dirName);
                    CommandResult info = CommandUtils.executeCommand("sh", new String[] { "-c",
                        "rmdir \"$1\"", "sh", dirName });
                    if (info.getExitCode() != 0) {
                        error = true;
                        errorMessage = info.getStderr();
                    }
                }
                catch (Exception genErr) {
                    throw new ServiceException(genErr);
                }
            }
            else if (!ifEmpty && includeSubDirs) {
                // Delete everything
                try {
                    // rm -rf also removes dot files such as the Finder data file, so no separate
                    // deletion is needed here.
                    CommandResult info = CommandUtils.executeCommand("sh", new String[] { "-c",
                        "rm -rf \"$1\"", "sh", dirName });
                    if (info.getExitCode() != 0) {
                        error = true;
                        errorMessage = info.getStderr();
                    }
                }
                catch (Exception genErr) {
                    throw new ServiceException(genErr);
                }
            }
            else {
                // When both flags are true, the pure Java implementation handles the deletion. It
                // receives the caller's original arguments, not the resolved name.
                returnValue = super.deleteDirectory(directory, ifEmpty, includeSubDirs);
            }
        }

        // A single exception carries the stderr of whichever shell command failed in the branches
        // above.
        if (error == true) {
            ServiceException e = new ServiceException(2,
                "Error deleting directory: " + errorMessage);
            throw e;
        }

        return returnValue;
    }

    /**
     * Performs the deletion of the directory <code>directoryName</code> and return the result.
     * 
     * @return <code>true</code> if the directory was successfully deleted,
     *         otherwise <code>false</code>.
     */
    @Override
    protected boolean deleteDirectoryImpl(String directoryName) throws ServiceException {

        // Delete the data file first if existed
        deleteDataFile(directoryName);
        // File.delete fails on a directory that still has entries. Removing the data file first
        // lets a directory holding only that file count as empty.
        return (new File(directoryName)).delete();
    }

    private void deleteDataFile(String directoryName) throws ServiceException {
        // The data file is looked up directly inside the given directory, not in subdirectories.
        String dataFile = createFileName(directoryName, DATA_FILE_NAME);

        if (fileExists(dataFile))
            deleteFile(dataFile);
    }

    /**
     * Calculates the size of the directory <code>directoryName</code> in bytes.
     * 
     * @return <code>long</code> the number of bytes in the directory.
     */
    @Override
    protected long calculateDirectorySizeImpl(String directoryName) throws ServiceException {
        long directorySize = 0;

        // directory size is the size of the Finder data file, if present
        String dataFile = createFileName(directoryName, DATA_FILE_NAME);

        // Returns 0 when there is no data file. No other entry of the directory is counted here.
        if (fileExists(dataFile)) {
            directorySize += (long) getFileSize(dataFile);
        }

        return directorySize;
    }

    /**
     * Tells whether or not a file name is valid on Mac OS X.
     * 
     * @param fileName the file to validate.
     * @exception com.installshield.wizard.service.ServiceException if the file is not valid.
     */
    @Override
    public void validateFileName(String fileName) throws ServiceException {
        // Each character is checked in turn, and the first match throws. The message always lists
        // the whole set, not the offending character. An empty name passes, and a null name throws
        // NullPointerException.
        String invalidChars = ":*?\"<>|^!";
        for (int i = 0; i < fileName.length(); i++) {
            if (invalidChars.indexOf(fileName.charAt(i)) != -1) {
                throw new ServiceException(315,
                    LocalizedStringResolver.resolve("com.installshield.wizard.i18n.WizardResources",
                        "FileServiceImpl.invalidCharacters", new String[] { invalidChars }));
            }
        }
    }
}
