/*
 * Loads native libraries at most once per key, recording each in one static table shared by all
 * overloads. The URL overloads copy the library to a temporary file through FileUtils, load that
 * file, and return its path. The string overload loads a path directly.
 */
package com.installshield.util;

import java.io.IOException;
import java.net.URL;
import java.util.Hashtable;

public class LibraryLoader {
	private static Hashtable loaded = new Hashtable();

    public static String loadLibrary(URL url)
        throws IOException {
        return loadLibrary(url, null);
    }


    public static void loadLibrary(String library)
        throws IOException {
        // The path is recorded only after System.load returns, so a failed load is retried on the
        // next call.
        if (!loaded.containsKey(library)) {
            System.load(library);
            loaded.put(library, library);
        }
    }

    public static String loadLibrary(URL url, String fileName)
        throws IOException {
        // Don't load the library more than once.
        String ret = (String)loaded.get(url);
        // A repeated URL returns the first temporary path, even if a different fileName is passed.
        if (ret == null) {
       	    String tempFile;
       	    
       	    if (fileName != null) {
            	tempFile = FileUtils.createTempFile(url, fileName);
            }
            else {
            	tempFile = FileUtils.createTempFile(url);
            }
            Runtime.getRuntime().load(tempFile);
            ret = tempFile;
            loaded.put(url, ret);
        }
        return ret;
    }
}
