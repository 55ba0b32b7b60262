// Stand-in for the WDK interface com.documentum.web.formext.action.IActionPrecondition: whether an action may run.
package com.documentum.web.formext.action;

import com.documentum.web.common.ArgumentList;
import com.documentum.web.formext.component.Component;
import com.documentum.web.formext.config.Context;
import com.documentum.web.formext.config.IConfigElement;

public interface IActionPrecondition
{
    String[] getRequiredParams();

    boolean queryExecute(String actionId, IConfigElement config, ArgumentList args, Context context, Component component);
}
