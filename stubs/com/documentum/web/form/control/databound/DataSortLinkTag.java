// Stand-in for the WDK class com.documentum.web.form.control.databound.DataSortLinkTag: the tag of a column's sort link.
package com.documentum.web.form.control.databound;

import com.documentum.web.form.ControlTag;

public class DataSortLinkTag extends ControlTag
{
    /** Writes the column's heading (its NLS text) as the sort link. */
    @Override
    protected void renderEnd(javax.servlet.jsp.JspWriter out) throws java.io.IOException
    {
        out.print("<a>" + formatText(getForm().getString(getNlsid())) + "</a>");
    }
}
