package com.installshield.util.sort;

/**
 * Orders objects by their display strings; subclasses map an object to
 * its string and call {@link #compareTo(Object, Object)} on the strings.
 */
public class ObjectCompare {

    public int compareTo(Object o1, Object o2) {
        return String.valueOf(o1).compareTo(String.valueOf(o2));
    }
}
