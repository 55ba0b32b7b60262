// Stand-in for the WDK class com.documentum.web.util.DfcUtils.
package com.documentum.web.util;

import com.documentum.com.DfClientX;

public class DfcUtils
{
    public static DfClientX getClientX()
    {
        return new DfClientX();
    }
}
