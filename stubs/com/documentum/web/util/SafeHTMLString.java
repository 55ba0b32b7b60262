// Stand-in for the WDK class com.documentum.web.util.SafeHTMLString: HTML escaping.
package com.documentum.web.util;

public class SafeHTMLString
{
    public static String escapeText(String text)
    {
        if (text == null)
            return "";
        StringBuilder sb = new StringBuilder(text.length());
        for (char c : text.toCharArray())
        {
            switch (c)
            {
            case '<': sb.append("&lt;"); break;
            case '>': sb.append("&gt;"); break;
            case '&': sb.append("&amp;"); break;
            case '"': sb.append("&quot;"); break;
            case '\'': sb.append("&#39;"); break;
            default: sb.append(c);
            }
        }
        return sb.toString();
    }

    public static String escapeAttribute(String text)
    {
        return escapeText(text);
    }
}
