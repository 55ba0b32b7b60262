// Stand-in for the WDK class com.documentum.web.layout.TdTag: the tag of a layout cell.
package com.documentum.web.layout;

import javax.servlet.jsp.tagext.BodyTagSupport;

public class TdTag extends BodyTagSupport
{
    private String m_colspan;

    public void setColspan(String value)
    {
        m_colspan = value;
    }
}
