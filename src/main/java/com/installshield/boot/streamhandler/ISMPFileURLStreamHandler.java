package com.installshield.boot.streamhandler;

import com.installshield.boot.CoreFileUtils;
import com.installshield.boot.CoreURLUtils;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

/**
 * The ISMPFileURLStreamHandler class is a URLStreamHandler to read a single, non-archived
 * file.  URLs that use this handler look like
 * <code>ismpfile:&lt;urlPath&gt;</code>
 *
 * The data of the file will be returned just as it is stored i.e., it will not be
 * decompressed if stored in compressed form.  Pseudo-directories can be contained in
 * the URL and are seperated with a "/" much like regular files.
 *
 */
public class ISMPFileURLStreamHandler extends URLStreamHandler {

    /**
     * The protocol associated with the handler, "ismpfile".
     */
    public static final String PROTOCOL = "ismpfile";

    /**
     * Create a URL connection for the specified URL.  The file referred to by
     * the URL must exist in the file system.
     * 
     * @return URLConnection with the URL being referenced
     * @exception IOException thrown if the file referenced by the URL does not
     *                exist.
     */
    protected URLConnection openConnection(URL u) throws IOException {
        // decode the URL path and canonize it
        String fileName = CoreFileUtils.canonizePath(CoreURLUtils.decode(u.getFile()));
        
        File f = new File(fileName);
        if (f.exists()) {
            FileURLConnection fileConnection = new FileURLConnection(u, f);
            return fileConnection;
        } else {
            throw new IOException("File does not exist: " + f);
        }
    }
}
