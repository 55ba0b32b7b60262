// Stand-in for the Documentum Content Server: an in-memory repository (types with supertypes, objects with
// single and repeating attributes, folder links and paths, content, users, groups, ACLs, TBO registrations).
package standin.docbase;

import com.documentum.fc.common.DfException;
import com.documentum.fc.common.DfId;
import com.documentum.fc.common.IDfValue;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** One repository (docbase), kept in memory for the life of the JVM. */
public final class Docbase {

    /** An attribute of a type. */
    public static final class AttrDef {
        public final String name;
        public final int dataType;
        public final boolean repeating;
        public final int length;

        public AttrDef(String name, int dataType, boolean repeating, int length) {
            this.name = name;
            this.dataType = dataType;
            this.repeating = repeating;
            this.length = length;
        }
    }

    /** An object type with its supertype, own attributes, value assistance and TBO class. */
    public static final class TypeDef {
        public final String name;
        public final TypeDef superType;
        final Map<String, AttrDef> own = new LinkedHashMap<>();
        final Map<String, List<String[]>> valueAssistance = new HashMap<>();
        String tboClass;
        String objectId;

        TypeDef(String name, TypeDef superType) {
            this.name = name;
            this.superType = superType;
        }

        public AttrDef attr(String attrName) {
            for (TypeDef t = this; t != null; t = t.superType) {
                AttrDef a = t.own.get(attrName.toLowerCase(Locale.ROOT));
                if (a != null) {
                    return a;
                }
            }
            return null;
        }

        public List<AttrDef> attrs() {
            List<AttrDef> all = superType == null ? new ArrayList<>() : superType.attrs();
            all.addAll(own.values());
            return all;
        }

        /** True for this type and its subtypes. */
        public boolean is(String typeName) {
            for (TypeDef t = this; t != null; t = t.superType) {
                if (t.name.equalsIgnoreCase(typeName)) {
                    return true;
                }
            }
            return false;
        }

        /** Value assistance pairs {actual, display} of an attribute, searched up the supertypes. */
        public List<String[]> valueAssistance(String attrName) {
            for (TypeDef t = this; t != null; t = t.superType) {
                List<String[]> va = t.valueAssistance.get(attrName.toLowerCase(Locale.ROOT));
                if (va != null) {
                    return va;
                }
            }
            return null;
        }

        public String tboClass() {
            for (TypeDef t = this; t != null; t = t.superType) {
                if (t.tboClass != null) {
                    return t.tboClass;
                }
            }
            return null;
        }
    }

    /** The stored state of one object. */
    public static final class Obj {
        public final String id;
        public final TypeDef type;
        final Map<String, List<Object>> values = new HashMap<>();
        public byte[] content;

        Obj(String id, TypeDef type) {
            this.id = id;
            this.type = type;
        }

        public Obj copy() {
            Obj o = new Obj(id, type);
            values.forEach((k, v) -> o.values.put(k, new ArrayList<>(v)));
            o.content = content;
            return o;
        }

        /** The stored values of an attribute (never null). */
        public List<Object> raw(String attr) {
            return values.computeIfAbsent(attr.toLowerCase(Locale.ROOT), k -> new ArrayList<>());
        }
    }

    private static final Map<String, Docbase> DOCBASES = new ConcurrentHashMap<>();

    private final String name;
    private final String owner;
    private final String docbaseId;
    private final Map<String, TypeDef> types = new LinkedHashMap<>();
    private final Map<String, Obj> objects = new LinkedHashMap<>();
    private final Map<String, String> passwords = new HashMap<>();
    private long counter;

    private Docbase(String name, String owner, int number) {
        this.name = name;
        this.owner = owner;
        // The docbase id comes from how many docbases this JVM has registered plus one (the first
        // gives "000001"), whereas a Content Server takes its docbase id from its own
        // configuration.
        this.docbaseId = String.format("%06x", number);
    }

    /** Creates (or replaces) a docbase with the server's own types and its owner, a superuser. */
    public static synchronized Docbase create(String name, String owner, String ownerPassword) throws DfException {
        Docbase db = new Docbase(name, owner, DOCBASES.size() + 1);
        new DefinitionLoader(db, null).loadText(BaseTypes.TYPES, "base types");
        for (TypeDef t : db.types()) {
            db.typeObject(t);
        }
        db.addUser(owner, ownerPassword, true);
        DOCBASES.put(name.toLowerCase(Locale.ROOT), db);
        new DefinitionLoader(db, com.documentum.fc.client.DfClient.getLocalClient()
                .newSession(name, new com.documentum.fc.common.DfLoginInfo(owner, ownerPassword)))
                .loadText(BaseTypes.DATA, "base data");
        return db;
    }

    /** The docbase of that name, or null. */
    public static Docbase get(String name) {
        return name == null ? null : DOCBASES.get(name.toLowerCase(Locale.ROOT));
    }

    public String getName() {
        return name;
    }

    public String getOwner() {
        return owner;
    }

    // ---- users and login

    public synchronized void addUser(String userName, String password, boolean superUser) throws DfException {
        if (findByAttr("dm_user", "user_name", userName) != null) {
            throw new DfException("User already exists: " + userName);
        }
        Obj u = newObj(typeOf("dm_user"));
        set(u, "user_name", userName);
        set(u, "user_os_name", userName);
        set(u, "user_privileges", superUser ? 16 : 0);
        insert(u);
        passwords.put(userName, password == null ? "" : password);
    }

    /** Checks a user's password; returns the user's name as stored. */
    public synchronized String authenticate(String userName, String password) throws DfException {
        Obj u = findByAttr("dm_user", "user_name", userName);
        String expected = u == null ? null : passwords.get(first(u, "user_name"));
        if (expected == null || !expected.equals(password == null ? "" : password)) {
            throw new DfException("Authentication failed for user " + userName + " with docbase " + name);
        }
        return (String) first(u, "user_name");
    }

    public synchronized boolean isSuperUser(String userName) {
        Obj u = findByAttr("dm_user", "user_name", userName);
        return u != null && ((Number) first(u, "user_privileges")).intValue() >= 16;
    }

    /** True when the group of that name lists the user, directly or through a member group. */
    public synchronized boolean isMember(String userName, String groupName) {
        return isMember(userName, groupName, 0);
    }

    private boolean isMember(String userName, String groupName, int depth) {
        Obj g = findByAttr("dm_group", "group_name", groupName);
        if (g == null || depth > 20) {
            return false;
        }
        if (g.raw("users_names").contains(userName)) {
            return true;
        }
        for (Object sub : g.raw("groups_names")) {
            if (isMember(userName, (String) sub, depth + 1)) {
                return true;
            }
        }
        return false;
    }

    // ---- types

    public synchronized TypeDef type(String typeName) {
        return typeName == null ? null : types.get(typeName.toLowerCase(Locale.ROOT));
    }

    public synchronized TypeDef typeOf(String typeName) throws DfException {
        TypeDef t = type(typeName);
        if (t == null) {
            throw new DfException("Type does not exist: " + typeName);
        }
        return t;
    }

    public synchronized Collection<TypeDef> types() {
        return new ArrayList<>(types.values());
    }

    /** Creates a type below its supertype and its dm_type object. */
    public synchronized TypeDef createType(String typeName, String superName) throws DfException {
        if (type(typeName) != null) {
            throw new DfException("Type already exists: " + typeName);
        }
        TypeDef sup = superName == null || superName.isEmpty() ? null : typeOf(superName);
        TypeDef t = new TypeDef(typeName.toLowerCase(Locale.ROOT), sup);
        types.put(t.name, t);
        typeObject(t);
        return t;
    }

    /** Creates the dm_type object of a type once dm_type itself exists. */
    private void typeObject(TypeDef t) {
        TypeDef dmType = type("dm_type");
        if (dmType == null || t.objectId != null) {
            return;
        }
        Obj o = newObj(dmType);
        set(o, "name", t.name);
        set(o, "super_name", t.superType == null ? "" : t.superType.name);
        for (AttrDef a : t.own.values()) {
            o.raw("attr_name").add(a.name);
            o.raw("attr_type").add(a.dataType);
            o.raw("attr_repeating").add(a.repeating);
            o.raw("attr_length").add(a.length);
        }
        objects.put(o.id, o);
        t.objectId = o.id;
    }

    public synchronized void addAttr(TypeDef t, AttrDef a) throws DfException {
        if (t.attr(a.name) != null) {
            throw new DfException("Attribute " + a.name + " already exists in type " + t.name);
        }
        t.own.put(a.name.toLowerCase(Locale.ROOT), a);
        if (t.objectId != null) {
            Obj o = objects.get(t.objectId);
            o.raw("attr_name").add(a.name);
            o.raw("attr_type").add(a.dataType);
            o.raw("attr_repeating").add(a.repeating);
            o.raw("attr_length").add(a.length);
        }
    }

    public synchronized void setValueAssistance(TypeDef t, String attr, List<String[]> pairs) {
        t.valueAssistance.put(attr.toLowerCase(Locale.ROOT), pairs);
    }

    /** Registers the type-based object class that newObject and getObject create for the type. */
    public synchronized void registerTbo(String typeName, String className) throws DfException {
        typeOf(typeName).tboClass = className;
    }

    public String typeObjectId(TypeDef t) {
        return t.objectId;
    }

    // ---- objects

    /** A new, unsaved object with its id and default values. */
    public synchronized Obj newObj(TypeDef t) {
        Obj o = new Obj(nextId(t), t);
        for (AttrDef a : t.attrs()) {
            if (!a.repeating) {
                o.raw(a.name).add(defaultValue(a.dataType));
            }
        }
        o.raw("r_object_id").set(0, o.id);
        o.raw("r_object_type").set(0, t.name);
        return o;
    }

    private String nextId(TypeDef t) {
        // Types below none of these listed ones get the tag "00" here, whereas the Content Server
        // gives many other types tags of their own (dm_format objects, for instance, start with
        // "27").
        String tag = t.is("dm_cabinet") ? "0c" : t.is("dm_folder") ? "0b" : t.is("dm_document") ? "09"
                : t.is("dm_sysobject") ? "08" : t.is("dm_user") ? "11" : t.is("dm_group") ? "12"
                : t.is("dm_acl") ? "45" : t.is("dm_type") ? "03" : "00";
        // The sequence part is an in-memory counter that starts again at 1 for each created
        // docbase, so ids are unique only within this docbase's life in the JVM.
        return tag + docbaseId + String.format("%08x", ++counter);
    }

    public static Object defaultValue(int dataType) {
        switch (dataType) {
            case IDfValue.DF_BOOLEAN:
                return Boolean.FALSE;
            case IDfValue.DF_INTEGER:
                return 0;
            case IDfValue.DF_DOUBLE:
                return 0.0d;
            case IDfValue.DF_ID:
                return DfId.NULL_ID;
            case IDfValue.DF_TIME:
                return null;
            default:
                return "";
        }
    }

    /** Stores a new object or the new state of an existing one. */
    public synchronized void insert(Obj o) {
        objects.put(o.id, o.copy());
    }

    public synchronized boolean exists(String id) {
        return objects.containsKey(id);
    }

    /** A copy of the stored object, or null. */
    public synchronized Obj fetch(String id) {
        Obj o = id == null ? null : objects.get(id);
        return o == null ? null : o.copy();
    }

    public synchronized void remove(String id) {
        objects.remove(id);
    }

    /** A snapshot of all stored objects (not copies: for reading only). */
    public synchronized List<Obj> all() {
        return new ArrayList<>(objects.values());
    }

    public synchronized Obj findByAttr(String typeName, String attr, Object value) {
        for (Obj o : objects.values()) {
            if (o.type.is(typeName) && value.equals(first(o, attr))) {
                return o;
            }
        }
        return null;
    }

    /** Converts a value to an attribute's data type. */
    public static Object convert(AttrDef a, Object v) throws DfException {
        if (v == null) {
            return defaultValue(a.dataType);
        }
        try {
            switch (a.dataType) {
                case IDfValue.DF_BOOLEAN:
                    return v instanceof Boolean ? v : Boolean.valueOf(v.toString().equalsIgnoreCase("true")
                            || v.toString().equalsIgnoreCase("t") || v.toString().equals("1"));
                case IDfValue.DF_INTEGER:
                    return v instanceof Number ? ((Number) v).intValue() : Integer.valueOf(v.toString().trim());
                case IDfValue.DF_DOUBLE:
                    return v instanceof Number ? ((Number) v).doubleValue() : Double.valueOf(v.toString().trim());
                case IDfValue.DF_TIME:
                    if (v instanceof Date) {
                        return v;
                    }
                    return v.toString().isEmpty() ? null
                            : new com.documentum.fc.common.DfTime(v.toString(), null).getDate();
                default:
                    return v.toString();
            }
        } catch (NumberFormatException e) {
            throw new DfException("Bad value for " + a.name + ": " + v);
        }
    }

    private static void set(Obj o, String attr, Object v) {
        List<Object> l = o.raw(attr);
        l.clear();
        l.add(v);
    }

    private Object first(Obj o, String attr) {
        List<Object> l = values(o, attr);
        return l.isEmpty() ? null : l.get(0);
    }

    /** The values of an attribute, with the server-computed ones worked out from the objects present. */
    public synchronized List<Object> values(Obj o, String attr) {
        // r_folder_path, r_link_cnt and r_content_size are worked out on every read from the
        // objects present at that moment, whereas the Content Server stores them on the object and
        // updates them when objects are saved. A folder with two linked objects thus reports 2
        // here as soon as those links are inserted.
        String a = attr.toLowerCase(Locale.ROOT);
        if (a.equals("r_folder_path") && o.type.is("dm_folder")) {
            return new ArrayList<>(folderPaths(o, 0));
        }
        if (a.equals("r_link_cnt") && o.type.is("dm_folder")) {
            int n = 0;
            for (Obj c : objects.values()) {
                if (c.raw("i_folder_id").contains(o.id)) {
                    n++;
                }
            }
            return new ArrayList<>(List.of(n));
        }
        if (a.equals("r_content_size") && o.type.is("dm_sysobject")) {
            return new ArrayList<>(List.of(o.content == null ? 0 : o.content.length));
        }
        return o.raw(a);
    }

    /** All paths of a folder: one per parent path, a cabinet has "/name". */
    public synchronized List<String> folderPaths(Obj folder, int depth) {
        List<String> paths = new ArrayList<>();
        String objectName = String.valueOf(folder.raw("object_name").isEmpty() ? "" : folder.raw("object_name").get(0));
        if (folder.type.is("dm_cabinet")) {
            paths.add("/" + objectName);
            return paths;
        }
        if (depth > 64) {
            return paths;
        }
        for (Object pid : folder.raw("i_folder_id")) {
            Obj parent = objects.get(pid);
            if (parent != null) {
                for (String p : folderPaths(parent, depth + 1)) {
                    paths.add(p + "/" + objectName);
                }
            }
        }
        return paths;
    }

    /** The folder (or cabinet) with that path, or null. */
    public synchronized Obj folderByPath(String path) {
        String p = path.length() > 1 && path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
        for (Obj o : objects.values()) {
            if (o.type.is("dm_folder") && folderPaths(o, 0).contains(p)) {
                return o;
            }
        }
        return null;
    }

    /** The object with that path: a folder, or an object of that name linked into the parent folder. */
    public synchronized Obj byPath(String path) {
        Obj folder = folderByPath(path);
        int slash = path.lastIndexOf('/');
        if (folder != null || slash <= 0) {
            return folder;
        }
        Obj parent = folderByPath(path.substring(0, slash));
        String objectName = path.substring(slash + 1);
        if (parent == null) {
            return null;
        }
        for (Obj o : objects.values()) {
            if (o.raw("i_folder_id").contains(parent.id) && objectName.equals(first(o, "object_name"))) {
                return o;
            }
        }
        return null;
    }
}
