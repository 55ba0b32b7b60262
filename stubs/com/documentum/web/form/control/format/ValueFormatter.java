// Stand-in for the WDK class com.documentum.web.form.control.format.ValueFormatter: formats the value of its content.
package com.documentum.web.form.control.format;

import com.documentum.web.form.Control;

public class ValueFormatter extends Control
{
    /** The formatted value; the plain formatter keeps it. */
    public String format(String value)
    {
        return value;
    }
}
