// Stand-in for the WDK class com.documentum.web.form.Util.
package com.documentum.web.form;

public class Util
{
    public static String[] concatarray(String[] first, String[] second)
    {
        String[] all = new String[first.length + second.length];
        System.arraycopy(first, 0, all, 0, first.length);
        System.arraycopy(second, 0, all, first.length, second.length);
        return all;
    }
}
