// Stand-in for the WDK class com.documentum.webcomponent.library.locator.SysObjectLocator: a component that picks
// repository objects. Its grid lists what its query finds; OK returns the rows the user chose.
package com.documentum.webcomponent.library.locator;

import com.documentum.fc.common.DfException;
import com.documentum.fc.common.DfId;
import com.documentum.web.common.ArgumentList;
import com.documentum.web.common.WrapperRuntimeException;
import com.documentum.web.form.control.databound.Datagrid;
import com.documentum.web.form.control.databound.ScrollableResultSet;
import com.documentum.web.formext.component.Component;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SysObjectLocator extends Component
{
    /** The return value holding the chosen items (a LocatorItemResultSet). */
    public static final String RESULT = "selectedItems";
    /** The grid of the locator's page. */
    public static final String GRID = "locatorgrid";
    /** A row whose column of this name is 0 lists an object that cannot be chosen. */
    public static final String SELECTABLE = "selectable";

    protected boolean m_fIsPrivateCabinetVisible;

    /** Lists the items: arguments "objecttype" (the type listed, default dm_sysobject). */
    @Override
    public void onInit(ArgumentList args)
    {
        super.onInit(args);
        LocatorQuery query = createQuery();
        if (query instanceof SysObjectLocatorQuery && args.get("objecttype") != null)
            ((SysObjectLocatorQuery) query).setViewDocbaseType(args.get("objecttype"));
        ((Datagrid) getControl(GRID, Datagrid.class)).getDataProvider().setQuery(query.getQuery());
    }

    protected LocatorQuery createQuery()
    {
        return new SysObjectLocatorQuery();
    }

    /** OK: returns the grid rows whose r_object_id the argument "objectId" names (comma-separated). */
    public void onOk(ArgumentList args)
    {
        ScrollableResultSet rs = ((Datagrid) getControl(GRID, Datagrid.class)).getDataProvider().getResultSet();
        List<String> columns = rs.columnNames();
        LocatorItemResultSet items = new LocatorItemResultSet();
        for (String id : String.valueOf(args.get("objectId")).split(","))
        {
            Map<String, Object> item = null;
            for (String[] row : rs.rows())
            {
                if (row[columns.indexOf("r_object_id")].equals(id))
                {
                    item = new LinkedHashMap<String, Object>();
                    for (int i = 0; i < row.length; i++)
                        item.put(columns.get(i), row[i]);
                }
            }
            if (item == null || "0".equals(item.get(SELECTABLE)))
                throw new WrapperRuntimeException(id + " cannot be chosen in " + getComponentId());
            try
            {
                items.add(item, getDfSession().getObject(new DfId(id)));
            }
            catch (DfException e)
            {
                throw new WrapperRuntimeException(e);
            }
        }
        setReturnValue(RESULT, items);
        setComponentReturn();
    }

    /** Cancel: returns nothing. */
    public void onCancel(ArgumentList args)
    {
        setComponentReturn();
    }
}
