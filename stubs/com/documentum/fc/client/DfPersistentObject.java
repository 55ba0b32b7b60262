// Stand-in for DFC (Documentum Foundation Classes): com.documentum.fc.client.DfPersistentObject.
package com.documentum.fc.client;

import com.documentum.fc.common.DfException;
import com.documentum.fc.common.DfId;
import com.documentum.fc.common.IDfId;
import com.documentum.fc.common.IDfTime;
import java.util.List;
import standin.docbase.Docbase;

/** An object read from or to be saved into the repository: changes stay local until save(). */
public class DfPersistentObject extends DfTypedObject implements IDfPersistentObject {
    private DfSession session;
    Docbase.Obj data;
    private boolean isNew;

    final void init(DfSession s, Docbase.Obj o, boolean fresh) {
        this.session = s;
        this.data = o;
        this.isNew = fresh;
    }

    final Docbase docbase() {
        return session.getDocbase();
    }

    final String user() {
        return session.user();
    }

    @Override
    Docbase.AttrDef def(String attrName) throws DfException {
        Docbase.AttrDef a = attrName == null ? null : data.type.attr(attrName);
        if (a == null) {
            throw new DfException("Attribute " + attrName + " does not exist in type " + data.type.name);
        }
        return a;
    }

    @Override
    List<Docbase.AttrDef> defs() {
        return data.type.attrs();
    }

    @Override
    List<Object> vals(String attrName) {
        return docbase().values(data, attrName);
    }

    @Override
    public IDfId getObjectId() {
        return new DfId(data.id);
    }

    @Override
    public IDfType getType() throws DfException {
        return session.getType(data.type.name);
    }

    @Override
    public IDfSession getSession() {
        return session;
    }

    @Override
    public boolean isNew() {
        return isNew;
    }

    @Override
    public void save() throws DfException {
        doSave(false, null, null);
    }

    /** Stores the object; subclasses add their rules around it. */
    protected void doSave(boolean setLock, String ownerName, Object[] extra) throws DfException {
        if (!isNew && !docbase().exists(data.id)) {
            throw new DfException("The object " + data.id + " no longer exists");
        }
        getValidator().validateAll(null, false);
        setValue("i_vstamp", isNew ? 0 : ((Number) vals("i_vstamp").get(0)).intValue() + 1);
        docbase().insert(data);
        isNew = false;
    }

    @Override
    public void destroy() throws DfException {
        doDestroy(false, null);
    }

    protected void doDestroy(boolean force, Object[] extra) throws DfException {
        if (isNew) {
            throw new DfException("The object " + data.id + " was never saved");
        }
        docbase().remove(data.id);
    }

    @Override
    public IDfValidator getValidator() {
        return new DfValidator(data.type, this);
    }

    /** Sets a single value (the first value of a repeating attribute), converted to the attribute's type. */
    final void setValue(String attrName, Object value) throws DfException {
        Object v = Docbase.convert(def(attrName), value);
        List<Object> l = data.raw(attrName);
        if (l.isEmpty()) {
            l.add(v);
        } else {
            l.set(0, v);
        }
    }

    private void checkWritable(String attrName) throws DfException {
        if ("r_object_id".equalsIgnoreCase(attrName) || "r_object_type".equalsIgnoreCase(attrName)) {
            throw new DfException("Attribute " + attrName + " is read-only");
        }
    }

    @Override
    public void setString(String attrName, String value) throws DfException {
        checkWritable(attrName);
        setValue(attrName, value);
    }

    @Override
    public void setId(String attrName, IDfId value) throws DfException {
        checkWritable(attrName);
        setValue(attrName, value == null ? null : value.getId());
    }

    @Override
    public void setTime(String attrName, IDfTime value) throws DfException {
        setValue(attrName, value == null ? null : value.getDate());
    }

    @Override
    public void appendString(String attrName, String value) throws DfException {
        Docbase.AttrDef a = def(attrName);
        if (!a.repeating) {
            throw new DfException("Attribute " + attrName + " is not repeating");
        }
        data.raw(attrName).add(Docbase.convert(a, value));
    }

    @Override
    public void setRepeatingString(String attrName, int index, String value) throws DfException {
        Docbase.AttrDef a = def(attrName);
        List<Object> l = data.raw(attrName);
        if (index < 0 || index > l.size() || (!a.repeating && index > 0)) {
            throw new DfException("Index " + index + " out of range for " + attrName);
        }
        if (index == l.size()) {
            l.add(Docbase.convert(a, value));
        } else {
            l.set(index, Docbase.convert(a, value));
        }
    }

    @Override
    public void removeAll(String attrName) throws DfException {
        if (!def(attrName).repeating) {
            throw new DfException("Attribute " + attrName + " is not repeating");
        }
        data.raw(attrName).clear();
    }

    @Override
    public String toString() {
        return data.type.name + " " + data.id;
    }
}
