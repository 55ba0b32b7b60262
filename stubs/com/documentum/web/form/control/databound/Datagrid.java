// Stand-in for the WDK class com.documentum.web.form.control.databound.Datagrid: a grid of rows from its data provider.
package com.documentum.web.form.control.databound;

import com.documentum.web.form.Control;

public class Datagrid extends Control
{
    private final DataProvider m_provider = new DataProvider();

    public DataProvider getDataProvider()
    {
        return m_provider;
    }

    /** The rows, one a line: the column names, then each row's values separated by " | ". */
    @Override
    public String describe()
    {
        ScrollableResultSet rs = m_provider.getResultSet();
        if (rs == null)
            return "(no rows)";
        StringBuilder sb = new StringBuilder(String.join(" | ", rs.columnNames()));
        for (String[] row : rs.rows())
            sb.append("\n    ").append(String.join(" | ", row));
        return sb.toString();
    }
}
