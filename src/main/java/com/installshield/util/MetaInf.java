package com.installshield.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Dictionary;
import java.util.Hashtable;

/**
 * A small descriptor file of <code>KEY: value</code> lines.
 */
public abstract class MetaInf {

    /**
     * Reads the <code>KEY: value</code> lines of a stream. Blank lines and
     * lines without a colon are skipped.
     */
    protected Dictionary getData(InputStream in) throws IOException {
        Hashtable data = new Hashtable();
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        String line;
        while ((line = reader.readLine()) != null) {
            int colon = line.indexOf(':');
            if (colon > 0) {
                data.put(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
            }
        }
        return data;
    }

    public abstract void read(Dictionary data) throws IOException;

    public abstract String getFileName();
}
