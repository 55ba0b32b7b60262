package com.installshield.boot;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * This class implements ZIP-related functionality.
 */
public class CoreZipUtils {

    /**
     * Creates a wrapper for the specified <code>InputStream</code> that will provide
     * access to the stream on a ZIP-entry basis, so that it can be used as the
     * source of operations such as <code>CoreFileUtils.copy()</code>.
     */
    public static InputStream createZipInputStream(InputStream in) {
	return new ZipInputStreamWrapper(in);
    }

    /**
     * Closes a ZIP stream in the correct way. While one may naively use 
     * <code>ZipOutputStream</code>'s <code>finish()</code> and <code>close()</code>
     * methods directly, there is a subtle problem with doing so if no entries
     * were written via <code>putNextEntry()</code>. If no entries are written,
     * calling <code>finish()</code> will result in a <code>ZipException</code> being
     * thrown with the message <code>"ZIP file must have at least one entry"</code>.
     * This is unfortunate, as no entries really was intentional, and the ZIP out
     * stream should be allowed to be closed cleanly. This method provides a 
     * work-around for this situation.
     */
    public static void closeZipStream(ZipOutputStream zipOut) throws IOException {
	try {
	    zipOut.finish();
	    zipOut.close();
	}
	catch (ZipException e) {
	    // don't worry about the empty ZIP case
	    if (!e.getMessage().startsWith("ZIP file must have at least one entry")) {
		throw (e);
	    }
	}
    }
    
     /**
     * Strips leading "file:" protocol prefixes from an URL spec
     * Beware this only removes LEADING protocol info and will leave in place intervening info! 
     * @param path The path from which the URL info is to be stripped
     * @return the working path stripped of any leading "file:" prefixes
     */
    public static String removeProtocols (String path) {  
	
	String cleanPath = path;
	boolean isClean = false;
	
	while( !isClean ) {
		
		if(cleanPath.startsWith("file:")) {
			
			// Removes the 5 characters of "file:" and repeats, so "file:file:/x" becomes "/x".
			cleanPath = (cleanPath.substring(5));
			
		} else {
			
			isClean = true;
			
		}
	}
	
	return cleanPath;
    }

    /**
     * Cleans the given <code>ZipEntry</code> name so that it is a relative 
     * file path, with forward slashes for separators, and redundant separators
     * removed.
     *
     * @param entry the entry to clean up
     * @return the cleaned-up ZIP entry string
     */
    public static String cleanZipEntry(String entry) {
        entry = entry.replace(File.separatorChar, '/');

        char[] s = new char[entry.length()];
        int nexts = 0;

        for (int i = 0; i < s.length; i++) {
            char cur = entry.charAt(i);
            switch (cur) {
            default:
                    // Only a separator at index 0 is dropped. The inner loop then skips any run of
                    // '/', so "//a//b" becomes "a/b".
                    if (i > 0 || cur != '/') {
                        s[nexts++] = cur;
                    }
                    // skip adjacent '/'
                    for (; i < s.length-1 && cur == '/' && entry.charAt(i+1) == '/'; i++) ;
            }   
        } 
	return new String(s, 0, nexts);     
    }

    /**
     * Returns whether the zip file at the given path has any entries.
     *
     * @param fileName file containing zip data
     * @return false if the zip file is a valid zip 
     *				with at least one entry inside the archive
     */
    public static boolean isZipEmpty( String fileName ) {
        
		boolean isEmpty = true;
		ZipInputStream zipIn;
		FileInputStream fileIn = null;

		try {
	    
			fileIn = new FileInputStream(fileName);
	    	zipIn = new ZipInputStream(fileIn);

			// Only the first entry is read. A missing or unreadable file counts as empty.
			if(zipIn.getNextEntry() != null) {

		    	isEmpty = false;
			}

			zipIn.close(); // ignore zip file entries
		} 
		catch (IOException ioErr) {

			try {

				if ( fileIn != null )
	    			fileIn.close();
			}
			catch (IOException e) {
			}

	    	isEmpty = true;
		}

        return isEmpty;
    }
    
    /**
     * This returns the sum total of each ZipEntry size
     * @param fileName name of zip file to get size for
     */
    public static long getUncompressedSize(String fileName) {

		long expandedSize = 0;
		ZipFile zipFile = null;

		try {

	    	zipFile = new ZipFile(fileName);
	    	Enumeration enums = zipFile.entries();

	    	while (enums.hasMoreElements()) {

				ZipEntry currEntry = (ZipEntry)enums.nextElement();
				expandedSize += currEntry.getSize();
			}
		} 
		catch(IOException ioErr) {

	    	// Any I/O error yields 0, which cannot be told apart from an archive whose entries
	    	// hold no data.
	    	expandedSize = 0;
		}
		finally {

	    	try {
			
				if(zipFile != null) {
				
					zipFile.close();
				}
			}
	    	catch(Exception ignore) {
			}
		}

		return expandedSize;
    }

    /**
     * Unzips a file from a given URL to a given location on disk.
     *
     * @param unpackLocation absolute path to where the input file should be unzipped to
     * @param zipURL the URL of the file resource to unzip
     * @exception IOException if an I/O error occurs
     */
    public static void uncompress (String unpackLocation, URL zipURL) throws IOException {

	boolean isEmpty = true;
	InputStream resourceIn = zipURL.openStream();
	ZipInputStream zipIn = null;
	ZipEntry ze = null;

	try {

	    zipIn = new ZipInputStream(resourceIn);

	    // The first entry is read before the unpack directory is touched, so an empty archive
	    // returns without creating anything. A non-null ze is carried into the extraction loop.
	    if((ze = zipIn.getNextEntry()) != null) {
	    
		isEmpty = false;
	    }
	    else {
			try {
		    	zipIn.close();
			}
			catch (IOException e) {
			}
	    }
	}
	catch (IOException ioErr) {
	    
	    try {
		resourceIn.close();
	    }
	    catch (IOException ie) {
	    }
	    // On a failure here, only the URL stream is closed and the original error is rethrown.
	    throw ioErr;
	}


	if ( isEmpty ) {
	    return;
	}

	File unpackDir = new File(CoreFileUtils.createFileName(unpackLocation, null));

	try {
	    
	    while ( ze != null ) {
		
		String entryName = ze.getName();
		// Both separator styles are mapped to the local one, so archives written with either '/'
		// or '\' unpack to the same layout.
		entryName = entryName.replace('/', File.separatorChar);
		entryName = entryName.replace('\\', File.separatorChar);

		String fileName = CoreFileUtils.createFileName(unpackLocation, entryName);

		File file = new File(fileName);
		// Checked before anything is created or written, so an entry whose name resolves outside
		// the unpack directory, such as "../x", stops the whole extraction with an IOException.
		if (!isWithinDirectory(unpackDir, file)) {
			throw new IOException("zip entry " + ze.getName() + " is outside of " + unpackDir.getPath());
		}
		if ( ze.isDirectory() ) {
				CoreFileUtils.createDirs(file);
		}
		else {
			// ensure the file's parent directory exists
			String parentDir = CoreFileUtils.getParent(fileName);			   
			if (parentDir != null) {
				File pd = new File(parentDir);
				CoreFileUtils.createDirs(pd);
			}
			
			FileOutputStream fileOut = null;
			try {
				fileOut = new FileOutputStream(fileName);
				InputStream entryIn = CoreZipUtils.createZipInputStream(zipIn);
				CoreFileUtils.copy(entryIn, fileOut);    
			}
			finally {    
				try {
					if(fileOut != null) {                 
						fileOut.close();
				}
				}
				catch(Exception ignore) {
				}
			}
		}

		// The current entry is closed before the next one is read, so each loop pass starts at a
		// fresh entry header.
		zipIn.closeEntry();
		ze = zipIn.getNextEntry();
	    }
	}
	finally {
		try {
			if ( zipIn != null ) {
				zipIn.close();
			}
		}
		catch (Exception e) {
		}
	}
    }

    /**
     * Compresses a directory specified by <code>dirName</code>, into a file specified by
     * <code>zipFileName</code>
     * @param zipFileName name of zip file to create
     * @param dirName name of the directory to zip up
     * @exception IOException if an I/O error occurs
     */
    public static void compressDirectory(String zipFileName, String dirName) throws IOException {
	File zipFile = new File(zipFileName);
	File dir = new File(dirName);
	// An existing destination is never overwritten.
	if (zipFile.exists())
	    throw new IOException("destination file (" + zipFileName + ") exists");
	if (!dir.exists())
	    throw new IOException("compress directory (" + dirName + ") does not exist");
	if (!dir.isDirectory())
	    throw new IOException("compress directory (" + dirName + ") is not a directory");

	// make sure output file's parent exists
	String parentDir = CoreFileUtils.getParent(zipFileName);
	if (parentDir != null)
	    CoreFileUtils.createDirs(new File(parentDir));

	FileOutputStream fileOut = null;
	ZipOutputStream zipOut = null;
	try {
	    fileOut = new FileOutputStream(zipFileName);
	    zipOut = new ZipOutputStream(fileOut);
	    // The empty relative name makes top-level files become entries with no directory prefix.
	    compressDirectoryContents(zipOut, "", dirName);
	    zipOut.flush();
	    zipOut.finish();
	    zipOut.close();
	}
	finally {
	    if (zipOut != null) {
		try {
		    zipOut.close();
		}
		catch (Exception ignore) {
		}
	    }
	    if (fileOut != null) {
		try {
		    fileOut.close();
		}
		catch (Exception ignore) {
		}
	    }
	}
    }

    private static boolean isWithinDirectory(File baseDir, File target) throws IOException {
	// Canonical paths resolve ".." segments and links, so the prefix test compares real locations.
	String basePath = baseDir.getCanonicalPath();
	String targetPath = target.getCanonicalPath();
	if (targetPath.equals(basePath))
	    return true;
	// The trailing separator keeps a sibling with a shared prefix from matching. With base
	// "/tmp/out", the target "/tmp/out2/a" fails against "/tmp/out/", while "/tmp/out/a" passes.
	if (!basePath.endsWith(File.separator))
	    basePath += File.separator;
	return targetPath.startsWith(basePath);
    }

    private static void compressDirectoryContents(ZipOutputStream zipOut, String relDirName, String baseDirName) throws IOException {
	
	File dir = new File(CoreFileUtils.createFileName(baseDirName, relDirName));
	String[] contents = dir.list();
	// A null listing is treated as having no contents.
	for (int i = 0; contents != null && i < contents.length; i++) {
	    String relResName = (relDirName.equals("") ? contents[i] : relDirName + "/" + contents[i]);
	    String fullResName = CoreFileUtils.createFileName(baseDirName, relResName);
	    File resFile = new File(fullResName);
	    
	    // Only regular files get entries. Everything else is recursed into, so empty directories
	    // leave no trace in the archive.
	    if (resFile.isFile()) {
		// entry names use forward slashes without adjacent separators
		String entryName = cleanZipEntry(relResName);
		
		ZipEntry entry = new ZipEntry(entryName);
		zipOut.putNextEntry(entry);
		
		FileInputStream fileIn = null;
		try {
		    fileIn = new FileInputStream(fullResName);
		    CoreFileUtils.copy(fileIn, zipOut);
		    zipOut.closeEntry();
		}
		finally {
		    if (fileIn != null) {
			try {
			    fileIn.close();
			}
			catch (IOException ignore) {
			}
		    }
		}
	    }
	    else { 
		compressDirectoryContents(zipOut, relResName, baseDirName);
	    }
	}
    }

}
