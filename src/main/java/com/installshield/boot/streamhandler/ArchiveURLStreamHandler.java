package com.installshield.boot.streamhandler;

import com.installshield.boot.CoreFileUtils;
import com.installshield.boot.CoreURLUtils;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * The ArchiveURLStreamHandler class is a stream handler for "archive" URLs.
 * <p>
 * An archive URL contains all the information necessary to retrieve an item
 * from a file based-system or a ZIP archive.  The "file" component of the URL
 * describes the nature of the resource and its location.
 * <p>
 * The format of an archive resource is: &lt;archive-file&gt;'+'&lt;resource-path&gt;.
 * For example, consider the following:
 * <pre>
 *   archive:d:/samples/foo.zip+A/B/blip.jpg
 * </pre>
 * This URL identifies a ZIP file called &quot;d:/samples/foo.zip&quot;
 * and points to a resource called &quot;A/B/blip.jpg&quot; within
 * the archive.
 * <pre>
 *   archive:d:/samples/foo.zip+
 * </pre>
 * This URL points to only the archive and could be used to get a &quot;handle&quot;
 * to the archive (zip file) itself.
 * <pre>
 *   archive:d:/samples/foo.zip
 * </pre>
 * This URL points to the archive as well, but a ZIP archive handler does not
 * understand that this refers to the archive itself (because there is no '+'
 * in the URL).
 * <p>
 * Resources in a ZIP archive are automatically decompressed before being
 * presented to the caller.
 * <p>
 * The ZIP file itself is opened and closed by reference to the "context"
 * of the archive handler.
 */
public class ArchiveURLStreamHandler extends URLStreamHandler {

    /**
     * The protocol associated with the handler, "archive".
     */
    public static final String PROTOCOL = "archive";

    private static Hashtable openConnections = new Hashtable();

	/**
	 * Create a archive URL connection for the specified URL.
	 *
	 * @param u A URL of the form archive:&lt;archive-file&gt;+&lt;resource-path&gt;
     * @return URLConnection an archive URL connection
     * @exception IOException thrown if the connection fails
	 */
	protected URLConnection openConnection(URL u) throws IOException {
        // the file component contains everything
        // the archive file is from the beginning to the last '+'
        // if there is no '+', the context is empty
        String file = CoreURLUtils.decodeArchiveURLPath(u.getFile());
        int plus = file.lastIndexOf('+');
        String context = (plus != -1) ? file.substring(0, plus) : "";
        context = CoreFileUtils.canonizePath(context);
        String fileName = (plus != -1) ? file.substring(plus + 1) : file;

        Hashtable contextConnections = (Hashtable) openConnections.get(context);
        if (contextConnections == null) {
            contextConnections = new Hashtable();
            openConnections.put(context, contextConnections);
        }
        
        // return the existing connection if this URL was opened before
        if ( contextConnections.containsKey(u) )
            return (URLConnection)contextConnections.get(u);
        
        File f = new File(context);
        if (f.isFile()) {
            ZipURLConnection zipConnection = new ZipURLConnection(u, context, fileName);
            contextConnections.put(u, zipConnection);
            return zipConnection;
        } else if (f.isDirectory()) {
            FileURLConnection fileConnection = new FileURLConnection(u, new File(context, fileName));
            contextConnections.put(u, fileConnection);
            return fileConnection;
        } else {
            throw new IOException("archive context " + f + " does not exist");
        }
	}

    /**
     * Close the ZIP files of all the URL connections associated with an archive.
     * The archive name is compared with the archive paths of the open connections.
     */
    public static void closeArchive(String archiveName) throws IOException {
        for (Enumeration archiveEnum = openConnections.keys(); archiveEnum.hasMoreElements(); ) {
            String openArchiveName = (String) archiveEnum.nextElement();
            if (CoreFileUtils.comparePaths(archiveName, openArchiveName)) {
                Hashtable archiveConnections = (Hashtable) openConnections.get(openArchiveName);
                for (Enumeration enums = archiveConnections.keys(); enums.hasMoreElements(); ) {
                    URLConnection connection = (URLConnection) archiveConnections.get(enums.nextElement());
                    if (connection instanceof ZipURLConnection) {
                        ZipURLConnection zipConnection = (ZipURLConnection) connection;
                        zipConnection.closeFile();
                    }
                }
            }
        }
    }

    /**
     * Close all open archive URL connections.
     */
    public static void closeAllArchives() {
        for (Enumeration enums = openConnections.keys(); enums.hasMoreElements(); ) {
            String archive = (String) enums.nextElement();
            try {
                closeArchive(archive);
            } catch (IOException e) {
                // ignore
            }
        }
    }
}
