// Stand-in for the WDK class com.documentum.web.form.control.DateTime: a date and time input.
package com.documentum.web.form.control;

import com.documentum.web.form.Control;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTime extends Control
{
    private static final String FORMAT = "yyyy-MM-dd HH:mm:ss";

    private String m_value;

    /** The value format of a date. */
    public static String toValue(Date date)
    {
        return date == null ? null : new SimpleDateFormat(FORMAT).format(date);
    }

    public void setValue(String value)
    {
        m_value = value;
    }

    public Date toDate()
    {
        try
        {
            return m_value == null ? null : new SimpleDateFormat(FORMAT).parse(m_value);
        }
        catch (ParseException e)
        {
            return null;
        }
    }

    @Override
    public String describe()
    {
        return m_value == null ? "" : m_value;
    }
}
