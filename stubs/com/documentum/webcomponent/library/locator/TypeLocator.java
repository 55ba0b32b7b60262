// Stand-in for the WDK type locator: a locator whose items are object types (dm_type objects). Arguments: "basetype"
// (the type whose subtypes are listed, itself included; default dm_sysobject) and "hiddentypes" (comma-separated ids
// of dm_type objects to leave out). OK returns the chosen rows as SysObjectLocator does.
package com.documentum.webcomponent.library.locator;

import com.documentum.fc.client.IDfCollection;
import com.documentum.fc.client.IDfQuery;
import com.documentum.fc.client.DfQuery;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.common.DfException;
import com.documentum.web.common.ArgumentList;
import com.documentum.web.common.WrapperRuntimeException;
import com.documentum.web.form.control.databound.Datagrid;

import java.util.Arrays;
import java.util.List;

public class TypeLocator extends SysObjectLocator
{
    @Override
    public void onInit(ArgumentList args)
    {
        String base = args.get("basetype") == null ? "dm_sysobject" : args.get("basetype");
        List<String> hidden = Arrays.asList(String.valueOf(args.get("hiddentypes")).split(","));
        StringBuilder names = new StringBuilder();
        IDfSession session = getDfSession();
        try
        {
            IDfCollection c = new DfQuery("select r_object_id, name from dm_type").execute(session, IDfQuery.DF_READ_QUERY);
            try
            {
                while (c.next())
                {
                    String name = c.getString("name");
                    if (!hidden.contains(c.getString("r_object_id"))
                            && (name.equals(base) || session.getType(name).isSubTypeOf(base)))
                        names.append(names.length() == 0 ? "'" : ", '").append(name).append('\'');
                }
            }
            finally
            {
                c.close();
            }
        }
        catch (DfException e)
        {
            throw new WrapperRuntimeException(e);
        }
        ((Datagrid) getControl(GRID, Datagrid.class)).getDataProvider().setQuery(
                "select r_object_id, name, super_name from dm_type where name in (" + names + ") order by name");
    }
}
