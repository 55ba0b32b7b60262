// Stand-in for the WDK class com.documentum.web.form.control.databound.TableResultSet: rows held in memory.
package com.documentum.web.form.control.databound;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TableResultSet implements ScrollableResultSet
{
    private final List<String> m_columns;
    private final List<String[]> m_rows = new ArrayList<String[]>();
    private int m_cursor = -1;

    public TableResultSet(String[] columns)
    {
        m_columns = Arrays.asList(columns);
    }

    public void add(String[] row)
    {
        m_rows.add(row);
    }

    public void setCursor(int cursor)
    {
        m_cursor = cursor;
    }

    public boolean next()
    {
        if (m_cursor + 1 >= m_rows.size())
            return false;
        m_cursor++;
        return true;
    }

    /** The value of a column of the current row; columns are numbered from 1. */
    public Object getObject(int column)
    {
        return m_rows.get(m_cursor)[column - 1];
    }

    @Override
    public List<String> columnNames()
    {
        return m_columns;
    }

    @Override
    public List<String[]> rows()
    {
        return m_rows;
    }
}
