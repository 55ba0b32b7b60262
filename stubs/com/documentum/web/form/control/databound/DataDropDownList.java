// Stand-in for the WDK class com.documentum.web.form.control.databound.DataDropDownList: a drop-down list whose options come from a data provider.
package com.documentum.web.form.control.databound;

import com.documentum.web.form.control.DropDownList;

public class DataDropDownList extends DropDownList
{
    private final DataProvider m_provider = new DataProvider();

    public DataProvider getDataProvider()
    {
        return m_provider;
    }

    /** The value, then the options the provider's rows give (value and label). */
    @Override
    public String describe()
    {
        StringBuilder sb = new StringBuilder(super.describe());
        ScrollableResultSet rs = m_provider.getResultSet();
        if (rs != null)
            for (String[] row : rs.rows())
                sb.append("\n    ").append(String.join(" | ", row));
        return sb.toString();
    }
}
