package com.installshield.boot.streamhandler;

import com.installshield.boot.CoreZipUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * The ZipURLConnection class is a connection to an entry in a ZIP file.  This
 * connection handles its own decompression of the ZIP entry, meaning that one
 * can operate on a ZIP file without directly invoking the ZIP decompression
 * libraries.
 */
class ZipURLConnection extends URLConnection {

    private static Hashtable openFiles = new Hashtable();

    private static ZipFile getZipFile(String fileName) throws IOException {
	ZipFile file = (ZipFile)openFiles.get(fileName); 
	if ( file == null )
	    openFiles.put(fileName, file = new ZipFile(fileName));

	return file;
    }

    /**
     * Close all opened ZIP files so the caller can access them.
     */
    public static void closeAllOpenFiles(String fileName) throws IOException {
	for ( Enumeration e = openFiles.elements(); e.hasMoreElements(); )
	    ((ZipFile)e.nextElement()).close();

	openFiles.clear();
    }

    /**
     * Close the desired ZIP file.
     */
    public static void closeOpenFile(String fileName) throws IOException {
	ZipFile file = (ZipFile)openFiles.get(fileName);
	if ( file != null ) {
	    file.close();
	    openFiles.remove(fileName);
	}
    }

    private String fileName;
    private String entryName;
    private ZipFile zipFile = null;

    ZipURLConnection(URL url, String fileName, String entryName) {
        super(url);
        this.fileName = fileName;
	this.entryName = CoreZipUtils.cleanZipEntry(entryName);
    }

    /**
     * Does nothing; the ZIP file is opened when the input stream is requested.
     * 
     * @see java.net.URLConnection#connect
     */
    public void connect() {
    }

    /**
     * Get the input stream (decompressed) for this ZIP entry.
     * 
     * @exception IOException thrown if the ZIP entry cannot be read
     * @return input stream for the ZIP entry
     */
    public InputStream getInputStream() throws IOException {
	if ( zipFile == null )
	    zipFile = getZipFile(fileName);
	
        ZipEntry entry = zipFile.getEntry(entryName);
        if (entry == null) {
            throw new IOException("entry " + entryName + " does not exist in " + fileName);
        }

	return CoreZipUtils.createZipInputStream(zipFile.getInputStream(entry));
    }

    /**
     * Method getContentType defined in URLConnection. Returns hard-coded
     * "image/gif" or "image/jpg", based on simple string matching.
     */
    public String getContentType() {
        String name = entryName.toUpperCase();
        if (name.endsWith(".GIF")) {
            return "image/gif";
        } else if (name.endsWith(".JPG") || name.endsWith(".JPEG")) {
            return "image/jpg";
        } else {
            return null;
        }
    }

    protected void closeFile() throws IOException {
	if ( zipFile != null && fileName != null ) {
	    closeOpenFile(fileName);
	    zipFile = null;
	}
    }

}
