package com.installshield.boot;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Stack;
import java.util.Vector;

/**
 * This class contains utility methods for file management.
 */
public class CoreFileUtils {

    public static String systemLF;

    static {
	String osname = System.getProperty("os.name");
	if (osname.startsWith("Windows") || osname.equals("OS/2")) {
	    systemLF = "\r\n";
	    isFileSystemCaseSensitive = false;
	}
	else if (osname.equals("OS/400")) {
	    systemLF = "\n";
	    isFileSystemCaseSensitive = false;
	}
	else {
	    systemLF = "\n";
	    isFileSystemCaseSensitive = true;
	}
    }


    private static boolean isFileSystemCaseSensitive;

    private static Vector tempFiles = new Vector();

    private static final String isjeDirName = "ismp";
    private static int count = 1;
    
    private static String curTempDirectory = null;

    public static void main(String[] args) {
	if (args.length == 0) {
		System.err.println("use: CoreFileUtils [options]");
		System.err.println("\noptions:\n");
		System.err.println("   -temp : prints the temporary directory for the current JVM");
	}
	else {
		for (int i = 0; i < args.length; i++) {
			if (args[i].equals("-temp")) {
				System.out.println(getTempDir());
			}
			else {
				System.err.println("Unknown option: " + args[i]);
				System.exit(-1);
			}
		}
	}
    }


    /**
     * Create a temporary directory
     *
     * @return the path to the newly created temp directory
     * @exception IOException if any I/O errors occur creating the temp directory
     */
    public static String createTempDir() throws IOException {
	String tempDir = getIsjeTempDir();
        File f = null;
        do {
            f = new File(tempDir, createTempDirName());
        }
        while (f.exists());

        String[] createdDirs = createDirs(f);

        // add all created directories to the list of temp files
        for (int i = 0; i < createdDirs.length; i++) {
            if (!getTempFiles().contains(createdDirs[i])) {
                getTempFiles().addElement(createdDirs[i]);
            }
        }
	String fileName = f.getAbsolutePath();
        return fileName;
    }

    /**
     * Create a temporary directory name with a random integer.
     *
     * @return a temporary directory name
     */
    public static String createTempDirName() {
	// generate a random number for the temporary file name
        return (new Integer((int)(Math.random() * 10000000))).toString();
    }

    /**
     * Create a temporary file.
     *
     * @return the path to the newly created temp file
     * @exception IOException if any I/O errors occur creating the temp file
     */
    public static String createTempFile() throws IOException {
	String tempDir = getIsjeTempDir();
        File f = null;
        do {
            f = new File(tempDir, createTempFileName());
        }
        while (f.exists());

        FileOutputStream out = new FileOutputStream(f);
        out.close();
        
	String fileName = f.getAbsolutePath();
        tempFiles.addElement(fileName);
        return fileName;
    }

    /**
     * Create a temporary file and populate it with content from the given URL.
     *
     * @param source URL that points to some content (such as would be read by URL.openStream())
     * @return the path to the newly created temp file containing the content
     * @exception IOException if any I/O errors occur creating the temp file
     */
    public static String createTempFile(URL source) throws IOException {
	String tempFileName = createTempFile();
	InputStream in = source.openStream();
	FileOutputStream out = new FileOutputStream(tempFileName);
	try {
	    copy(in, out);
	    in.close();
	    in = null;
	    out.close();
	    return tempFileName;
	}
	catch (IOException ioe) {
	    close(in);
	    close(out);
	    deleteTempFile(tempFileName);
	    throw ioe;
	}
    }


    /**
     * Create a temporary file and populate it with content from the given URL.
     *
     * @param source URL that points to some content (such as would be read by URL.openStream())
     * @param fileName the filename for the temporary file. If the filename already
     *                  exists in the parent directory, this method will create a temporary
     *                  directory in which to store the file.
     * @return the path to the newly created temp file containing the content
     * @exception IOException if any I/O errors occur creating the temp file
     */
    public static String createTempFile(URL source, String fileName) throws IOException {
	String fullPath = createFileName(getIsjeTempDir(), fileName);
	File f = new File(fullPath);

	if (f.exists()) {
	    do {
		f = new File(getIsjeTempDir(), createTempFileName());
	    }
	    while (f.exists());
	    if (!f.mkdirs())
		throw new IOException("could not create temp directory " + f.getAbsolutePath());
	    getTempFiles().addElement(f.getAbsolutePath());
	    f = new File(f, fileName);
	}
	getTempFiles().addElement(f.getAbsolutePath());

	InputStream in = source.openStream();
	FileOutputStream out = new FileOutputStream(f);
	try {
	    copy(in, out);
	    in.close();
	    in = null;
	    out.close();
	    return f.getAbsolutePath();
	}
	catch (IOException ioe) {
	    close(in);
	    close(out);
	    deleteTempFile(f.getAbsolutePath());
	    throw ioe;
	}
    }

    /**
     * Delete a temporary file.
     *
     * @param fileName the fully qualified filename of the file to delete
     * @return true if the file was successfully deleted
     */
    public static boolean deleteTempFile(String fileName) {
	boolean deleted = (new File(fileName)).delete();
	if (deleted)
	    getTempFiles().removeElement(fileName);
	return deleted;
    }

    /**
     * Clears all files and directories from the temporary files registry. This
     * method does not actually delete any files.
     */
    public static void clearTempFiles() {
	getTempFiles().removeAllElements();
    }


    /**
     * This method adds a path to the temporary files registry. Creating temporary
     * files via the <code>CoreFileUtils</code> methods will automatically add the
     * created files to the registry, but if your application wishes to register an
     * additional file, it can use this method.
     * <p>
     * Note: If you use this method to add a directory that contains files, the
     * files are not added recursively. 
     *
     * @param fileName the filename to be registered
     */
    public static void addTempFile(String fileName) {
	if (!getTempFiles().contains(fileName))
            getTempFiles().addElement(fileName);
    }

    /**
     * Remove the filename from the temporary file registry.
     * This method does not delete the file, only clear the
     * filename from the registry.
     *
     * @param fileName file name to be removed from the temp file registry
     */
    public static void clearTempFile(String fileName) {
	getTempFiles().removeElement(fileName);
    }


    /**
     * Get all temp files and folders. This vector does not actually
     * contain a list of all files and folders in the system's temporary
     * directory, but rather, all registered files and folders.
     *
     * @return a vector of all registered files and folders.
     */
    protected static Vector getTempFiles() {
	return tempFiles;
    }
    

    /**
     * Get the system's temp directory.
     * @return the path to the temp directory for the current Java process.
     */
    public static String getTempDir() {
        // the temp.dir system property overrides the OS defaults
        String temp = System.getProperty("temp.dir");

        if (temp == null)
            temp = System.getProperty("java.io.tmpdir");
        if (temp == null)
            temp = System.getProperty("user.home");
        return temp;
    }

    /**
     * Retrieves the Isje temporary directory, creating one if
     * it does not already exist.
     *
     *@return String identifying the Isje temporary directory
     */
    protected static String getIsjeTempDir() {
        if(curTempDirectory == null){
            createIsjeTempDir();
        }
        
        return curTempDirectory;
    }

    /**
     *Creates the Isje temporary directory and stores its absolute
     * filepath as the current temp directory.
     */
    private static void createIsjeTempDir() {
          
          boolean done = false;
          while (!done) {
            // get temp. directory name
            String dir = getIsjeTempDirName();
            
            // see if the dir exists
            File f = new File(dir);
            if (!f.exists()) {
              f.mkdir();
              curTempDirectory = f.getAbsolutePath();
              if (!tempFiles.contains(curTempDirectory))
                tempFiles.addElement(curTempDirectory);
              
              done = true;
            } 
            else {
                count++;
              } 

          } 
    }
    
    /**
     *Resets the filepath identifying the Isje temporary directory.
     */
    protected static void resetCurrentTempDir(){
        curTempDirectory = null;
    }
    
    /**
     *Returns a string identifying the next sequential tempdir name
     *@return String identifying the next sequential tempdir name
     */
    private static String getIsjeTempDirName() {
        String subStr = "";

        if (count < 10)
            subStr = "00" + count;
        else if (count >= 10 && count < 100)
            subStr = "0" + count;
        else
            subStr = "" + count;

        return (appendSeparator(getTempDir()) + isjeDirName + subStr);
    }    
    /**
     * Create a new temporary file name with a random integer.
     * The file name is of the form <code># + ".tmp"</code>.
     *
     * @return a temp file name with a random integer
     */
    public static String createTempFileName() {
	// generate a random number for the temporary file name
        return ((int)(Math.random() * 10000000)) + ".tmp";
    }

    /**
     * Creates the directories for this <code>File</code> if they do not already exist
     *
     * @param target the <code>File</code> representing the directory to create
     * @return the names of the directories, if any, created
     * @exception IOException if any I/O errors occur creating the directories
     */
    public static String[] createDirs(File target) throws IOException {
	Stack parents = new Stack();
	File parent = target;
	while (parent != null && !parent.exists()) {
	    // persist the parents until we stop and start creating
	    parents.push(parent);
	    String parentName = parent.getParent();
	    parent = parentName != null ? new File(parentName) : null;
	}

	Vector created = new Vector();
	while (!parents.isEmpty()) {
	    parent = (File)parents.pop();
	    if (!parent.exists()) {
		if (parent.mkdir())
		    created.addElement(parent.getAbsolutePath());
		else
		    throw new IOException("Could not create directory " + parent.getAbsolutePath());
	    }
	}
	String[] ret = new String[created.size()];
	created.copyInto(ret);
	
	return ret;
    }
	

    /**
     * Get a target file name by prepending a specified directory to a specified file name.
     * If the specified file is in turn an absolute path, the specified directory is ignored.
     * @param context base directory to which the filename should be prepended
     * @param fileName the file name to prepend to the context
     * @return file prepended to context (or context if <code>file</code> is already an absolute path)
     */
    public static String createFileName(String context, String fileName) {

	if (context == null)
	    context = "";
	context = context.trim();

	if (fileName == null) {
	    context = normalizeFileName(context);
	    return context;
	}

	fileName = fileName.trim();
	fileName = normalizeFileName(fileName);

	if (isAbsolute(fileName)) {
	    return fileName;
	}

	context = normalizeFileName(context);

	if (context.endsWith(File.separator))
	    return context + fileName;
	else
	    return context + File.separator + fileName;
    }

    /**
     * Return the parent to the specified filename
     * (does not check if parent exists)
     *
     * @param fileName absolute filename of file
     */
    public static String getParent(String fileName) {
	String normalizedFileName = normalizeFileName(fileName);

	// in case the fileName ends with the separator replace it with an empty string

	int len = normalizedFileName.length();
	if (normalizedFileName.endsWith(File.separator) && len > 1)
	    normalizedFileName = normalizedFileName.substring(0, len -1);

	return (new File(normalizedFileName)).getParent();
    }

    /**
     * Checks if the filepath specified by <code>fileName</code> is an absolute path.
     * @param fileName the file path in question
     * @return true if <code>fileName</code> is absolute
     */
    public static boolean isAbsolute(String fileName) {
	fileName = normalizeFileName(fileName);
	File f = new File(fileName);
	return fileName.startsWith(File.separator) || f.isAbsolute();
    }

    /**
     * Returns a file name having normalized all separator characters
     * to <code>normalSeparator</code>
     *
     * @param fileName the <code>String</code> representing the file name/path
     * @param normalSeparator the character to which all separators should be normalized to.
     * @return the normalized file name
     * @exception NullPointerException if <code>fileName</code> is null
     */
    public static String normalizeFileName(String fileName, char normalSeparator) {
	if (fileName == null)
	    throw new NullPointerException("fileName cannot be null");
	return fileName.replace('/', normalSeparator).replace('\\', normalSeparator);
    }

    /**
     * Returns a file name having normalized all separator characters
     * to <code>File.separatorChar</code>
     *
     * @param fileName the <code>String</code> representing the file name/path
     * @return the normalized file name
     * @exception NullPointerException if <code>fileName</code> is null
     */
    public static String normalizeFileName(String fileName) {
	return normalizeFileName(fileName, File.separatorChar);
    }

    /**
     * Appends the platform-specific file separator to a path if one does not
     * already exist. This method uses File.separator as the separator.
     *
     * @param path The source path
     * @return The path, with a separator appended
     */
    public static String appendSeparator(String path) {
	return appendSeparator(path, File.separator);
    }

    /**
     * Appends the separator string to a path if one does not
     * already exist.
     *
     * @param path The source path
     * @param separator The separator to add
     * @return The path, with a separator appended
     */
    public static String appendSeparator(String path, String separator) {
	if ((path.length() > 0) &&
	    !path.endsWith("/") &&
	    !path.endsWith(File.separator))
	    path += separator;

	return path;
    }

    /**
     * Reformats a filepath to form that can be accurately evaluated based on
     * the test requested in comparePaths.
     */
    public static String canonizePath(String path) {
	String formattedPath = normalizeFileName(path);

	String doubleSeparator = File.separator + File.separator; 
	int pos = formattedPath.lastIndexOf(doubleSeparator);
	while (pos != -1 && pos != 0) {
	    formattedPath = formattedPath.substring(0, pos + 1) + formattedPath.substring(pos + 2);
	    pos = formattedPath.lastIndexOf(doubleSeparator);
	}

        boolean checkPath = true;

        while(checkPath) {
	    checkPath = false;
            StringBuffer buf = new StringBuffer();

            for(int i = 0; i < formattedPath.length(); i++) {
                if(formattedPath.charAt(i) != File.separatorChar) {
                    buf.append(formattedPath.charAt(i));
                }
                else if (formattedPath.length() != i+1 &&
                          formattedPath.charAt(i+1) == '.') {
                    if(formattedPath.length() == i+2 ||
                        formattedPath.charAt(i+2) == File.separatorChar) {
                        // we've got a "/." that can be eliminated.
                        i++;
                    }
                    else if(formattedPath.charAt(i+2) == '.' &&
                              (formattedPath.length() == i+3 ||
                                formattedPath.charAt(i+3) == File.separatorChar)) {
                        // we have a "/.."
                        String partialPath = buf.toString();
                        String parentPath = getParent(partialPath);

                        if(parentPath == null) {
                          parentPath = partialPath;
                        }
                        if (parentPath.endsWith(File.separator))
                            parentPath = parentPath.substring(0, parentPath.length()-1);
                        buf = new StringBuffer(parentPath);
                        // skip over the "/.."
                        i = i + 2;
                        checkPath = true;
                    }
                    else {
                        // not preceding an actual "." so plop it down
                        buf.append(formattedPath.charAt(i));
                    }
                }
                else {
                    buf.append(formattedPath.charAt(i));
                }
            }
	    formattedPath = buf.toString();
	}
	if (formattedPath.endsWith(File.separator))
	    formattedPath = formattedPath.substring(0, formattedPath.length()-1);
        return formattedPath;
    } 


    /**
     * Compares two filepaths.
     */
    public static boolean comparePaths(String path1, String path2) {
	if (path1 == null || path2 == null)
	    return false;

	String reformattedPath1 = canonizePath(path1);
	String reformattedPath2 = canonizePath(path2);

	if (!isFileSystemCaseSensitive)
	    return reformattedPath1.equalsIgnoreCase(reformattedPath2);
	else
	    return reformattedPath1.equals(reformattedPath2);
    }

    /**
     * Copies bytes from the <code>InputStream</code> to the <code>OutputStream</code>.
     * This method does not close either the input or the output stream. It
     * assumes they are still being used.
     *
     * @param in InputStream to read bytes to copy
     * @param out OutputStream to write bytes
     * @return number of bytes copied from <code>in</code> to <code>out</code>
     * @exception IOException if an I/O error occurs
     * @see #copy(int, InputStream, OutputStream)
     */
    public static int copy(InputStream in, OutputStream out) throws IOException {
        return copy(16384, in, out);
    }

    /**
     * Copies bytes from the <code>InputStream</code> to the <code>OutputStream</code>.
     * This method does not close either the input or the output stream. It
     * assumes they are still being used.
     *
     * @param bufSize size of the buffer used in copying
     * @param in InputStream to read bytes to copy
     * @param out OutputStream to write bytes
     * @param length number of bytes to copy
     * @return number of bytes copied from <code>in</code> to <code>out</code>
     * @exception IOException if an I/O error occurs
     * @see #copy(InputStream, OutputStream)
     */
    public static int copy(int bufSize, InputStream in, OutputStream out, int length) throws IOException {
	return (int)copy(bufSize, in, out, (long)length);
    }

    /**
     * Copies bytes from the <code>InputStream</code> to the <code>OutputStream</code>.
     * This method does not close either the input or the output stream. It
     * assumes they are still being used.
     *
     * @param bufSize size of the buffer used in copying
     * @param in InputStream to read bytes to copy
     * @param out OutputStream to write bytes
     * @param length number of bytes to copy
     * @return number of bytes copied from <code>in</code> to <code>out</code>
     * @exception IOException if an I/O error occurs
     * @see com.installshield.boot.CoreFileUtils#copy(InputStream, OutputStream)
     */
    public static long copy(int bufSize, InputStream in, OutputStream out, long length) throws IOException {
	// the default is to return zero, so if we have been given invalid parameters,
	// exit early
	long totalRead = 0;
	int read = 0;
	if (length > 0) {
	    // don't use more bytes in the buffer than is in the stream
	    if (bufSize > length)
		bufSize = (int)length;
	    byte buf[] = new byte[bufSize];
	    boolean finished = false;
	    while (!finished && (read = in.read(buf)) != -1) {
		out.write(buf, 0, read);
		totalRead += read;
		long sizeRemaining = length - totalRead;
		// if we have read all we need to read, then we are finished
		if (sizeRemaining <= 0) {
		    finished = true;
		}
		// the amount requested is still more than the buffer can hold, so continue
		// with the buffer as is
		else if (sizeRemaining >= bufSize) {
		}
		else {
		    // amount requested will not fill the buffer, so we have to resize the
		    // buffer for the last copy
		    bufSize = (int)sizeRemaining;
		    buf = new byte[bufSize];
		}
	    }
	}
	return totalRead;
    }

    /**
     * Copies bytes from the <code>InputStream</code> to the <code>OutputStream</code>.
     * This method does not close either the input or the output stream. It
     * assumes they are still being used.
     *
     * @param in InputStream to read bytes to copy
     * @param out OutputStream to write bytes
     * @param bufSize size of the buffer used in copying
     * @return number of bytes copied from <code>in</code> to <code>out</code>
     * @exception IOException if an I/O error occurs
     */
    public static int copy(int bufSize, InputStream in, OutputStream out) throws IOException {
	long totalRead = 0;
	int read = 0;
	byte buf[] = new byte[bufSize];
	while ((read = in.read(buf)) != -1) {
	    out.write(buf, 0, read);
	    totalRead += read;
	}
	return (int)totalRead;
    }

    /**
     * Close a stream. Does nothing if <code>in</code> is <code>null</code>
     */
    public static void close(InputStream in) {
	if (in == null)
	    return;
	try {
	    in.close();
	}
	catch(IOException ioe) {
	}
    }

    /**
     * Close a stream. Does nothing if <code>out</code> is <code>null</code>
     */
    public static void close(OutputStream out) {
	if (out == null)
	    return;
	try {
	    out.close();
	}
	catch(IOException ioe) {
	}
    }

    /**
     * Returns the case-sensitivity of the underlying file system.
     *
     * @return true if the file system is case-sensitive
     */
    public static boolean isFileSystemCaseSensitive() {
	return isFileSystemCaseSensitive;
    }

}
