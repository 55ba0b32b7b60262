// Stand-in for the WDK class com.documentum.web.common.FileChecker: whether a web resource exists.
package com.documentum.web.common;

import javax.servlet.jsp.PageContext;

public class FileChecker
{
    public static boolean isExist(String path, PageContext pageContext)
    {
        return path != null && FileChecker.class.getClassLoader().getResource(path.startsWith("/") ? path.substring(1) : path) != null;
    }
}
