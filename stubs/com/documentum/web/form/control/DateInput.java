// Stand-in for the WDK class com.documentum.web.form.control.DateInput: a date input.
package com.documentum.web.form.control;

import com.documentum.web.form.Control;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateInput extends Control
{
    private String m_value;

    public void setValue(String value)
    {
        m_value = value;
    }

    public Date toDate()
    {
        try
        {
            return m_value == null ? null : new SimpleDateFormat("yyyy-MM-dd").parse(m_value);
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
