// Stand-in for the WDK class com.documentum.web.common.AccessibilityService.
package com.documentum.web.common;

public class AccessibilityService
{
    public static boolean isKeyboardNavigationEnabled()
    {
        return false;
    }
}
