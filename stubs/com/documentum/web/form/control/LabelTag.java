// Stand-in for the WDK class com.documentum.web.form.control.LabelTag: the tag of a label.
package com.documentum.web.form.control;

import com.documentum.web.form.ControlTag;

public class LabelTag extends ControlTag
{
    @Override
    protected Class getControlClass()
    {
        return Label.class;
    }
}
