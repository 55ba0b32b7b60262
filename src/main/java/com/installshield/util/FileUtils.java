package com.installshield.util;

import com.installshield.boot.CoreFileUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Vector;

/**
 * File utility methods extending CoreFileUtils, including temporary file
 * management, partition lookup and simple file reading helpers.
 */
public class FileUtils extends CoreFileUtils {
	// the TempFileOwners providing temporary file names
	private static Vector tempFileOwners = new Vector();
	private static LockedFilesHandler lockedFilesHandler = null;

    /**
     * Allows registration of a LockedFilesHandler implementation to handle
     * files locked at deletion time.  Only one LockedFilesHandler implementation
     * can be set.  Subsequent calls have no effect.
     * 
     * @param h the LockedFilesHandler implementation
     */
    public static void setLockedFilesHandler(LockedFilesHandler h) {
        if (lockedFilesHandler == null) 
            lockedFilesHandler = h;
        else if (System.getProperty("is.debug") != null) 
            System.out.println("locked file handler already set");
        
    }

    /**
     * Returns the currently registered LockedFilesHandler implementation, if any.
     * 
     * @return the currently registered LockedFilesHandler implementation
     */
    public static LockedFilesHandler getLockedFilesHandler() {
        return lockedFilesHandler;
    }

	/**
	 * This utility has <b>-temp</b> option to retrieve
	 * the temp directory location.
	 */
	public static void main (String args[]) {
		if (args.length == 0) {
			System.err.println("use: FileUtils [options]");
			System.err.println("\noptions:\n");
			System.err.println("   -temp : prints the temporary directory for the current JVM");
		}
		else {
			for (int i = 0; i < args.length; i++) {
				if (args[i].equals("-temp"))
					System.out.println(getTempDir());
				else {
					System.err.println("Unknown option: " + args[i]);
					System.exit(-1);
				}
			}
		}
	}
	
	/**
	 * Adds the specified TempFileOwner to the list of known
	 * owners of temporary files.
	 *
	 * @param owner the temp file owner
	 */
	public static void addTempFileOwner(TempFileOwner owner) {
		tempFileOwners.addElement(owner);
	}
	
	
	/**
	 * Removes the specified TempFileOwner from the list of known
	 * owners of temporary files.
	 *
	 * @param owner the temp file owner
	 */
	public static void removeTempFileOwner(TempFileOwner owner) {
		tempFileOwners.removeElement(owner);
	}
	
	
	/**
	 * Returns the Enumeration of TempFileOwners.
	 */
	public static Enumeration tempFileOwners() {
		return tempFileOwners.elements();
	}
	
	
	/**
	 * Clears the list of TempFileOwners.
	 */
	public static void clearTempFileOwners() {
		tempFileOwners.removeAllElements();
	}


	/**
	 * Decodes the specified encoded bytes byte by byte. The first eight
	 * bytes carry the length of the decoded data.
	 *
	 * @param in the encoded bytes
	 * @return the decoded bytes
	 */
	public synchronized static byte[] decodeBytes(byte[] in) throws IOException {
		if (in == null)
			throw new IllegalArgumentException("in cannot be null");
		
		if (in.length < 8)
			throw new IOException("bytes cannot be decoded");
		
		byte bytes[] = new byte[6];
		
		bytes[0] = (byte) ((((in[0] - ' ') & 63) << 2) | (((in[1] - ' ') & 63) >> 4));
		bytes[1] = (byte) ((((in[1] - ' ') & 63) << 4) | (((in[2] - ' ') & 63) >> 2));
		bytes[2] = (byte) ((((in[2] - ' ') & 63) << 6) | ((in[3] - ' ') & 63));
		
		bytes[3] = (byte) ((((in[4] - ' ') & 63) << 2) | (((in[5] - ' ') & 63) >> 4));
		
		int outSize = (0xFF & bytes[0]) << 24 | (0xFF & bytes[1]) << 16 | (0xFF & bytes[2]) << 8 | (0xFF & bytes[3]);
		
		if (outSize < 0)
			throw new IOException("bytes cannot be decoded");
		
		byte out[] = new byte[outSize];
		
		int nextIn = 8;
		int nextOut = 0;
		
		while (nextOut < outSize) { 
			
			// read in next 4 chars
			byte inBlock[] = new byte[4];
			for (int i = 0; i < inBlock.length; i++) {
				if (nextIn < in.length)
					inBlock[i] = in[nextIn++];
				else
					inBlock[i] = 0;
			}
			
			// convert to 3 bytes
			
			// 1st
			out[nextOut++] = (byte) ((((inBlock[0] - ' ') & 63) << 2) | (((inBlock[1] - ' ') & 63) >> 4));
			
			if (nextOut < outSize) {
				// 2nd
				out[nextOut++] = (byte) ((((inBlock[1] - ' ') & 63) << 4) | (((inBlock[2] - ' ') & 63) >> 2));
				
				if (nextOut < outSize) {
					// 3rd
					out[nextOut++] = (byte) ((((inBlock[2] - ' ') & 63) << 6) | ((inBlock[3] - ' ') & 63));
				}
			}
		}
		
		return out;
	}


	/**
	 * Decodes the specified encoded string byte by byte rather
	 * than char by char.
	 *
	 * @param s the encoded string
	 * @return the decoded bytes
	 */
	public synchronized static byte[] decodeBytes(String s) throws IOException {
		byte bytes[] = new byte[s.length()];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) s.charAt(i);
		}
		
		return decodeBytes(bytes);
	}


	/**
	 * Returns an Enumeration of all the temporary files.
	 *
	 * @return Enumeration of temp file names (String)
	 */
	public static Enumeration tempFiles() {
		return getTempFiles().elements();
	}
	
	
	/**
	 * Deletes all the temporary files. The string
	 * array of returned Strings contains the name of any files
	 * or directories that could not be removed.
	 *
	 * @return the array of files or directories that could not be removed
	 */
	public static String[] deleteTempFiles() {
		// owners can do their own cleanup
		Enumeration e = tempFileOwners();
		
		while(e.hasMoreElements()) {
			((TempFileOwner) e.nextElement()).closeTempFile();
		}

		Vector directories = new Vector();
		Vector locked = new Vector();
		Enumeration e1 = tempFiles();
		while (e1.hasMoreElements()) {
			String fileName = (String) e1.nextElement();
			File f = new File(fileName);
			if (f.isFile()) {
				if (! f.delete())
					locked.addElement(f.getAbsolutePath());
			}
			else if (f.isDirectory())
				directories.addElement(fileName);
		}
		
		// now we need to delete all directories.  Since there may
		// be dependencies (one directory may be contained in another
		// directory), keep retrying until no further directory can
		// be deleted.
		boolean deletedOne;
		do {
			deletedOne = false;
			for (int i = 0; ! deletedOne && i < directories.size(); i++) {
				String dirName = (String) directories.elementAt(i);
				
				if (deleteDirectory(dirName)) {
					deletedOne = true;
					directories.removeElementAt(i);
				}
			}
		} while (deletedOne);

		for (int i = 0; i < directories.size(); i++)
			locked.addElement((String) directories.elementAt(i));
		
		Vector failed = new Vector();
		if (lockedFilesHandler != null) {
			String[] lockedFiles = new String[locked.size()];
			locked.copyInto(lockedFiles);
			lockedFilesHandler.deleteLockedFiles(lockedFiles);
		}
		else {
			for (int i = 0; i < locked.size(); i++) {
				String lockedFile = (String) locked.elementAt(i); 
				failed.addElement(lockedFile);
			}
		}

		resetCurrentTempDir();
		
		String[] ret = new String[failed.size()];
		failed.copyInto(ret);
		return ret;
	}
	
	
	public static boolean deleteDirectory(String dirName) {
		File dir = new File(dirName);

		if (dir.isDirectory()) {
			String[] list = dir.list();
			for (int i = 0; i < list.length; i++) {
				String fileName = createFileName(dirName, list[i]);
				File file = new File(fileName);
				if (file.isFile()) {
					file.delete();
				}
				else if (file.isDirectory()) {
					deleteDirectory(fileName);
				}
			}
		}
		return dir.delete();
	}
	
	
	/**
	 * Removes the terminal path separator from the specified
	 * pathname, if any.
	 *
	 * @param path the pathname
	 * @return the pathname without a terminal path separator
	 */
	public static String removeTerminalSeparator(String path) {
		String tempPath = path;
		
		while (tempPath.length() > 0 && (tempPath.endsWith("/") || tempPath.endsWith(File.separator))) {
			tempPath = tempPath.substring(0, tempPath.length() - 1);
		}
		
		
		return tempPath;
	}
	
	/**
	 * Returns the value from the specified array of pathnames that
	 * corresponds to the most-specific part of the path prefixing
	 * the specified absolute path.
	 *
	 * @param absolutePath the absolute path that we are searching for
	 * @param partitionNames array of pathnames
	 * @return matching partition name
	 */
	public static String getPartitionName(String absolutePath, String[] partitionNames) {
		return getPartitionName(absolutePath, partitionNames, "");
	}
	
	
	/**
	 * Returns the value from the specified array of pathnames that
	 * corresponds to the most-specific part of the path prefixing
	 * the specified absolute path.
	 *
	 * @param absolutePath the absolute path that we are searching for
	 * @param partitionNames array of pathnames
	 * @param defaultPartition name to use if we cannot find a partition match
	 * @return matching partition name
	 */
	public static String getPartitionName(String absolutePath, String[] partitionNames, String defaultPartition) {
		String convertedPath;
		
		// be sure we are working with a canonical absolute path
		try {
			convertedPath = new File(absolutePath).getCanonicalPath();
		}
		catch (Exception genErr) {
			if (System.getProperty("is.debug") != null) {
				System.out.println("FileUtils.getPartitionName(): Problem converting path to canonical form: " + absolutePath);
				genErr.printStackTrace();
			}
			
			convertedPath = absolutePath;
		}
		
		// convert the OS's file separator to '/'
		String path = convertedPath.replace(File.separatorChar, '/');
		
		// be sure that partitionNames are separator terminated to ensure that
		// we get the best match
		String[] partitions = (String[]) partitionNames.clone();
		for (int j = 0; j < partitions.length; j++) {
			partitions[j] = appendSeparator(partitions[j]);
			partitions[j] = partitions[j].replace(File.separatorChar, '/');
		}

		Vector matches = new Vector();
		
		// look for paths that match the string exactly
		getPartitionMatches(path, partitions, matches);
		
		// append '/' and repeat search
		// we do this so that '/opt' won't match '/opt2'
		path = appendSeparator(path).replace(File.separatorChar, '/');
		getPartitionMatches(path, partitions, matches);
		
		// now find the longest match
		String mapped;
		if (matches.size() == 0 && !defaultPartition.equals(""))
			mapped = defaultPartition;
		else {
			mapped = convertedPath;
			int maxLength = 0;
			
			for (int i = 0; i < matches.size(); i++) {
				String vol = partitionNames[((Integer) matches.elementAt(i)).intValue()];
				if (vol.length() > maxLength) {
					mapped = vol;
					maxLength = vol.length();
				}
			}
		}
		
		return mapped;
	}
	
	
	private static void getPartitionMatches(String path, String[] partitions, Vector matches) {
		boolean evaluateCase = isFileSystemCaseSensitive();
		
		for (int i = 0; i < partitions.length; i++) {
			if ((evaluateCase == true) && (path.startsWith(partitions[i]))) {
				matches.addElement(new Integer(i));
			} else if ((evaluateCase == false) && (path.toUpperCase().startsWith(partitions[i].toUpperCase()))) {
				matches.addElement(new Integer(i));
			}
		}
	}
	
	
	/**
	 * Returns a string, formatted for locale, containing the
	 * specified number of bytes.
	 *
	 * @param bytes number of bytes
	 * @return formatted string
	 */
	public static String formatSizeAsBytes(long bytes) {
		String UINT_MB = LocalizedStringResolver.resolve("com.installshield.wizard.i18n.WizardResources", "MB");
		String UINT_KB = LocalizedStringResolver.resolve("com.installshield.wizard.i18n.WizardResources", "KB");
		
		double sizeDouble = (double) bytes;
		
		double MB = 1024*1024;
		
		double base = 0;
		
		String unitString = null;
		
		if (bytes > MB) {
			base = sizeDouble / MB;
			unitString = UINT_MB;
		} else {
			base = sizeDouble / 1024;
			if ((base < 1) && (base > 0)) {
				base = 1;
			}
			unitString = UINT_KB;
		}
		
		String pattern = "{0,number,#0.#} {1}";
		
		return MessageFormat.format(pattern, new Object[] {new Double(base), unitString });
	}
	
	
	/**
	 * Returns the name from the specified file.  The path is
	 * removed from the name.
	 *
	 * @param fileName file name
	 * @return name without path
	 */
	public static String getName(String fileName) {
		return new File(normalizeFileName(fileName)).getName();
	}

	/**
	 * If the file system of the platform is case sensitive, then
	 * we perform a regular string comparison.  Otherwise, we
	 * perform a case-insensitive file comparison.
	 *
	 * @return the result of comparing the files
	 */
	public static boolean compareFileNames(String name1, String name2) {
		if (name1 == null || name2 == null)
			return false;

		if (isFileSystemCaseSensitive())
			return (name1.equals(name2));
		else
			return (name1.equalsIgnoreCase(name2));
	}
	
	public static boolean compareBytes(byte[] b1, byte[] b2) {
		if (b1.length != b2.length) {
			return false;
		}
		else {
			for (int i = 0; i < b1.length; i++) {
				if (b1[i] != b2[i]) {
					return false;
				}
			}
		}
		
		return true;
	}
	
	
	/**
	 * Reads an InputStream fully and returns the byte content in a byte array.
	 *
	 * @param in the InputStream
	 * @return the byte content
	 */
	public static byte[] readFully(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		
		copy(in, out);
		
		out.flush();
		
		return out.toByteArray();
	}
	
	
	/**
	 * Performs a simple check to determine whether the file is Unicode.
	 *
	 * @param file the file to check
	 * @return is the file Unicode?
	 */
	public static boolean isFileUnicode(File file) {
		boolean isUnicode = false;
		int maxSize = 1024;

		if (file.exists()) {
			FileInputStream in = null;

			try {
				in = new FileInputStream(file);
				int c;

				if ((c = in.read()) != -1 && c == 0xFF) {
					c = in.read();
					isUnicode = (c != -1 && c == 0xFE);
				}
				else {
					// test maxSize bytes
					int i = 0;

					while (i < maxSize &&
						   !isUnicode &&
						   c != -1) {
						isUnicode = (c == 0);
						c = in.read();
						i++;
					}
				}
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			finally {
				if (in != null)
					close(in);
			}
		}

		return isUnicode;
	}

	/**
	 * Reads a text file and returns a string.
	 */
	public static String readTextFromFile(String fileName, String encoding) {
		String retStr = null;
		FileInputStream in  = null;
		ByteArrayOutputStream out = null;

		try {

			File file = new File(fileName);

			if ( file.exists() ) {
				in = new FileInputStream(fileName);
				out = new ByteArrayOutputStream();

                copy(in,out);

                if ((encoding != null) && (encoding.trim().length() > 0)) {
                    retStr = new String(out.toByteArray(), encoding);
                }
                else {
                    retStr = new String(out.toByteArray());
                }
			}
		}
		catch (IOException ioe) {
            ioe.printStackTrace();
		}
		finally {
			close(in);
			close(out);
		}
		return retStr;
	}

    public static String getUniversalTempDir() {
        return getIsjeTempDir();
    }
}
