// Stand-in for the WDK class com.documentum.web.formext.action.LaunchComponent: the execution of an action that opens
// the component its <execution> names (<component>) with the action's arguments, nested in the component the action
// runs from (or on its own when it runs from no page).
package com.documentum.web.formext.action;

import com.documentum.web.common.ArgumentList;
import com.documentum.web.formext.component.Component;
import com.documentum.web.formext.config.Context;
import com.documentum.web.formext.config.IConfigElement;

import java.util.Map;

public class LaunchComponent implements IActionExecution
{
    public boolean execute(String actionId, IConfigElement config, ArgumentList args, Context context, Component component, Map completionArgs)
    {
        // Only <component> is read here; the WDK class also honours <container>.
        String componentId = config.getChildValue("component");
        if (component == null || component.getComponentId() == null)
            Component.open(componentId, args, context);
        else
            component.setComponentNested(componentId, args, context, null);
        return true;
    }
}
