// Stand-in for the WDK class com.documentum.webcomponent.navigation.objectgrid.ObjectGrid: a grid ("objectgrid") of
// the objects of a type (the component's <objecttype>, else dm_sysobject); the query comes from getQuery.
package com.documentum.webcomponent.navigation.objectgrid;

import com.documentum.web.common.ArgumentList;
import com.documentum.web.form.control.databound.Datagrid;
import com.documentum.web.formext.component.Component;

public class ObjectGrid extends Component
{
    @Override
    public void onInit(ArgumentList args)
    {
        String type = lookupString("objecttype");
        Datagrid grid = (Datagrid) getControl("objectgrid", Datagrid.class);
        grid.getDataProvider().setQuery(getQuery(type == null ? "dm_sysobject" : type, args));
    }

    /** The objects linked in the folder given by the "objectId" argument. */
    protected String getQuery(String fromClause, ArgumentList args)
    {
        return "select r_object_id, r_object_type, object_name from " + fromClause + " where any i_folder_id = '"
                + args.get("objectId") + "' order by object_name";
    }
}
