// Stand-in for the WDK user and group locator: a locator whose items are the repository's users and groups.
// Argument "objecttype": the types listed, comma-separated (dm_user, dm_group; default both). OK returns the chosen
// rows as SysObjectLocator does; their objects are the IDfUser and IDfGroup objects.
package com.documentum.webcomponent.library.locator;

import com.documentum.web.common.ArgumentList;
import com.documentum.web.form.control.databound.Datagrid;

import java.util.Arrays;
import java.util.List;

public class UserGroupLocator extends SysObjectLocator
{
    @Override
    public void onInit(ArgumentList args)
    {
        List<String> types = Arrays.asList(String.valueOf(args.get("objecttype") == null ? "dm_user,dm_group"
                : args.get("objecttype")).split(","));
        StringBuilder query = new StringBuilder();
        if (types.contains("dm_user"))
            query.append("select r_object_id, user_name as object_name, 'dm_user' as r_object_type from dm_user");
        if (types.contains("dm_group"))
            query.append(query.length() == 0 ? "" : " union ")
                    .append("select r_object_id, group_name as object_name, 'dm_group' as r_object_type from dm_group");
        ((Datagrid) getControl(GRID, Datagrid.class)).getDataProvider().setQuery(query + " order by 2");
    }
}
