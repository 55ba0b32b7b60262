package com.ibm.wizard.platform.linux.utils;

/**
 * A version of the rpm package manager, and the names of the rpmspec
 * utilities that register packages with rpm 3 and rpm 4.
 */
public class RPM {

    public static final String RPMSPEC = "rpmspec";
    public static final String RPMSPEC4 = "rpmspec4";

    /** The major version, e.g. "4" for rpm 4.0.2. */
    public String major;

    /**
     * @param version a version such as "4.0.2"
     */
    public RPM(String version) {
        int dot = version.indexOf('.');
        major = dot < 0 ? version : version.substring(0, dot);
    }
}
