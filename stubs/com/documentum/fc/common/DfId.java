// Stand-in for DFC: com.documentum.fc.common.DfId.
package com.documentum.fc.common;

/** An object id: 16 hex digits, or the null id "0000000000000000". */
public class DfId implements IDfId {
    public static final String NULL_ID = "0000000000000000";
    public static final IDfId DF_NULLID = new DfId(NULL_ID);

    private final String id;

    public DfId(String id) {
        this.id = id == null || id.isEmpty() ? NULL_ID : id;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public boolean isNull() {
        return NULL_ID.equals(id);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof IDfId && id.equals(((IDfId) o).getId());
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public String toString() {
        return id;
    }
}
