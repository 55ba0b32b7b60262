// Stand-in for DFC: com.documentum.fc.common.DfTime. Patterns are java.text.SimpleDateFormat patterns.
package com.documentum.fc.common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/** A point in time; a value that does not parse is the null date. */
public class DfTime implements IDfTime {
    public static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private final Date date;

    public DfTime(Date date) {
        this.date = date;
    }

    public DfTime(String value, String pattern) {
        Date d = null;
        if (value != null && !value.isEmpty()) {
            try {
                SimpleDateFormat f = new SimpleDateFormat(pattern == null ? DEFAULT_PATTERN : pattern);
                f.setLenient(false);
                d = f.parse(value);
            } catch (ParseException | IllegalArgumentException e) {
                d = null;
            }
        }
        this.date = d;
    }

    @Override
    public Date getDate() {
        return date;
    }

    @Override
    public boolean isNullDate() {
        return date == null;
    }

    @Override
    public String toString() {
        return date == null ? "" : new SimpleDateFormat(DEFAULT_PATTERN).format(date);
    }
}
