// Stand-in for DFC (Documentum Foundation Classes): com.documentum.fc.client.DfSession.
package com.documentum.fc.client;

import com.documentum.fc.common.DfException;
import com.documentum.fc.common.DfId;
import com.documentum.fc.common.DfLoginInfo;
import com.documentum.fc.common.IDfId;
import com.documentum.fc.common.IDfList;
import com.documentum.fc.common.IDfLoginInfo;
import standin.docbase.Docbase;
import standin.docbase.Dql;
import standin.docbase.MethodServer;

/** A user's session on one docbase. */
public class DfSession implements IDfSession {
    private final Docbase docbase;
    private final String user;
    private final IDfSessionManager manager;

    DfSession(Docbase docbase, String user, IDfSessionManager manager) {
        this.docbase = docbase;
        this.user = user;
        this.manager = manager;
    }

    /** The repository this session works on. */
    public Docbase getDocbase() {
        return docbase;
    }

    String user() {
        return user;
    }

    /** A session of the docbase owner on the same docbase, as the server runs its methods. */
    public DfSession ownerSession() {
        return new DfSession(docbase, docbase.getOwner(), manager);
    }

    @Override
    public String getDocbaseName() {
        return docbase.getName();
    }

    @Override
    public String getLoginUserName() {
        return user;
    }

    @Override
    public IDfLoginInfo getLoginInfo() {
        return new DfLoginInfo(user, null);
    }

    @Override
    public IDfSessionManager getSessionManager() {
        return manager;
    }

    @Override
    public String getDocbaseOwnerName() {
        return docbase.getOwner();
    }

    /** Wraps a stored object in its class: the type's TBO if one is registered, else the DFC class for it. */
    DfPersistentObject wrap(Docbase.Obj o, boolean fresh) throws DfException {
        DfPersistentObject p;
        String tbo = o.type.tboClass();
        if (tbo != null) {
            try {
                p = (DfPersistentObject) Class.forName(tbo).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException | ClassCastException e) {
                throw new DfException("Cannot create the type-based object " + tbo + " for " + o.type.name, e);
            }
        } else if (o.type.is("dm_folder")) {
            p = new DfFolder();
        } else if (o.type.is("dm_document")) {
            p = new DfDocument();
        } else if (o.type.is("dm_sysobject")) {
            p = new DfSysObject();
        } else if (o.type.is("dm_user")) {
            p = new DfUser();
        } else if (o.type.is("dm_group")) {
            p = new DfGroup();
        } else if (o.type.is("dm_acl")) {
            p = new DfACL();
        } else if (o.type.is("dm_type")) {
            p = new DfType();
        } else {
            p = new DfPersistentObject();
        }
        p.init(this, o, fresh);
        return p;
    }

    DfPersistentObject newObjectOf(Docbase.TypeDef type) throws DfException {
        return wrap(docbase.newObj(type), true);
    }

    @Override
    public IDfPersistentObject getObject(IDfId id) throws DfException {
        Docbase.Obj o = id == null ? null : docbase.fetch(id.getId());
        if (o == null) {
            throw new DfException("Bad ID given: " + (id == null ? null : id.getId()) + " (the object does not exist)");
        }
        return wrap(o, false);
    }

    @Override
    public IDfSysObject getObjectByPath(String path) throws DfException {
        Docbase.Obj o = path == null ? null : docbase.byPath(path);
        return o == null ? null : (IDfSysObject) wrap(o, false);
    }

    @Override
    public IDfPersistentObject getObjectByQualification(String qualification) throws DfException {
        IDfCollection c = new DfQuery("select r_object_id from " + qualification).execute(this, IDfQuery.DF_READ_QUERY);
        try {
            return c.next() ? getObject(c.getId("r_object_id")) : null;
        } finally {
            c.close();
        }
    }

    @Override
    public IDfPersistentObject newObject(String typeName) throws DfException {
        return newObjectOf(docbase.typeOf(typeName));
    }

    @Override
    public IDfType getType(String typeName) throws DfException {
        Docbase.TypeDef t = docbase.type(typeName);
        return t == null ? null : (IDfType) getObject(new DfId(docbase.typeObjectId(t)));
    }

    @Override
    public IDfACL getACL(String domain, String name) throws DfException {
        for (Docbase.Obj o : docbase.all()) {
            if (o.type.is("dm_acl") && String.valueOf(name).equals(o.raw("object_name").get(0))
                    && String.valueOf(domain).equals(o.raw("owner_name").get(0))) {
                return (IDfACL) wrap(docbase.fetch(o.id), false);
            }
        }
        throw new DfException("The ACL " + name + " of " + domain + " does not exist");
    }

    @Override
    public IDfUser getUser(String userName) throws DfException {
        Docbase.Obj o = docbase.findByAttr("dm_user", "user_name", userName == null ? user : userName);
        return o == null ? null : (IDfUser) wrap(docbase.fetch(o.id), false);
    }

    @Override
    public IDfGroup getGroup(String groupName) throws DfException {
        Docbase.Obj o = groupName == null ? null : docbase.findByAttr("dm_group", "group_name", groupName);
        return o == null ? null : (IDfGroup) wrap(docbase.fetch(o.id), false);
    }

    /** Runs a server function; DO_METHOD hands over to the method server. */
    @Override
    public IDfCollection apply(String objectId, String functionName, IDfList argNames, IDfList dataTypes,
            IDfList values) throws DfException {
        // This stub accepts only DO_METHOD and rejects any other name, while DFC's apply passes
        // any server API function name on to the server.
        if (!"DO_METHOD".equalsIgnoreCase(functionName)) {
            throw new DfException("Unknown server function: " + functionName);
        }
        return new DfCollection(MethodServer.doMethod(this, argNames, dataTypes, values));
    }

    /** Runs DQL as this session's user. */
    Dql.Result query(String dql) throws DfException {
        return Dql.run(docbase, user, dql);
    }
}
