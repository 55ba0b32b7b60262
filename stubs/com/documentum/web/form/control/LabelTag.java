// Stand-in for the WDK class com.documentum.web.form.control.LabelTag: the tag of a label.
package com.documentum.web.form.control;

import com.documentum.web.form.ControlTag;

import java.io.IOException;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;

public class LabelTag extends ControlTag
{
    @Override
    protected Class getControlClass()
    {
        return Label.class;
    }

    /** A label bound to a data field shows the field of the current grid row. */
    @Override
    protected void renderEnd(JspWriter out) throws IOException, JspTagException
    {
        if (getDatafield() == null)
            super.renderEnd(out);
        else
            out.print("<span>" + formatText(resolveDatafield(getDatafield())) + "</span>");
    }
}
