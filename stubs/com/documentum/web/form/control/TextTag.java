// Stand-in for the WDK class com.documentum.web.form.control.TextTag: the tag of a text input.
package com.documentum.web.form.control;

import com.documentum.web.form.ControlTag;

public class TextTag extends ControlTag
{
    @Override
    protected Class getControlClass()
    {
        return Text.class;
    }
}
