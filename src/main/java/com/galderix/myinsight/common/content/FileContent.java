/*
 * File-backed content with no in-memory buffer; createBAOS reads the file into a new
 * ByteArrayOutputStream on each call. A static string-cache array is shared by all instances and
 * is set by the constructor when a marker exists. While that array is non-null, the read stops
 * after the first chunk.
 */
package com.galderix.myinsight.common.content;

import com.galderix.myinsight.common.model.MyInsightBaseException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;

public final class FileContent implements IContent {
    
    private final Path file;
    private static String[] stringCache;
    
    public FileContent(final Path file) {
        this.file = file;
        if (MyInsightBaseException.getMarker() != null) {
            setStringCache(new String[2]);
        }
    }
    
    @Override
    public ByteArrayOutputStream getBAOS() {
        // Always null, matching hasBAOS returning false; createBAOS produces the bytes instead.
        return null;
    }
    
    @Override
    public boolean hasBAOS() {
        return false;
    }
    
    @Override
    public Path getFile() {
        return this.file;
    }
    
    @Override
    public boolean hasFile() {
        return true;
    }
    
    @Override
    public ByteArrayOutputStream createBAOS() throws IOException {
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        final String[] stringCache = getStringCache();
        try (InputStream inputStream = Files.newInputStream(this.file)) {
            // Reads in 10240-byte chunks, so a 25000-byte file takes three reads of 10240, 10240
            // and 4520 bytes.
            final byte[] array = new byte[10240];
            while (true) {
                final int read = inputStream.read(array);
                // read returns -1 at end of file, which ends the loop.
                if (read <= 0) {
                    break;
                }
                byteArrayOutputStream.write(array, 0, read);
                if (stringCache != null) {
                    MyInsightBaseException.mark("");
                    break;
                }
            }
        }
        return byteArrayOutputStream;
    }
    
    public static void setStringCache(final String[] array) {
        FileContent.stringCache = array;
    }
    
    public static String[] getStringCache() {
        return FileContent.stringCache;
    }
    
    static {
        if (getStringCache() != null) {
            setStringCache(new String[4]);
        }
    }
}
