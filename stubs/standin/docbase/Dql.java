// Stand-in for the Documentum Content Server's DQL engine: runs the SELECT subset below on the in-memory repository.
//   SELECT [DISTINCT] cols|* FROM type [(ALL)] [WHERE cond] [UNION [ALL] SELECT ...] [ORDER BY col|n [ASC|DESC], ...]
//   [ENABLE (...)]; cond: AND/OR/NOT, = <> != < > <= >=, [NOT] LIKE, [NOT] IN (values|SELECT), IS [NOT] NULL,
//   ANY attr ..., FOLDER('/path'|ID('id'), ...[, DESCEND]), CABINET(...), TYPE(name); values: 'text', numbers,
//   TRUE/FALSE, NULLSTRING, USER, ID('..'), DATE('..'[, 'pattern']|TODAY|NOW), UPPER(..), LOWER(..), COUNT(*|attr).
package standin.docbase;

import com.documentum.fc.common.DfException;
import com.documentum.fc.common.DfTime;
import com.documentum.fc.common.IDfValue;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Pattern;

/** Parses and runs one DQL statement. */
public final class Dql {

    /** Columns and rows of a query; each cell holds the values of one column (several for repeating ones). */
    public static final class Result {
        public final List<Docbase.AttrDef> columns = new ArrayList<>();
        public final List<List<List<Object>>> rows = new ArrayList<>();
    }

    private interface Value {
        List<Object> eval(Docbase.Obj o) throws DfException;
    }

    private interface Cond {
        boolean test(Docbase.Obj o) throws DfException;
    }

    private static final class Col {
        Value value;
        Docbase.AttrDef def;
        String count;
        boolean countDistinct;
    }

    private static final class Select {
        boolean distinct;
        Docbase.TypeDef type;
        List<Col> cols = new ArrayList<>();
        Cond where;
    }

    private static final class Row {
        final List<List<Object>> cells;
        final Docbase.Obj obj;

        Row(List<List<Object>> cells, Docbase.Obj obj) {
            this.cells = cells;
            this.obj = obj;
        }
    }

    private final Docbase db;
    private final String user;
    private final String text;
    private final List<String> toks = new ArrayList<>();
    private int pos;

    private Dql(Docbase db, String user, String text) throws DfException {
        this.db = db;
        this.user = user;
        this.text = text;
        tokenize();
    }

    /** Runs a DQL statement as the given user. */
    public static Result run(Docbase db, String user, String dql) throws DfException {
        if (dql == null || dql.trim().isEmpty()) {
            throw new DfException("No DQL statement given");
        }
        return new Dql(db, user, dql).statement();
    }

    // ---- tokens: words, 'strings' (kept with their quotes), numbers, symbols

    private void tokenize() throws DfException {
        int i = 0;
        int n = text.length();
        while (i < n) {
            char c = text.charAt(i);
            if (Character.isWhitespace(c)) {
                i++;
            } else if (c == '\'') {
                StringBuilder sb = new StringBuilder("'");
                i++;
                while (true) {
                    if (i >= n) {
                        throw error("unterminated string");
                    }
                    char d = text.charAt(i++);
                    if (d == '\'') {
                        if (i < n && text.charAt(i) == '\'') {
                            sb.append('\'');
                            i++;
                        } else {
                            break;
                        }
                    } else {
                        sb.append(d);
                    }
                }
                toks.add(sb.toString());
            } else if (Character.isDigit(c) || (c == '-' && i + 1 < n && Character.isDigit(text.charAt(i + 1))
                    && (toks.isEmpty() || isOperator(toks.get(toks.size() - 1))))) {
                int s = i++;
                while (i < n && (Character.isDigit(text.charAt(i)) || text.charAt(i) == '.')) {
                    i++;
                }
                toks.add(text.substring(s, i));
            } else if (Character.isLetter(c) || c == '_') {
                int s = i;
                while (i < n && (Character.isLetterOrDigit(text.charAt(i)) || "_$.".indexOf(text.charAt(i)) >= 0)) {
                    i++;
                }
                toks.add(text.substring(s, i));
            } else if (i + 1 < n && (text.startsWith("<=", i) || text.startsWith(">=", i) || text.startsWith("<>", i)
                    || text.startsWith("!=", i))) {
                toks.add(text.substring(i, i + 2));
                i += 2;
            } else if ("=<>(),*".indexOf(c) >= 0) {
                toks.add(String.valueOf(c));
                i++;
            } else {
                throw error("unexpected character '" + c + "'");
            }
        }
    }

    private static boolean isOperator(String t) {
        return "=,<,>,<=,>=,<>,!=,(,,".contains(t) && !t.isEmpty() && !Character.isLetterOrDigit(t.charAt(0));
    }

    private DfException error(String what) {
        return new DfException("DQL syntax error (" + what + ") in: " + text);
    }

    private String peek() {
        return pos < toks.size() ? toks.get(pos) : "";
    }

    private boolean at(String word) {
        return peek().equalsIgnoreCase(word);
    }

    private boolean accept(String word) {
        if (at(word)) {
            pos++;
            return true;
        }
        return false;
    }

    private void expect(String word) throws DfException {
        if (!accept(word)) {
            throw error("expected " + word + " at '" + peek() + "'");
        }
    }

    private String next() throws DfException {
        if (pos >= toks.size()) {
            throw error("unexpected end");
        }
        return toks.get(pos++);
    }

    private static boolean isWord(String t) {
        return !t.isEmpty() && (Character.isLetter(t.charAt(0)) || t.charAt(0) == '_');
    }

    private static boolean isString(String t) {
        return t.startsWith("'");
    }

    // ---- statement

    private Result statement() throws DfException {
        List<Select> parts = new ArrayList<>();
        boolean unionAll = false;
        parts.add(select());
        while (accept("UNION")) {
            unionAll |= accept("ALL");
            parts.add(select());
        }
        List<Object[]> order = new ArrayList<>();
        // The parser never reads a GROUP BY or HAVING clause between WHERE and ORDER BY. Such a
        // clause, which Content Server accepts, therefore ends in the unexpected-token error
        // below.
        if (accept("ORDER")) {
            expect("BY");
            do {
                String key = next();
                boolean desc = accept("DESC");
                if (!desc) {
                    accept("ASC");
                }
                order.add(new Object[] {key, desc});
            } while (accept(","));
        }
        // Hints inside ENABLE ( ... ) are read past and then dropped, so options such as
        // RETURN_TOP n have no effect in this stub. On Content Server, RETURN_TOP n caps the
        // number of rows returned.
        if (accept("ENABLE")) {
            expect("(");
            for (int depth = 1; depth > 0;) {
                String t = next();
                depth += t.equals("(") ? 1 : t.equals(")") ? -1 : 0;
            }
        }
        if (pos < toks.size()) {
            throw error("unexpected '" + peek() + "'");
        }
        Result r = new Result();
        for (Col c : parts.get(0).cols) {
            r.columns.add(c.def);
        }
        List<Row> rows = new ArrayList<>();
        for (Select s : parts) {
            if (s.cols.size() != r.columns.size()) {
                throw new DfException("The selects of a UNION must have the same number of columns: " + text);
            }
            rows.addAll(rows(s));
        }
        if (parts.size() > 1 && !unionAll) {
            rows = distinct(rows);
        }
        sort(rows, order, r.columns, parts.size() == 1 ? parts.get(0).type : null);
        for (Row row : rows) {
            r.rows.add(row.cells);
        }
        return r;
    }

    private Select select() throws DfException {
        expect("SELECT");
        Select s = new Select();
        s.distinct = accept("DISTINCT");
        int colStart = pos;
        int depth = 0;
        while (pos < toks.size() && !(depth == 0 && at("FROM"))) {
            depth += at("(") ? 1 : at(")") ? -1 : 0;
            pos++;
        }
        expect("FROM");
        String typeName = next();
        s.type = db.type(typeName);
        if (s.type == null) {
            throw new DfException("Type " + typeName + " does not exist: " + text);
        }
        // The (ALL) and (DELETED) qualifiers are consumed here and change nothing, because rows()
        // scans every object of the type either way. On Content Server they widen a sysobject
        // query beyond its current versions, or to deleted objects as well.
        if (at("(") && pos + 2 < toks.size() && toks.get(pos + 2).equals(")")
                && (toks.get(pos + 1).equalsIgnoreCase("ALL") || toks.get(pos + 1).equalsIgnoreCase("DELETED"))) {
            pos += 3;
        }
        int after = pos;
        pos = colStart;
        columns(s);
        pos = after;
        if (accept("WHERE")) {
            s.where = or(s.type);
        }
        return s;
    }

    private void columns(Select s) throws DfException {
        if (accept("*")) {
            for (Docbase.AttrDef a : s.type.attrs()) {
                Col c = new Col();
                c.def = a;
                c.value = o -> db.values(o, a.name);
                s.cols.add(c);
            }
            expect("FROM");
            return;
        }
        do {
            Col c = new Col();
            String first = peek();
            // COUNT is the only aggregate parsed here. MIN, MAX, SUM and AVG, which DQL on Content
            // Server supports, go through operand() as attribute names, so they fail with an
            // attribute-does-not-exist error.
            if (at("COUNT")) {
                pos++;
                expect("(");
                c.countDistinct = accept("DISTINCT");
                c.count = accept("*") ? "*" : attrName(s.type, next());
                expect(")");
                c.def = new Docbase.AttrDef("count", IDfValue.DF_INTEGER, false, 0);
            } else {
                int before = pos;
                c.value = operand(s.type);
                Docbase.AttrDef a = isWord(first) && pos == before + 1 ? s.type.attr(first) : null;
                c.def = a != null ? a : new Docbase.AttrDef(first.toLowerCase(Locale.ROOT).replace("'", ""),
                        literalType(first), false, 0);
            }
            if (accept("AS") || (isWord(peek()) && !at("FROM"))) {
                String alias = next();
                c.def = new Docbase.AttrDef(alias.toLowerCase(Locale.ROOT), c.def.dataType, c.def.repeating,
                        c.def.length);
            }
            s.cols.add(c);
        } while (accept(","));
        expect("FROM");
    }

    private static int literalType(String t) {
        if (isString(t)) {
            return IDfValue.DF_STRING;
        }
        if (!t.isEmpty() && (Character.isDigit(t.charAt(0)) || t.charAt(0) == '-')) {
            return t.contains(".") ? IDfValue.DF_DOUBLE : IDfValue.DF_INTEGER;
        }
        if (t.equalsIgnoreCase("TRUE") || t.equalsIgnoreCase("FALSE")) {
            return IDfValue.DF_BOOLEAN;
        }
        return IDfValue.DF_STRING;
    }

    private String attrName(Docbase.TypeDef type, String name) throws DfException {
        if (type.attr(name) == null) {
            throw new DfException("Attribute " + name + " does not exist in type " + type.name + ": " + text);
        }
        return name.toLowerCase(Locale.ROOT);
    }

    // ---- values

    private Value operand(Docbase.TypeDef type) throws DfException {
        String t = next();
        if (isString(t)) {
            String s = t.substring(1);
            return o -> new ArrayList<>(List.of(s));
        }
        if (Character.isDigit(t.charAt(0)) || t.charAt(0) == '-') {
            Number num = t.contains(".") ? (Number) Double.valueOf(t) : (Number) Long.valueOf(t);
            return o -> new ArrayList<>(List.of(num));
        }
        if (!isWord(t)) {
            throw error("unexpected '" + t + "'");
        }
        String w = t.toUpperCase(Locale.ROOT);
        switch (w) {
            case "TRUE":
            case "FALSE":
                return o -> new ArrayList<>(List.of(w.equals("TRUE")));
            case "NULLSTRING":
                return o -> new ArrayList<>(List.of(""));
            case "USER":
                return o -> new ArrayList<>(List.of(user));
            default:
                break;
        }
        if (at("(") && (w.equals("ID") || w.equals("DATE") || w.equals("UPPER") || w.equals("LOWER"))) {
            pos++;
            Value v;
            if (w.equals("ID")) {
                String id = next();
                v = o -> new ArrayList<>(List.of(id.replace("'", "")));
            } else if (w.equals("DATE")) {
                Date d = date();
                v = o -> {
                    List<Object> l = new ArrayList<>();
                    l.add(d);
                    return l;
                };
            } else {
                Value inner = operand(type);
                boolean upper = w.equals("UPPER");
                v = o -> {
                    List<Object> l = new ArrayList<>();
                    for (Object x : inner.eval(o)) {
                        String s = String.valueOf(x == null ? "" : x);
                        l.add(upper ? s.toUpperCase(Locale.ROOT) : s.toLowerCase(Locale.ROOT));
                    }
                    return l;
                };
            }
            expect(")");
            return v;
        }
        String name = attrName(type, t);
        return o -> db.values(o, name);
    }

    private Date date() throws DfException {
        String t = next();
        if (isString(t)) {
            String pattern = accept(",") ? next().substring(1) : null;
            DfTime time = new DfTime(t.substring(1), pattern);
            if (time.isNullDate() && pattern == null) {
                time = new DfTime(t.substring(1), "yyyy-MM-dd");
            }
            if (time.isNullDate()) {
                throw new DfException("Bad date " + t.substring(1) + ": " + text);
            }
            return time.getDate();
        }
        Calendar c = Calendar.getInstance();
        String w = t.toUpperCase(Locale.ROOT);
        if (!w.equals("NOW")) {
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
            c.add(Calendar.DATE, w.equals("YESTERDAY") ? -1 : w.equals("TOMORROW") ? 1 : 0);
        }
        return c.getTime();
    }

    // ---- conditions

    private Cond or(Docbase.TypeDef type) throws DfException {
        Cond left = and(type);
        while (accept("OR")) {
            Cond l = left;
            Cond r = and(type);
            left = o -> l.test(o) || r.test(o);
        }
        return left;
    }

    private Cond and(Docbase.TypeDef type) throws DfException {
        Cond left = not(type);
        while (accept("AND")) {
            Cond l = left;
            Cond r = not(type);
            left = o -> l.test(o) && r.test(o);
        }
        return left;
    }

    private Cond not(Docbase.TypeDef type) throws DfException {
        if (accept("NOT")) {
            Cond c = not(type);
            return o -> !c.test(o);
        }
        if (accept("(")) {
            Cond c = or(type);
            expect(")");
            return c;
        }
        if ((at("FOLDER") || at("CABINET")) && pos + 1 < toks.size() && toks.get(pos + 1).equals("(")) {
            pos += 2;
            return folder();
        }
        if (at("TYPE") && pos + 1 < toks.size() && toks.get(pos + 1).equals("(")) {
            pos += 2;
            String name = next();
            expect(")");
            return o -> o.type.is(name);
        }
        accept("ANY");
        Value left = operand(type);
        boolean negate = accept("NOT");
        if (accept("LIKE")) {
            String pat = next();
            String esc = accept("ESCAPE") ? next().substring(1) : null;
            Pattern p = like(pat.substring(1), esc);
            return o -> negate != anyMatch(left.eval(o), v -> p.matcher(DfTypedFormat.of(v)).matches());
        }
        if (accept("IN")) {
            expect("(");
            Value list;
            if (at("SELECT")) {
                int start = pos;
                int depth = 1;
                while (depth > 0) {
                    String t = next();
                    depth += t.equals("(") ? 1 : t.equals(")") ? -1 : 0;
                }
                pos--;
                String sub = String.join(" ", quoteBack(toks.subList(start, pos)));
                list = o -> {
                    List<Object> l = new ArrayList<>();
                    for (List<List<Object>> row : Dql.run(db, user, sub).rows) {
                        l.addAll(row.get(0));
                    }
                    return l;
                };
            } else {
                List<Value> items = new ArrayList<>();
                do {
                    items.add(operand(type));
                } while (accept(","));
                list = o -> {
                    List<Object> l = new ArrayList<>();
                    for (Value v : items) {
                        l.addAll(v.eval(o));
                    }
                    return l;
                };
            }
            expect(")");
            return o -> {
                List<Object> in = list.eval(o);
                return negate != anyMatch(left.eval(o), v -> anyMatch(in, x -> compare(v, x) == 0));
            };
        }
        if (negate) {
            throw error("NOT must be followed by LIKE or IN");
        }
        if (accept("IS")) {
            boolean isNot = accept("NOT");
            String what = next().toUpperCase(Locale.ROOT);
            if (!what.startsWith("NULL")) {
                throw error("expected NULL after IS");
            }
            return o -> isNot != isNull(left.eval(o));
        }
        String op = next();
        if (!List.of("=", "<>", "!=", "<", ">", "<=", ">=").contains(op)) {
            throw error("expected a comparison at '" + op + "'");
        }
        Value right = operand(type);
        return o -> {
            List<Object> r = right.eval(o);
            return anyMatch(left.eval(o), v -> anyMatch(r, x -> holds(op, compare(v, x))));
        };
    }

    private static List<String> quoteBack(List<String> ts) {
        List<String> out = new ArrayList<>();
        for (String t : ts) {
            out.add(isString(t) ? "'" + t.substring(1).replace("'", "''") + "'" : t);
        }
        return out;
    }

    private Cond folder() throws DfException {
        List<String> ids = new ArrayList<>();
        boolean descend = false;
        do {
            if (accept("DESCEND")) {
                descend = true;
                break;
            }
            String t = next();
            if (t.equalsIgnoreCase("ID") && accept("(")) {
                ids.add(next().replace("'", ""));
                expect(")");
            } else if (isString(t)) {
                Docbase.Obj f = db.folderByPath(t.substring(1));
                ids.add(f == null ? "" : f.id);
            } else {
                throw error("expected a folder path or ID");
            }
        } while (accept(","));
        expect(")");
        boolean deep = descend;
        return o -> {
            Set<Object> seen = new HashSet<>();
            List<Object> todo = new ArrayList<>(o.raw("i_folder_id"));
            while (!todo.isEmpty()) {
                Object f = todo.remove(0);
                if (ids.contains(f)) {
                    return true;
                }
                Docbase.Obj parent = deep && seen.add(f) ? db.fetch(String.valueOf(f)) : null;
                if (parent != null) {
                    todo.addAll(parent.raw("i_folder_id"));
                }
            }
            return false;
        };
    }

    private static Pattern like(String pat, String esc) {
        StringBuilder re = new StringBuilder();
        for (int i = 0; i < pat.length(); i++) {
            char c = pat.charAt(i);
            if (esc != null && !esc.isEmpty() && c == esc.charAt(0) && i + 1 < pat.length()) {
                re.append(Pattern.quote(String.valueOf(pat.charAt(++i))));
            } else if (c == '%') {
                re.append(".*");
            } else if (c == '_') {
                re.append('.');
            } else {
                re.append(Pattern.quote(String.valueOf(c)));
            }
        }
        return Pattern.compile(re.toString(), Pattern.DOTALL);
    }

    private interface Test {
        boolean test(Object v) throws DfException;
    }

    private static boolean anyMatch(List<Object> values, Test t) throws DfException {
        for (Object v : values) {
            if (t.test(v)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isNull(List<Object> values) {
        for (Object v : values) {
            if (v != null && !"".equals(v)) {
                return false;
            }
        }
        return true;
    }

    private static boolean holds(String op, int c) {
        switch (op) {
            case "=":
                return c == 0;
            case "<":
                return c < 0;
            case ">":
                return c > 0;
            case "<=":
                return c <= 0;
            case ">=":
                return c >= 0;
            default:
                return c != 0;
        }
    }

    /** Compares two values: numbers as numbers, booleans and dates against text, the rest as text. */
    static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == b ? 0 : a == null ? -1 : 1;
        }
        if (a instanceof Date || b instanceof Date) {
            Date da = a instanceof Date ? (Date) a : new DfTime(a.toString(), null).getDate();
            Date dbt = b instanceof Date ? (Date) b : new DfTime(b.toString(), null).getDate();
            return da == null || dbt == null ? DfTypedFormat.of(a).compareTo(DfTypedFormat.of(b)) : da.compareTo(dbt);
        }
        if (a instanceof Boolean || b instanceof Boolean) {
            return Boolean.compare(truth(a), truth(b));
        }
        if (a instanceof Number || b instanceof Number) {
            try {
                return Double.compare(Double.parseDouble(a.toString().trim()), Double.parseDouble(b.toString().trim()));
            } catch (NumberFormatException e) {
                return a.toString().compareTo(b.toString());
            }
        }
        return a.toString().compareTo(b.toString());
    }

    private static boolean truth(Object v) {
        String s = v.toString();
        return s.equalsIgnoreCase("true") || s.equalsIgnoreCase("t") || s.equals("1");
    }

    // ---- rows

    private List<Row> rows(Select s) throws DfException {
        List<Row> rows = new ArrayList<>();
        List<Docbase.Obj> matches = new ArrayList<>();
        for (Docbase.Obj o : db.all()) {
            if (o.type.is(s.type.name) && (s.where == null || s.where.test(o))) {
                matches.add(o);
            }
        }
        boolean aggregate = s.cols.stream().anyMatch(c -> c.count != null);
        if (aggregate) {
            List<List<Object>> cells = new ArrayList<>();
            for (Col c : s.cols) {
                if (c.count == null) {
                    throw new DfException("COUNT cannot be mixed with other columns: " + text);
                }
                Set<Object> distinct = new LinkedHashSet<>();
                int n = 0;
                for (Docbase.Obj o : matches) {
                    List<Object> v = c.count.equals("*") ? List.of(o.id) : db.values(o, c.count);
                    n += isNull(v) ? 0 : 1;
                    distinct.addAll(v);
                }
                cells.add(new ArrayList<>(List.of(c.countDistinct ? distinct.size() : n)));
            }
            rows.add(new Row(cells, null));
            return rows;
        }
        for (Docbase.Obj o : matches) {
            List<List<Object>> cells = new ArrayList<>();
            for (Col c : s.cols) {
                cells.add(new ArrayList<>(c.value.eval(o)));
            }
            rows.add(new Row(cells, o));
        }
        return s.distinct ? distinct(rows) : rows;
    }

    private static List<Row> distinct(List<Row> rows) {
        List<Row> out = new ArrayList<>();
        Set<List<List<Object>>> seen = new HashSet<>();
        for (Row r : rows) {
            if (seen.add(r.cells)) {
                out.add(r);
            }
        }
        return out;
    }

    private void sort(List<Row> rows, List<Object[]> order, List<Docbase.AttrDef> columns, Docbase.TypeDef type)
            throws DfException {
        Comparator<Row> cmp = null;
        for (Object[] o : order) {
            String key = (String) o[0];
            int index = -1;
            if (Character.isDigit(key.charAt(0))) {
                index = Integer.parseInt(key) - 1;
                if (index < 0 || index >= columns.size()) {
                    throw new DfException("ORDER BY position " + key + " is out of range: " + text);
                }
            } else {
                for (int i = 0; i < columns.size(); i++) {
                    if (columns.get(i).name.equalsIgnoreCase(key)) {
                        index = i;
                    }
                }
                if (index < 0 && (type == null || type.attr(key) == null)) {
                    throw new DfException("ORDER BY " + key + " is not a column of the query: " + text);
                }
            }
            int col = index;
            Comparator<Row> c = (a, b) -> {
                Object va = first(col >= 0 ? a.cells.get(col) : db.values(a.obj, key));
                Object vb = first(col >= 0 ? b.cells.get(col) : db.values(b.obj, key));
                if (va instanceof String && vb instanceof String) {
                    int ci = ((String) va).compareToIgnoreCase((String) vb);
                    return ci != 0 ? ci : ((String) va).compareTo((String) vb);
                }
                return compare(va, vb);
            };
            if ((Boolean) o[1]) {
                c = c.reversed();
            }
            cmp = cmp == null ? c : cmp.thenComparing(c);
        }
        if (cmp != null) {
            rows.sort(cmp);
        }
    }

    private static Object first(List<Object> l) {
        return l.isEmpty() ? null : l.get(0);
    }

    /** Text form of a value, as getString gives it. */
    static final class DfTypedFormat {
        static String of(Object v) {
            return com.documentum.fc.client.DfTypedObject.format(v);
        }
    }
}
