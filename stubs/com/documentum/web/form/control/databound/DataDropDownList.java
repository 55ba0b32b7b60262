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
}
