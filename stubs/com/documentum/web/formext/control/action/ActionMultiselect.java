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

    public ArgumentList[] getMultiselectItemArgs()
    {
        return m_selected.toArray(new ArgumentList[0]);
    }
}
