// Stand-in for the WDK class com.documentum.web.form.control.BookmarkLink: a link that can be bookmarked (an address and a desktop name).
package com.documentum.web.form.control;

public class BookmarkLink extends Link
{
    private String m_href;
    private String m_desktopName;

    public void setHREF(String href)
    {
        m_href = href;
    }

    public void setDesktopName(String name)
    {
        m_desktopName = name;
    }

    @Override
    public String describe()
    {
        return (m_href == null ? "" : m_href) + (m_desktopName == null ? "" : " (" + m_desktopName + ")");
    }
}
