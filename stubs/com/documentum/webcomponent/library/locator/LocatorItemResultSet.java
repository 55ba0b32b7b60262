// Stand-in for the WDK class com.documentum.webcomponent.library.locator.LocatorItemResultSet: the items a locator returns.
package com.documentum.webcomponent.library.locator;

import com.documentum.fc.client.IDfPersistentObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LocatorItemResultSet
{
    private final List<Map<String, Object>> m_items = new ArrayList<Map<String, Object>>();
    private final List<IDfPersistentObject> m_objects = new ArrayList<IDfPersistentObject>();
    private int m_cursor = -1;

    /** Adds an item: its values by name and its object. */
    public void add(Map<String, Object> values, IDfPersistentObject object)
    {
        m_items.add(values);
        m_objects.add(object);
    }

    public boolean first()
    {
        m_cursor = 0;
        return !m_items.isEmpty();
    }

    public boolean next()
    {
        if (m_cursor + 1 >= m_items.size())
            return false;
        m_cursor++;
        return true;
    }

    public Object getObject(String name)
    {
        return m_items.get(m_cursor).get(name);
    }

    public IDfPersistentObject getPersistentObject()
    {
        return m_objects.get(m_cursor);
    }

    /** The items' values, as the host prints them. */
    @Override
    public String toString()
    {
        return m_items.toString();
    }
}
