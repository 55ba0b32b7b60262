package com.installshield.boot.streamhandler;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * An implementation of URLConnection used by the ISMPFileURLStreamHandler
 * and the ArchiveURLStreamHandler.
 */
class FileURLConnection extends URLConnection {
    private File file;

    FileURLConnection(URL url, File file) {
        super(url);
        this.file = file;
    }

    /**
     * Method connect defined in URLConnection.
     * 
     * @see URLConnection#connect
     */
    public void connect() {
    }

    /**
     * Method getInputStream defined in URLConnection.
     * @exception IOException thrown if an I/O error occurs
     * @return A URL input stream
     */
    public InputStream getInputStream() throws IOException {
        if (!file.isDirectory()) {
            return new FileInputStream(file);
        } else {
            return new ByteArrayInputStream(new byte[0]);
        }
    }

    /**
     * Method getContentType defined in URLConnection. Returns hard-coded
     * "image/gif" or "image/jpg", based on simple string matching.
     */
    public String getContentType() {
        String name = file.getAbsolutePath().toUpperCase();
        if (name.endsWith(".GIF")) {
            return "image/gif";
        } else if (name.endsWith(".JPG") || name.endsWith(".JPEG")) {
            return "image/jpg";
        } else {
            return null;
        }
    }

}
