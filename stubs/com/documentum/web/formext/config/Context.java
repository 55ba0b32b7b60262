// Stand-in for the WDK class com.documentum.web.formext.config.Context: named context values of a component.
package com.documentum.web.formext.config;

import java.util.LinkedHashMap;
import java.util.Map;

public class Context
{
    private final Map<String, String> m_values = new LinkedHashMap<String, String>();

    public Context()
    {
    }

    /** A copy of another context. */
    public Context(Context other)
    {
        if (other != null)
            m_values.putAll(other.m_values);
    }

    public void set(String name, String value)
    {
        m_values.put(name, value);
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : m_values.entrySet())
            sb.append(sb.length() == 0 ? "" : " ").append(e.getKey()).append('=').append(e.getValue());
        return sb.toString();
    }
}
