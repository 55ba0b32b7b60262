// Stand-in for the WDK class com.documentum.web.common.LocaleService: the user's locale.
package com.documentum.web.common;

import java.util.Locale;

public class LocaleService
{
    public static Locale getLocale()
    {
        return Locale.getDefault();
    }
}
