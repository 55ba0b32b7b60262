/*
 * Parses a mounted file system table into five parallel arrays. load reads the file named by
 * filename, skips blank and '#' lines, and splits each other line into device, mount point, type,
 * comma-separated options and time. The getters return those arrays or one entry by index, so load
 * must run before any getter.
 */
package com.installshield.wizard.platform.solaris.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

public class MountedFileSystemTable {
    /**
     * The default path is /etc/mnttab on a system that uses "/" as its separator.
     */
    private String filename = File.separator + "etc" + File.separator +
        "mnttab";
    /**
     * Each array stays null until load succeeds, so the getters return null, or throw on indexed
     * access, before then.
     */
    private String[] special = null;
    private String[] mountPoint = null;
    private String[] fstype = null;
    private String[][] options = null;
    private String[] time = null;

    public MountedFileSystemTable() {
    }

    public String getFilename() {
	    return this.filename;
    }

    public String[] getFstype() {
	    return this.fstype;
    }

    public String getFstype(int index) {
	    return this.fstype[index];
    }

    public String[] getMountPoint() {
	    return this.mountPoint;
    }

    public String getMountPoint(int index) {
	    return this.mountPoint[index];
    }

    public String[][] getOptions() {
	    return this.options;
    }

    public String[] getOptions(int index) {
	    return this.options[index];
    }

    public String[] getSpecial() {
	    return this.special;
    }

    public String getSpecial(int index) {
	    return this.special[index];
    }

    public String[] getTime() {
	    return this.time;
    }

    public String getTime(int index) {
	    return this.time[index];
    }

    public void load() throws IOException {
	    Vector mntSpecial = new Vector();
	    Vector mntMountPoint = new Vector();
	    Vector mntFSType = new Vector();
	    Vector mntOptions = new Vector();
	    Vector mntTime = new Vector();
	    StringTokenizer lineTokens;
	    String line;
	    String optionStr;
	    String[] options;
	    StringTokenizer optionTokens;
	    BufferedReader in = new BufferedReader(new FileReader(getFilename()));

	    line = in.readLine();
	    while (line != null) {
	        line = line.trim();
	        // Lines are trimmed first, so indented comments are skipped too.
	        if (line.length() > 0 && line.charAt(0) != '#') {
		        // Fields are split on whitespace. A line with fewer than five fields throws
		        // NoSuchElementException, and any fields after the fifth are ignored.
		        lineTokens = new StringTokenizer(line);
		        mntSpecial.addElement(lineTokens.nextToken());
		        mntMountPoint.addElement(lineTokens.nextToken());
		        mntFSType.addElement(lineTokens.nextToken());
		        optionStr = lineTokens.nextToken();
		        // For example, "rw,intr,largefiles" becomes the three-element array {"rw", "intr",
		        // "largefiles"}.
		        optionTokens = new StringTokenizer(optionStr, ",");
		        options = new
		            String[optionTokens.countTokens()];

		        for (int i = 0; i < options.length; i++) {
		            options[i] = optionTokens.nextToken();
		        }

		        mntOptions.addElement(options);
		        mntTime.addElement(lineTokens.nextToken());
	        }

	        line = in.readLine();
	    }
	    in.close();

	    // Index i means the same line in every array. An empty file gives arrays of length zero,
	    // not null.
	    int partitionCount = mntSpecial.size();

	    this.special = new String[partitionCount];
	    this.mountPoint = new String[partitionCount];
	    this.fstype = new String[partitionCount];
	    this.options = new String[partitionCount][];
	    this.time = new String[partitionCount];
	    mntSpecial.copyInto(this.special);
	    mntMountPoint.copyInto(this.mountPoint);
	    mntFSType.copyInto(this.fstype);
	    mntOptions.copyInto(this.options);
	    mntTime.copyInto(this.time);
    }

    /**
     * The new name takes effect only on the next call to load.
     */
    public void setFilename(String newFilename) {
	    this.filename = newFilename;
    }
}
