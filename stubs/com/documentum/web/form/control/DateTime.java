// Stand-in for the WDK class com.documentum.web.form.control.DateTime: a date and time input.
package com.documentum.web.form.control;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTime extends StringInputControl
{
    private static final String FORMAT = "yyyy-MM-dd HH:mm:ss";

    /** The value format of a date. */
    public static String toValue(Date date)
    {
        return date == null ? null : new SimpleDateFormat(FORMAT).format(date);
    }

    public Date toDate()
    {
        try
        {
            return getValue() == null ? null : new SimpleDateFormat(FORMAT).parse(getValue());
        }
        catch (ParseException e)
        {
            return null;
        }
    }
}
