// Stand-in for DFC: com.documentum.fc.common.IDfList.
package com.documentum.fc.common;

public interface IDfList {
    int getCount();

    Object get(int index);

    String getString(int index) throws DfException;

    void append(Object value);

    void appendString(String value);

    int findStringIndex(String value);
}
