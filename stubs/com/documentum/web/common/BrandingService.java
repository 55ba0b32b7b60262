// Stand-in for the WDK class com.documentum.web.common.BrandingService: theme resources are used as given.
package com.documentum.web.common;

import javax.servlet.jsp.PageContext;

public class BrandingService
{
    public static ThemeResolver getThemeResolver()
    {
        return new ThemeResolver();
    }

    public static class ThemeResolver
    {
        public String getResourcePath(String path, PageContext pageContext, boolean absolute)
        {
            return path;
        }
    }
}
