// Stand-in for the WDK class com.documentum.web.form.control.format.ValueFormatterTag: the tag of a value formatter.
package com.documentum.web.form.control.format;

import com.documentum.web.form.ControlTag;

public class ValueFormatterTag extends ControlTag
{
    protected Class getControlClass()
    {
        return ValueFormatter.class;
    }
}
