// Stand-in for DFC (Documentum Foundation Classes): com.documentum.fc.client.DfSysObject.
package com.documentum.fc.client;

import com.documentum.fc.common.DfException;
import com.documentum.fc.common.DfId;
import com.documentum.fc.common.IDfId;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Date;
import java.util.List;
import standin.docbase.Docbase;

/** A repository object with a name, folder links, content, a lock and an ACL. */
public class DfSysObject extends DfPersistentObject implements IDfSysObject {

    @Override
    protected void doSave(boolean setLock, String ownerName, Object[] extra) throws DfException {
        String lock = getLockOwner();
        if (!lock.isEmpty() && !lock.equals(user())) {
            throw new DfException("The object " + data.id + " is checked out by " + lock);
        }
        if (isFrozen() && !isNew()) {
            throw new DfException("The object " + data.id + " is frozen");
        }
        Date now = new Date();
        if (isNew()) {
            setValue("r_creator_name", user());
            setValue("r_creation_date", now);
            if (getOwnerName().isEmpty()) {
                setValue("owner_name", ownerName == null ? user() : ownerName);
            }
            setValue("i_chronicle_id", data.id);
            setValue("i_has_folder", true);
            setValue("r_is_public", true);
            data.raw("r_version_label").clear();
            data.raw("r_version_label").add("1.0");
            data.raw("r_version_label").add("CURRENT");
        }
        if (data.type.is("dm_folder")) {
            checkFolderName();
        }
        setValue("r_page_cnt", data.content == null ? 0 : 1);
        setValue("r_modify_date", now);
        setValue("r_modifier", user());
        super.doSave(setLock, ownerName, extra);
    }

    /** A folder's name must be unique among the folders of each parent. */
    private void checkFolderName() throws DfException {
        String name = getObjectName();
        if (name.isEmpty() || name.indexOf('/') >= 0) {
            throw new DfException("Invalid folder name: '" + name + "'");
        }
        for (Docbase.Obj o : docbase().all()) {
            if (!o.id.equals(data.id) && o.type.is("dm_folder") && name.equals(o.raw("object_name").get(0))) {
                for (Object parent : data.raw("i_folder_id")) {
                    if (o.raw("i_folder_id").contains(parent)) {
                        throw new DfException("A folder named " + name + " already exists in that folder");
                    }
                }
                if (data.type.is("dm_cabinet") && o.type.is("dm_cabinet")) {
                    throw new DfException("A cabinet named " + name + " already exists");
                }
            }
        }
    }

    @Override
    protected void doDestroy(boolean force, Object[] extra) throws DfException {
        String lock = getLockOwner();
        if (!lock.isEmpty() && !lock.equals(user())) {
            throw new DfException("The object " + data.id + " is checked out by " + lock);
        }
        if (data.type.is("dm_folder") && ((Number) vals("r_link_cnt").get(0)).intValue() > 0) {
            throw new DfException("The folder " + getObjectName() + " is not empty");
        }
        super.doDestroy(force, extra);
    }

    @Override
    public String getObjectName() throws DfException {
        return getString("object_name");
    }

    @Override
    public void setObjectName(String name) throws DfException {
        setValue("object_name", name);
    }

    @Override
    public String getTitle() throws DfException {
        return getString("title");
    }

    @Override
    public void setTitle(String title) throws DfException {
        setValue("title", title);
    }

    @Override
    public String getTypeName() {
        return data.type.name;
    }

    @Override
    public String getOwnerName() throws DfException {
        return getString("owner_name");
    }

    /** Resolves a folder given by path ("/Cabinet/Folder") or by id. */
    private Docbase.Obj folder(String folderSpec) throws DfException {
        Docbase.Obj f = folderSpec == null || folderSpec.isEmpty() ? null
                : folderSpec.charAt(0) == '/' ? docbase().folderByPath(folderSpec) : docbase().fetch(folderSpec);
        if (f == null || !f.type.is("dm_folder")) {
            throw new DfException("Folder not found: " + folderSpec);
        }
        return f;
    }

    @Override
    public void link(String folderSpec) throws DfException {
        doLink(folderSpec, null);
    }

    protected void doLink(String folderSpec, Object[] extra) throws DfException {
        if (data.type.is("dm_cabinet")) {
            throw new DfException("A cabinet cannot be linked into a folder");
        }
        Docbase.Obj f = folder(folderSpec);
        if (f.id.equals(data.id)) {
            throw new DfException("A folder cannot be linked into itself");
        }
        List<Object> ids = data.raw("i_folder_id");
        if (ids.contains(f.id)) {
            throw new DfException("The object is already linked into " + folderSpec);
        }
        ids.add(f.id);
    }

    @Override
    public void unlink(String folderSpec) throws DfException {
        doUnlink(folderSpec, null);
    }

    protected void doUnlink(String folderSpec, Object[] extra) throws DfException {
        if (!data.raw("i_folder_id").remove(folder(folderSpec).id)) {
            throw new DfException("The object is not linked into " + folderSpec);
        }
    }

    @Override
    public int getFolderIdCount() {
        return data.raw("i_folder_id").size();
    }

    @Override
    public IDfId getFolderId(int index) throws DfException {
        return new DfId(getRepeatingString("i_folder_id", index));
    }

    @Override
    public ByteArrayInputStream getContent() throws DfException {
        if (data.content == null) {
            throw new DfException("The object " + data.id + " has no content");
        }
        return new ByteArrayInputStream(data.content);
    }

    @Override
    public void setContent(ByteArrayOutputStream content) {
        data.content = content.toByteArray();
    }

    @Override
    public String getContentType() throws DfException {
        return getString("a_content_type");
    }

    @Override
    public void setContentType(String format) throws DfException {
        setValue("a_content_type", format);
    }

    @Override
    public long getContentSize() {
        return data.content == null ? 0 : data.content.length;
    }

    @Override
    public void setFile(String fileName) throws DfException {
        try {
            data.content = Files.readAllBytes(Paths.get(fileName));
        } catch (IOException e) {
            throw new DfException("Cannot read file " + fileName + ": " + e.getMessage(), e);
        }
    }

    @Override
    public String getFile(String fileName) throws DfException {
        try {
            Files.write(Paths.get(fileName), getContent().readAllBytes());
            return fileName;
        } catch (IOException e) {
            throw new DfException("Cannot write file " + fileName + ": " + e.getMessage(), e);
        }
    }

    /** Writes the lock attributes straight into the stored object, as the server does. */
    private void storeLock(String owner) throws DfException {
        setValue("r_lock_owner", owner);
        setValue("r_lock_date", owner.isEmpty() ? null : new Date());
        Docbase.Obj stored = docbase().fetch(data.id);
        if (stored == null) {
            throw new DfException("The object " + data.id + " was never saved");
        }
        stored.raw("r_lock_owner").set(0, owner);
        stored.raw("r_lock_date").set(0, data.raw("r_lock_date").get(0));
        docbase().insert(stored);
    }

    @Override
    public IDfId checkout() throws DfException {
        String lock = getLockOwner();
        if (!lock.isEmpty()) {
            throw new DfException("The object " + data.id + " is already checked out by " + lock);
        }
        storeLock(user());
        return getObjectId();
    }

    @Override
    public void cancelCheckout() throws DfException {
        if (!isCheckedOutBy(user())) {
            throw new DfException("The object " + data.id + " is not checked out by " + user());
        }
        storeLock("");
    }

    @Override
    public IDfId checkin(boolean keepLock, String versionLabels) throws DfException {
        if (!isCheckedOutBy(user())) {
            throw new DfException("The object " + data.id + " is not checked out by " + user());
        }
        List<Object> labels = data.raw("r_version_label");
        String version = labels.isEmpty() ? "1.0" : String.valueOf(labels.get(0));
        int dot = version.lastIndexOf('.');
        try {
            version = version.substring(0, dot + 1) + (Integer.parseInt(version.substring(dot + 1)) + 1);
        } catch (NumberFormatException | StringIndexOutOfBoundsException e) {
            version = "1.0";
        }
        labels.clear();
        labels.add(version);
        labels.add("CURRENT");
        if (versionLabels != null) {
            for (String l : versionLabels.split(",")) {
                if (!l.trim().isEmpty() && !labels.contains(l.trim())) {
                    labels.add(l.trim());
                }
            }
        }
        save();
        if (!keepLock) {
            storeLock("");
        }
        // In DFC, checkin saves a new version as a new object and returns that new object's id.
        // This stub instead relabels and saves this same object and returns its own id, so a label
        // of 1.0 becomes 1.1 on the same object.
        return getObjectId();
    }

    @Override
    public boolean isCheckedOut() throws DfException {
        return !getLockOwner().isEmpty();
    }

    @Override
    /** Whether the user (null: the session's user) holds the lock. */
    public boolean isCheckedOutBy(String userName) throws DfException {
        return (userName == null ? user() : userName).equals(getLockOwner());
    }

    @Override
    public String getLockOwner() throws DfException {
        return getString("r_lock_owner");
    }

    @Override
    public boolean isFrozen() throws DfException {
        return getBoolean("r_frozen_flag");
    }

    @Override
    public void unfreeze(boolean thawComponents) throws DfException {
        setValue("r_frozen_flag", false);
        setValue("r_immutable_flag", false);
        if (!isNew()) {
            Docbase.Obj stored = docbase().fetch(data.id);
            stored.raw("r_frozen_flag").set(0, false);
            stored.raw("r_immutable_flag").set(0, false);
            docbase().insert(stored);
        }
    }

    /** The user's permit: 7 (delete) for superusers and the owner, otherwise the best ACL entry that applies. */
    @Override
    public int getPermit() throws DfException {
        String user = user();
        if (docbase().isSuperUser(user) || user.equals(getOwnerName())) {
            return 7;
        }
        Docbase.Obj acl = aclObj();
        if (acl == null) {
            return 1;
        }
        int permit = 1;
        List<Object> names = acl.raw("r_accessor_name");
        List<Object> permits = acl.raw("r_accessor_permit");
        for (int i = 0; i < names.size() && i < permits.size(); i++) {
            String accessor = String.valueOf(names.get(i));
            if (accessor.equals(user) || accessor.equals("dm_world") || docbase().isMember(user, accessor)) {
                permit = Math.max(permit, ((Number) permits.get(i)).intValue());
            }
        }
        return permit;
    }

    private Docbase.Obj aclObj() throws DfException {
        String name = getACLName();
        if (name.isEmpty()) {
            return null;
        }
        for (Docbase.Obj o : docbase().all()) {
            if (o.type.is("dm_acl") && name.equals(o.raw("object_name").get(0))
                    && getString("acl_domain").equals(o.raw("owner_name").get(0))) {
                return o;
            }
        }
        return null;
    }

    @Override
    public IDfACL getACL() throws DfException {
        Docbase.Obj acl = aclObj();
        return acl == null ? null : (IDfACL) getSession().getObject(new DfId(acl.id));
    }

    @Override
    public void setACL(IDfACL acl) throws DfException {
        if (acl == null) {
            throw new DfException("No ACL given");
        }
        setValue("acl_name", acl.getObjectName());
        setValue("acl_domain", acl.getDomain());
    }

    @Override
    public String getACLName() throws DfException {
        return getString("acl_name");
    }

    @Override
    public IDfId saveAsNew(boolean shareContent) throws DfException {
        return doSaveAsNew(shareContent, false, null);
    }

    /** Stores a copy of this object under a new id; the lock is not copied. */
    protected IDfId doSaveAsNew(boolean shareContent, boolean keepLocks, Object[] extra) throws DfException {
        DfSysObject copy = (DfSysObject) ((DfSession) getSession()).newObjectOf(data.type);
        for (Docbase.AttrDef a : data.type.attrs()) {
            if (!a.name.equals("r_object_id")) {
                copy.data.raw(a.name).clear();
                copy.data.raw(a.name).addAll(data.raw(a.name));
            }
        }
        copy.data.content = data.content;
        copy.setValue("r_lock_owner", "");
        copy.setValue("owner_name", "");
        copy.save();
        return copy.getObjectId();
    }
}
