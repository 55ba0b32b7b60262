// Stand-in for the WDK class com.documentum.web.common.ArgumentList: named string arguments, in order.
package com.documentum.web.common;

import java.util.ArrayList;
import java.util.List;

public class ArgumentList
{
    private final List<String[]> m_args = new ArrayList<String[]>();

    public ArgumentList()
    {
    }

    /** The first value of the name, or null. */
    public String get(String name)
    {
        for (String[] a : m_args)
        {
            if (a[0].equals(name))
                return a[1];
        }
        return null;
    }

    public void add(String name, String value)
    {
        m_args.add(new String[] {name, value});
    }

    /** Sets the name to the one value (added when absent). */
    public void replace(String name, String value)
    {
        m_args.removeIf(a -> a[0].equals(name));
        add(name, value);
    }

    /** The names in order (for the host). */
    public List<String> names()
    {
        List<String> names = new ArrayList<String>();
        for (String[] a : m_args)
            names.add(a[0]);
        return names;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        for (String[] a : m_args)
            sb.append(sb.length() == 0 ? "" : " ").append(a[0]).append('=').append(a[1]);
        return sb.toString();
    }
}
