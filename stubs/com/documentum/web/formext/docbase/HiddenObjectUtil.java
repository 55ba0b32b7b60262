// Stand-in for the WDK class com.documentum.web.formext.docbase.HiddenObjectUtil: the user's "show hidden objects"
// preference, read from the system property wdk.showHiddenObjects (false when unset).
package com.documentum.web.formext.docbase;

public class HiddenObjectUtil
{
    public static boolean getShowHiddenObjectPreference()
    {
        return Boolean.getBoolean("wdk.showHiddenObjects");
    }
}
