// Stand-in for the WDK class com.documentum.web.form.control.HiddenTag: the tag of a hidden value.
package com.documentum.web.form.control;

import com.documentum.web.form.ControlTag;

public class HiddenTag extends ControlTag
{
    @Override
    protected Class getControlClass()
    {
        return Hidden.class;
    }
}
