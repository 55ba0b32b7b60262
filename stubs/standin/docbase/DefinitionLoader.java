// Stand-in for installing repository definitions (what a DAR install or an admin script does on the Content Server):
// reads the plain definitions format below into a docbase. Objects are created through a DFC session, so the
// type-based objects' rules act on them.
//
//   # comment
//   type <name> [<supertype>]          then indented attribute lines: <attr> <boolean|integer|string(n)|id|time|double> [repeating]
//   va <type> <attr> <actual>=<display> | <actual>=<display> ...      value assistance
//   tbo <type> <class>                 type-based object class for the type
//   user <name> <password> [superuser]
//   group <name> <member> ...
//   acl <name> <owner> <accessor>=<permit> ...   (owner dm_dbo: the docbase owner; permits 1 none .. 7 delete)
//   folder <path> [<type>]             creates the missing cabinet and folders of the path
//   object <type> [<folder path>]      then indented lines: <attr> = <value> (repeating attributes: one line a value),
//                                      content = <text with \n escapes>, content-file = <file>, link = <folder path>
//   update <object path>               then indented lines as for object: changes an existing object
//   link <object path> <folder path>   links an existing object into another folder
// Words with spaces are written in "double quotes".
package standin.docbase;

import com.documentum.fc.client.IDfFolder;
import com.documentum.fc.client.IDfPersistentObject;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfSysObject;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.IDfValue;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Loads definitions and data into a docbase. */
public final class DefinitionLoader {
    private final Docbase db;
    private final IDfSession session;
    private Path baseDir;
    private String source;
    private int lineNo;

    /** A loader for the docbase; objects are created through the session (types and users need none). */
    public DefinitionLoader(Docbase db, IDfSession session) {
        this.db = db;
        this.session = session;
    }

    public void loadFile(Path file) throws DfException {
        try {
            baseDir = file.toAbsolutePath().getParent();
            loadText(Files.readString(file, StandardCharsets.UTF_8), file.toString());
        } catch (IOException e) {
            throw new DfException("Cannot read " + file + ": " + e.getMessage(), e);
        }
    }

    /** Loads a definitions file from the class path. */
    public void loadResource(String name) throws DfException {
        try (InputStream in = DefinitionLoader.class.getClassLoader().getResourceAsStream(name)) {
            if (in == null) {
                throw new DfException("Definitions not found on the class path: " + name);
            }
            loadText(new String(in.readAllBytes(), StandardCharsets.UTF_8), name);
        } catch (IOException e) {
            throw new DfException("Cannot read " + name + ": " + e.getMessage(), e);
        }
    }

    public void loadText(String text, String sourceName) throws DfException {
        this.source = sourceName;
        String[] lines = text.split("\r?\n", -1);
        int i = 0;
        while (i < lines.length) {
            lineNo = i + 1;
            String line = lines[i++];
            if (line.trim().isEmpty() || line.trim().startsWith("#")) {
                continue;
            }
            if (Character.isWhitespace(line.charAt(0))) {
                throw error("indented line without a type or object above it");
            }
            List<String> body = new ArrayList<>();
            int bodyStart = i;
            while (i < lines.length && (lines[i].trim().isEmpty() || lines[i].trim().startsWith("#")
                    || Character.isWhitespace(lines[i].charAt(0)))) {
                if (!lines[i].trim().isEmpty() && !lines[i].trim().startsWith("#")) {
                    body.add(lines[i].trim());
                }
                i++;
            }
            try {
                command(words(line.trim()), line.trim(), body);
            } catch (DfException e) {
                throw e.getMessage().startsWith(source + ":") ? e : error(e.getMessage());
            } catch (RuntimeException e) {
                throw error(e.toString());
            }
            lineNo = bodyStart;
        }
    }

    /** Splits a command line into words; "double quotes" keep spaces in a word. */
    private static String[] words(String line) {
        List<String> words = new ArrayList<>();
        StringBuilder cur = null;
        boolean quoted = false;
        for (char c : line.toCharArray()) {
            if (c == '"') {
                quoted = !quoted;
                cur = cur == null ? new StringBuilder() : cur;
            } else if (Character.isWhitespace(c) && !quoted) {
                if (cur != null) {
                    words.add(cur.toString());
                    cur = null;
                }
            } else {
                cur = cur == null ? new StringBuilder() : cur;
                cur.append(c);
            }
        }
        if (cur != null) {
            words.add(cur.toString());
        }
        return words.toArray(new String[0]);
    }

    private DfException error(String message) {
        return new DfException(source + ":" + lineNo + ": " + message);
    }

    private IDfSession session() throws DfException {
        if (session == null) {
            throw error("objects can only be created through a session");
        }
        return session;
    }

    private void command(String[] w, String line, List<String> body) throws DfException {
        String cmd = w[0].toLowerCase(Locale.ROOT);
        switch (cmd) {
            case "type":
                need(w, 2);
                Docbase.TypeDef t = db.createType(w[1], w.length > 2 ? w[2] : null);
                for (String a : body) {
                    db.addAttr(t, attr(a.split("\\s+")));
                }
                break;
            case "va":
                need(w, 4);
                List<String[]> pairs = new ArrayList<>();
                String rest = line.split("\\s+", 4)[3];
                for (String p : rest.split("\\|")) {
                    int eq = p.indexOf('=');
                    pairs.add(eq < 0 ? new String[] {p.trim(), p.trim()}
                            : new String[] {p.substring(0, eq).trim(), p.substring(eq + 1).trim()});
                }
                Docbase.TypeDef vt = db.typeOf(w[1]);
                if (vt.attr(w[2]) == null) {
                    throw error("type " + w[1] + " has no attribute " + w[2]);
                }
                db.setValueAssistance(vt, w[2], pairs);
                break;
            case "tbo":
                need(w, 3);
                db.registerTbo(w[1], w[2]);
                break;
            case "user":
                need(w, 3);
                db.addUser(w[1], w[2], w.length > 3 && w[3].equalsIgnoreCase("superuser"));
                break;
            case "group":
                need(w, 2);
                group(w);
                break;
            case "acl":
                need(w, 3);
                acl(w);
                break;
            case "folder":
                need(w, 2);
                folder(w[1], w.length > 2 ? w[2] : "dm_folder");
                break;
            case "object":
                need(w, 2);
                object(w[1], w.length > 2 ? w[2] : null, body);
                break;
            case "update":
                need(w, 2);
                IDfSysObject u = session().getObjectByPath(w[1]);
                if (u == null) {
                    throw error("no object at " + w[1]);
                }
                values(u, u.getTypeName(), body);
                break;
            case "link":
                need(w, 3);
                IDfSysObject o = session().getObjectByPath(w[1]);
                if (o == null) {
                    throw error("no object at " + w[1]);
                }
                o.link(w[2]);
                o.save();
                break;
            default:
                throw error("unknown command " + w[0]);
        }
    }

    private void need(String[] w, int n) throws DfException {
        if (w.length < n) {
            throw error(w[0] + " needs " + (n - 1) + " argument(s)");
        }
    }

    private Docbase.AttrDef attr(String[] w) throws DfException {
        if (w.length < 2) {
            throw error("attribute line needs a name and a data type");
        }
        String dt = w[1].toLowerCase(Locale.ROOT);
        int length = 0;
        int paren = dt.indexOf('(');
        if (paren > 0 && dt.endsWith(")")) {
            length = Integer.parseInt(dt.substring(paren + 1, dt.length() - 1));
            dt = dt.substring(0, paren);
        }
        int type;
        switch (dt) {
            case "boolean":
                type = IDfValue.DF_BOOLEAN;
                break;
            case "integer":
                type = IDfValue.DF_INTEGER;
                break;
            case "string":
                type = IDfValue.DF_STRING;
                break;
            case "id":
                type = IDfValue.DF_ID;
                break;
            case "time":
                type = IDfValue.DF_TIME;
                break;
            case "double":
                type = IDfValue.DF_DOUBLE;
                break;
            default:
                throw error("unknown data type " + w[1]);
        }
        return new Docbase.AttrDef(w[0].toLowerCase(Locale.ROOT), type,
                w.length > 2 && w[2].equalsIgnoreCase("repeating"), length);
    }

    private void group(String[] w) throws DfException {
        IDfPersistentObject g = session().newObject("dm_group");
        g.setString("group_name", w[1]);
        for (int i = 2; i < w.length; i++) {
            boolean isGroup = db.findByAttr("dm_group", "group_name", w[i]) != null;
            g.appendString(isGroup ? "groups_names" : "users_names", w[i]);
        }
        g.save();
    }

    private void acl(String[] w) throws DfException {
        IDfPersistentObject acl = session().newObject("dm_acl");
        acl.setString("object_name", w[1]);
        acl.setString("owner_name", w[2].equals("dm_dbo") ? db.getOwner() : w[2]);
        for (int i = 3; i < w.length; i++) {
            int eq = w[i].indexOf('=');
            if (eq < 0) {
                throw error("ACL entries are <accessor>=<permit>: " + w[i]);
            }
            acl.appendString("r_accessor_name", w[i].substring(0, eq));
            acl.appendString("r_accessor_permit", w[i].substring(eq + 1));
        }
        acl.save();
    }

    /** Creates the missing folders of a path; the last one gets the type given. */
    private void folder(String path, String type) throws DfException {
        if (!path.startsWith("/") || path.length() < 2) {
            throw error("a folder path starts with /: " + path);
        }
        String[] parts = path.substring(1).split("/");
        String current = "";
        for (int i = 0; i < parts.length; i++) {
            String parent = current;
            current = current + "/" + parts[i];
            if (session().getObjectByPath(current) instanceof IDfFolder) {
                continue;
            }
            String t = i == parts.length - 1 ? type : "dm_folder";
            IDfSysObject f = (IDfSysObject) session().newObject(i == 0 && t.equals("dm_folder") ? "dm_cabinet" : t);
            f.setObjectName(parts[i]);
            if (i > 0) {
                f.link(parent);
            }
            f.save();
        }
    }

    private void object(String type, String folderPath, List<String> body) throws DfException {
        IDfPersistentObject o = session().newObject(type);
        IDfSysObject so = o instanceof IDfSysObject ? (IDfSysObject) o : null;
        if (folderPath != null) {
            sys(so, type).link(folderPath);
        }
        values(o, type, body);
    }

    /** Sets the values of the body lines and saves the object. */
    private void values(IDfPersistentObject o, String type, List<String> body) throws DfException {
        IDfSysObject so = o instanceof IDfSysObject ? (IDfSysObject) o : null;
        for (String line : body) {
            int eq = line.indexOf('=');
            if (eq <= 0) {
                throw error("expected <attr> = <value>: " + line);
            }
            String name = line.substring(0, eq).trim().toLowerCase(Locale.ROOT);
            String value = unescape(line.substring(eq + 1).trim());
            if (name.equals("content") || name.equals("content-file")) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                try {
                    out.write(name.equals("content") ? value.getBytes(StandardCharsets.UTF_8)
                            : Files.readAllBytes((baseDir == null ? Path.of(value) : baseDir.resolve(value))));
                } catch (IOException e) {
                    throw error("cannot read content file " + value + ": " + e.getMessage());
                }
                sys(so, type).setContent(out);
            } else if (name.equals("link")) {
                sys(so, type).link(value);
            } else if (o.isAttrRepeating(name)) {
                o.appendString(name, value);
            } else {
                o.setString(name, value);
            }
        }
        o.save();
    }

    private IDfSysObject sys(IDfSysObject so, String type) throws DfException {
        if (so == null) {
            throw error(type + " objects have no folder links or content");
        }
        return so;
    }

    private static String unescape(String s) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\' && i + 1 < s.length()) {
                char n = s.charAt(++i);
                sb.append(n == 'n' ? '\n' : n == 't' ? '\t' : n);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
