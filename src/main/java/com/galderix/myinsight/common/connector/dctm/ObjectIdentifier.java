/*
 * Serializable reference to a repository object that keeps the object's id as a string plus a
 * version stamp. The IDfId itself is transient and is rebuilt from the string when needed, and
 * equality and hashing both go through that rebuilt id. A static init state, set to 27 at class
 * initialization, decides how the constructor treats a null id.
 */
package com.galderix.myinsight.common.connector.dctm;

import com.galderix.myinsight.common.model.MyInsightBaseException;
import com.galderix.myinsight.common.model.ObjectReference;
import com.documentum.fc.common.DfId;
import com.documentum.fc.common.IDfId;

public final class ObjectIdentifier implements ObjectReference {
    
    private static final long serialVersionUID = 20160314L;
    
    private final String idString;
    /**
     * Not serialized; getObjectId recreates it from idString after deserialization.
     */
    private transient IDfId objectId;
    private final int vstamp;
    private static int initState;
    
    static {
        if (initCode() != 0) {
            setInitState(27);
        }
    }
    
    public ObjectIdentifier(final IDfId objectId, final int n) {
        final int initState = getInitState();
        this.objectId = null;
        if (objectId == null) {
            // With a non-zero init state, a null id yields an empty reference: a blank id string,
            // a stamp of -1, and null from getObjectId.
            if (initState != 0) {
                this.idString = "";
                this.vstamp = -1;
                return;
            }
            MyInsightBaseException.mark("");
        }
        this.objectId = objectId;
        this.idString = objectId.getId();
        this.vstamp = n;
    }
    
    public ObjectIdentifier(final IDfId id) {
        this(id, -1);
    }
    
    public IDfId getObjectId() {
        // An empty id string means the reference was built from a null id, so null is returned
        // instead of constructing a DfId.
        if (this.objectId == null && this.idString.length() > 0) {
            this.objectId = new DfId(this.idString);
        }
        return this.objectId;
    }
    
    public int getVStamp() {
        return this.vstamp;
    }
    
    @Override
    public String toString() {
        return this.idString;
    }
    
    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ObjectIdentifier)) {
            return false;
        }
        // Only the ids are compared, so two references to the same object with different version
        // stamps are equal.
        final IDfId objectId = ((ObjectIdentifier)o).getObjectId();
        if (objectId == null) {
            return this.getObjectId() == null;
        }
        return objectId.equals(this.getObjectId());
    }
    
    @Override
    public int hashCode() {
        final IDfId objectId = this.getObjectId();
        if (objectId == null) {
            return 0;
        }
        return objectId.hashCode();
    }
    
    public static int initCode() {
        int n = 0;
        if (getInitState() == 0) {
            n = 119;
        }
        return n;
    }
    
    public static void setInitState(final int initState) {
        ObjectIdentifier.initState = initState;
    }
    
    public static int getInitState() {
        return ObjectIdentifier.initState;
    }
}
