// Stand-in for the WDK class com.documentum.web.form.control.DateInput: a date input.
package com.documentum.web.form.control;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateInput extends StringInputControl
{
    public Date toDate()
    {
        try
        {
            return getValue() == null ? null : new SimpleDateFormat("yyyy-MM-dd").parse(getValue());
        }
        catch (ParseException e)
        {
            return null;
        }
    }
}
