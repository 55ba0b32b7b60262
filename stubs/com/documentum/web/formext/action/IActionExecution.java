// Stand-in for the WDK interface com.documentum.web.formext.action.IActionExecution: an action's work.
package com.documentum.web.formext.action;

import com.documentum.web.common.ArgumentList;
import com.documentum.web.formext.component.Component;
import com.documentum.web.formext.config.Context;
import com.documentum.web.formext.config.IConfigElement;

import java.util.Map;

public interface IActionExecution
{
    boolean execute(String actionId, IConfigElement config, ArgumentList args, Context context, Component component, Map completionArgs);
}
