// Stand-in for the WDK class com.documentum.web.form.control.databound.DataProvider: the rows of a databound
// control, either a result set or a DQL query run on the current docbase.
package com.documentum.web.form.control.databound;

import com.documentum.fc.client.DfQuery;
import com.documentum.fc.client.IDfCollection;
import com.documentum.fc.client.IDfQuery;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.common.DfException;
import com.documentum.web.common.WrapperRuntimeException;
import com.documentum.web.formext.session.SessionManagerHttpBinding;

public class DataProvider
{
    private String m_query;
    private ScrollableResultSet m_resultSet;

    public void setQuery(String query)
    {
        m_query = query;
        m_resultSet = null;
    }

    public void setScrollableResultSet(ScrollableResultSet resultSet)
    {
        m_resultSet = resultSet;
        m_query = null;
    }

    /** The rows: the result set's, or those of the query (its select-list columns), read now. */
    public ScrollableResultSet getResultSet()
    {
        if (m_resultSet != null || m_query == null)
            return m_resultSet;
        TableResultSet rs = null;
        IDfSession session = null;
        IDfCollection c = null;
        try
        {
            session = SessionManagerHttpBinding.getSessionManager().getSession(SessionManagerHttpBinding.getCurrentDocbase());
            c = new DfQuery(m_query).execute(session, IDfQuery.DF_READ_QUERY);
            String[] columns = new String[c.getAttrCount()];
            for (int i = 0; i < columns.length; i++)
                columns[i] = c.getAttr(i).getName();
            rs = new TableResultSet(columns);
            while (c.next())
            {
                String[] row = new String[columns.length];
                for (int i = 0; i < row.length; i++)
                    row[i] = c.getString(columns[i]);
                rs.add(row);
            }
        }
        catch (DfException e)
        {
            throw new WrapperRuntimeException("query failed: " + m_query, e);
        }
        finally
        {
            try
            {
                if (c != null)
                    c.close();
            }
            catch (DfException e)
            {
                // nothing left to read
            }
            if (session != null)
                SessionManagerHttpBinding.getSessionManager().release(session);
        }
        return rs;
    }
}
