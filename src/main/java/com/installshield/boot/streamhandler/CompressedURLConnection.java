package com.installshield.boot.streamhandler;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

/**
 * The CompressedURLConnection class is a takes an <code>java.net.URL</code> with
 * an embedded "sub" URL (which may or may not be compressed), determines if the
 * target data is compressed or not and returns an uncompressed data stream.
 *
 */
class CompressedURLConnection extends URLConnection {

  private URL internalURL = null;
  private InputStream in = null;
  
  private static String ARCHIVE_PROTOCOL = "archive:";
  private static String ISMP_FILE_PROTOCOL = "ismpfile:";

  /** 
   * Provides a URLConnection mechanism such that the content of a URL can
   * be uncompressed transparently.  The provided <code>URL</code> is expected to
   * contain an "internal" URL in its "File" part with the following syntax:
   * <code>&lt;protocol&gt;&lt;:&gt;&lt;url&gt;</code>.  Only a handful of
   * protocols are supported -- ArchiveURLStreamHandler-type URLs,
   * ISMPFileURLStreamHandler-type URLs or URLs with no protocol.
   *
   * @param url A URL containing an &quot;inner&quot; URL
   * @exception java.net.MalformedURLException thrown if the internal URL is unrecognized or malformed
   */
  CompressedURLConnection(URL url) throws MalformedURLException {

    super(url);
    String urlFileName = url.getFile();

    String urlProtocol = null;
    int startIndex = 0;

    try {
      // Check to see if this is an ArchiveURLStreamHandler-type URL or rooted persistent data file
      if ( urlFileName.startsWith(ARCHIVE_PROTOCOL) ) {
        urlProtocol = ArchiveURLStreamHandler.PROTOCOL;
        startIndex = ArchiveURLStreamHandler.PROTOCOL.length() + 1;
      } else if ( urlFileName.startsWith(ISMP_FILE_PROTOCOL) ) {
        urlProtocol = ISMPFileURLStreamHandler.PROTOCOL;
        startIndex = ISMPFileURLStreamHandler.PROTOCOL.length() + 1;
      } else {
        urlProtocol = "file";
      }
   
      URL tempURL = new URL(urlProtocol, "", -1, (urlFileName.substring(startIndex)));
      internalURL = tempURL;
    } catch (MalformedURLException urlErr) {
      throw new MalformedURLException("Invalid internal URL designation: " + urlFileName);      
    }

  }


  /**
   * Method connect defined in URLConnection.
   * 
   */
  public void connect() {
  }

  /**
   * Method getInputStream defined in URLConnection.  This method determines
   * if the remote URL point to compressed data or not and returns a stream
   * with uncompressed data.
   * @return inputStream Used to read the contents of the compressed URL 
   * @exception IOException thrown if the URL data cannot be read
   */
  public InputStream getInputStream() throws IOException {
    if ( in == null ) {
      in = new ISInflaterInputStream(internalURL.openStream());
    }
    return in;
  }

  /**
   * Called by garbage collector.  Prepares this URLConnection for finalization.
   */
  public void finalize() throws Throwable {
    internalURL = null;
    in = null;
    super.finalize();
  }

}
