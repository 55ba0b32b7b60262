// Stand-in for DFC: com.documentum.fc.common.IDfProperties (name/value pairs).
package com.documentum.fc.common;

public interface IDfProperties {
    Object get(String name);

    void put(String name, Object value);

    boolean containsKey(String name);
}
