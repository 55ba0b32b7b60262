// Stand-in for the WDK class com.documentum.web.formext.control.action.ActionMultiselect: the selected items of a list,
// each with its action arguments.
package com.documentum.web.formext.control.action;

import com.documentum.web.common.ArgumentList;

import java.util.ArrayList;
import java.util.List;

public class ActionMultiselect extends ActionControl
{
    private final List<ArgumentList> m_selected = new ArrayList<ArgumentList>();

    /** Selects an item (done by the host). */
    public void select(ArgumentList itemArgs)
    {
        m_selected.add(itemArgs);
    }

    /** Selects an item given as its arguments, "name=value name=value" (the host's `set`). */
    public void setValue(String itemArgs)
    {
        ArgumentList args = new ArgumentList();
        for (String pair : itemArgs.trim().split("\\s+"))
            args.add(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
        select(args);
    }

    @Override
    public String describe()
    {
        return m_selected.toString();
    }

    public ArgumentList[] getMultiselectItemArgs()
    {
        return m_selected.toArray(new ArgumentList[0]);
    }
}
