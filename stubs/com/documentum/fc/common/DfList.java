// Stand-in for DFC: com.documentum.fc.common.DfList.
package com.documentum.fc.common;

import java.util.ArrayList;
import java.util.List;

/** A plain list of values. */
public class DfList implements IDfList {
    private final List<Object> values = new ArrayList<>();

    @Override
    public int getCount() {
        return values.size();
    }

    @Override
    public Object get(int index) {
        return values.get(index);
    }

    @Override
    public String getString(int index) throws DfException {
        if (index < 0 || index >= values.size()) {
            throw new DfException("List index out of range: " + index);
        }
        Object v = values.get(index);
        return v == null ? null : v.toString();
    }

    @Override
    public void append(Object value) {
        values.add(value);
    }

    @Override
    public void appendString(String value) {
        values.add(value);
    }

    @Override
    public int findStringIndex(String value) {
        for (int i = 0; i < values.size(); i++) {
            if (value == null ? values.get(i) == null : value.equals(String.valueOf(values.get(i)))) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
