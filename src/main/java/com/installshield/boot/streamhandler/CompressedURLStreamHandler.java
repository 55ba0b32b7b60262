package com.installshield.boot.streamhandler;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

/**
 * The CompressedURLStreamHandler class is a URLStreamHandler to read a single, non-archived
 * file that may or may not be compressed.  URLs that use this handler look like
 * this:
 * <code>compressed:&lt;innerURL&gt;</code> where &lt;innerURL&gt; is of one
 * of two formats:
 * <UL>
 * <LI><code>&lt;protocol&gt;&lt;:&gt;&lt;urlPath&gt;</code> (e.g., <code>ismpfile:Data/Foobar.dat</code> 
 * or <code>archive:media/data.zip+DirA/Foobar.dat</code>)
 * <LI>ZipEntry like this: <code>&lt;protocol&gt;&lt;:&gt;+&lt;ZipEntryPath&gt;</code>
 * </UL>
 * The file will be returned in uncompressed form regardless of whether it's actually
 * compressed or not.  It's important to note that a URL of this sort must "point" to
 * the actual data (not to an archive of data).
 *
 */
public class CompressedURLStreamHandler extends URLStreamHandler {

  /**
   * The protocol associated with the handler, "compressed".
   */
  public static final String PROTOCOL = "compressed";

  /**
   * Method openConnection defined in URLStreamHandler.  This method creates a
   * URLConnection to a URL whose &quot;path&quot; part of a URL (i.e., whatever
   * follows &quot;compressed:&quot; in <code>u</code> may point to a compressed
   * or uncompressed object.  The connection will take the &quot;path&quot; part
   * of the URL &quot;u&quot; and return an uncompressed stream.
   * 
   * @return URLConnection with the URL being referenced
   * @exception IOException thrown if an I/O error occurs
   */
  protected URLConnection openConnection(URL u) throws IOException {
    return new CompressedURLConnection(u);
  }

}
