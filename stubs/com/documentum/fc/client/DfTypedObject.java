// Stand-in for DFC (Documentum Foundation Classes): com.documentum.fc.client.DfTypedObject (attribute access over the in-memory repository's values).
package com.documentum.fc.client;

import com.documentum.fc.common.DfException;
import com.documentum.fc.common.DfId;
import com.documentum.fc.common.DfTime;
import com.documentum.fc.common.IDfId;
import com.documentum.fc.common.IDfTime;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import standin.docbase.Docbase;

/** Reads attribute values of an object or of a query row; values are kept typed and converted on reading. */
public abstract class DfTypedObject implements IDfTypedObject {

    /** The definition of an attribute, or a DfException when there is none. */
    abstract Docbase.AttrDef def(String attrName) throws DfException;

    /** The attribute definitions in order. */
    abstract List<Docbase.AttrDef> defs() throws DfException;

    /** The values of an attribute (never null). */
    abstract List<Object> vals(String attrName) throws DfException;

    /** Formats one value the way getString returns it. */
    public static String format(Object v) {
        if (v == null) {
            return "";
        }
        if (v instanceof Date) {
            return new SimpleDateFormat(DfTime.DEFAULT_PATTERN).format((Date) v);
        }
        return v.toString();
    }

    private Object first(String attrName) throws DfException {
        def(attrName);
        List<Object> l = vals(attrName);
        return l.isEmpty() ? null : l.get(0);
    }

    @Override
    public int getAttrCount() throws DfException {
        return defs().size();
    }

    @Override
    public IDfAttr getAttr(int index) throws DfException {
        Docbase.AttrDef a = defs().get(index);
        return new IDfAttr() {
            public String getName() {
                return a.name;
            }

            public int getDataType() {
                return a.dataType;
            }

            public boolean isRepeating() {
                return a.repeating;
            }

            public int getLength() {
                return a.length;
            }
        };
    }

    @Override
    public boolean hasAttr(String attrName) throws DfException {
        try {
            def(attrName);
            return true;
        } catch (DfException e) {
            return false;
        }
    }

    @Override
    public boolean isAttrRepeating(String attrName) throws DfException {
        return def(attrName).repeating;
    }

    @Override
    public int getAttrDataType(String attrName) throws DfException {
        return def(attrName).dataType;
    }

    @Override
    public int getValueCount(String attrName) throws DfException {
        def(attrName);
        return vals(attrName).size();
    }

    @Override
    public String getString(String attrName) throws DfException {
        return format(first(attrName));
    }

    @Override
    public int getInt(String attrName) throws DfException {
        Object v = first(attrName);
        return v instanceof Number ? ((Number) v).intValue() : v instanceof Boolean ? ((Boolean) v ? 1 : 0)
                : parse(attrName, v).intValue();
    }

    @Override
    public boolean getBoolean(String attrName) throws DfException {
        Object v = first(attrName);
        return v instanceof Boolean ? (Boolean) v : v instanceof Number ? ((Number) v).intValue() != 0
                : "true".equalsIgnoreCase(format(v)) || "t".equalsIgnoreCase(format(v));
    }

    private Double parse(String attrName, Object v) throws DfException {
        String s = format(v).trim();
        if (s.isEmpty()) {
            return 0d;
        }
        try {
            return Double.valueOf(s);
        } catch (NumberFormatException e) {
            throw new DfException("Value of " + attrName + " is not a number: " + s);
        }
    }

    @Override
    public IDfId getId(String attrName) throws DfException {
        return new DfId(format(first(attrName)));
    }

    @Override
    public IDfTime getTime(String attrName) throws DfException {
        Object v = first(attrName);
        return v instanceof Date ? new DfTime((Date) v) : new DfTime(format(v), null);
    }

    @Override
    public String getRepeatingString(String attrName, int index) throws DfException {
        def(attrName);
        List<Object> l = vals(attrName);
        if (index < 0 || index >= l.size()) {
            throw new DfException("Index " + index + " out of range for " + attrName);
        }
        return format(l.get(index));
    }

    @Override
    public String getAllRepeatingStrings(String attrName, String separator) throws DfException {
        def(attrName);
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (Object v : vals(attrName)) {
            if (count++ > 0) {
                sb.append(separator == null ? "," : separator);
            }
            sb.append(format(v));
        }
        return sb.toString();
    }
}
