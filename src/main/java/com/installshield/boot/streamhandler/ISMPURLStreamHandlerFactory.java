package com.installshield.boot.streamhandler;

import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;

/**
 * The ISMPURLStreamHandlerFactory class is a factory for various custom archive and
 * resource stream handlers.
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
 * <p>
 * The ISMPFileURLStreamHandler is also returned by this factory.
 * This handler is for returning a single non-archived file.  URLs that use this handler look like
 * <code>ismpfile:&lt;urlPath&gt;</code>
 * <p>
 * The data of the file will be returned just as it is stored i.e., it will not be
 * decompressed if stored in compressed form.  Pseudo-directories can be contained in
 * the URL and are seperated with a "/" much like regular files.
 */
public class ISMPURLStreamHandlerFactory implements URLStreamHandlerFactory {

    private static URLStreamHandler archiveURLStreamHandler = null;
    private static URLStreamHandler compressedURLStreamHandler = null;
    private static URLStreamHandler ismpFileURLStreamHandler = null;

	/**
	 * Creates an ArchiveURLStreamHandler, CompressedURLStreamHandler or
	 * ISMPFileURLStreamHandler, depending on the caller-specified protocol.
	 */
	public URLStreamHandler createURLStreamHandler(String protocol) {

		if ( protocol.equals(ArchiveURLStreamHandler.PROTOCOL) ) {	
			if ( archiveURLStreamHandler == null )
				archiveURLStreamHandler = new ArchiveURLStreamHandler();
			return archiveURLStreamHandler;
		}else if ( protocol.equals(CompressedURLStreamHandler.PROTOCOL) ) {
			if ( compressedURLStreamHandler == null )
				compressedURLStreamHandler = new CompressedURLStreamHandler();
			return compressedURLStreamHandler;
		}else if ( protocol.equals(ISMPFileURLStreamHandler.PROTOCOL) ) {
			if ( ismpFileURLStreamHandler == null )
				ismpFileURLStreamHandler = new ISMPFileURLStreamHandler();
			return ismpFileURLStreamHandler;
		}else {
			return null;
		}

	}
}
