// Stand-in for the WDK class com.documentum.web.form.control.format.ValueFormatterTag: the tag of a value formatter.
// It writes its formatter's text for the value of its data field (outside a grid, the data field's text itself).
package com.documentum.web.form.control.format;

import com.documentum.web.form.ControlTag;

import java.io.IOException;

import javax.servlet.jsp.JspWriter;

public class ValueFormatterTag extends ControlTag
{
    protected Class getControlClass()
    {
        return ValueFormatter.class;
    }

    @Override
    protected void renderEnd(JspWriter out) throws IOException, javax.servlet.jsp.JspTagException
    {
        out.print(formatText(((ValueFormatter) getControl()).format(resolveDatafield(getDatafield()))));
    }
}
