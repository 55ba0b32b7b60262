// Stand-in for the WDK class com.documentum.web.formext.action.ActionService: runs an action by id. An action of the
// configuration (<action id="...">) runs its preconditions and execution class; an id the configuration does not
// define is one of the host's own actions (view, properties ...), which the host reports as run.
package com.documentum.web.formext.action;

import com.documentum.web.common.ArgumentList;
import com.documentum.web.form.Form;
import com.documentum.web.formext.component.Component;
import com.documentum.web.formext.config.ConfigService;
import com.documentum.web.formext.config.Context;
import com.documentum.web.formext.config.IConfigElement;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ActionService
{
    public static boolean execute(String actionId, ArgumentList args, Context context, Component component, IActionCompleteListener listener)
    {
        ArgumentList a = args == null ? new ArgumentList() : args;
        IConfigElement config = ConfigService.getConfigLookup().lookupElement("action[id=" + actionId + "]", context);
        Map<String, Object> completion = new HashMap<String, Object>();
        boolean done;
        if (config == null)
        {
            Form.hostOutput().add("action " + actionId + " " + a);
            done = true;
        }
        else
        {
            done = runConfigured(actionId, config, a, context, component, completion);
        }
        if (listener != null)
            listener.onComplete(actionId, done, completion);
        return done;
    }

    private static boolean runConfigured(String actionId, IConfigElement config, ArgumentList args, Context context,
            Component component, Map<String, Object> completion)
    {
        try
        {
            IConfigElement pre = config.getChildElement("preconditions");
            for (Iterator<IConfigElement> it = pre == null ? null : pre.getChildElements("precondition"); it != null && it.hasNext();)
            {
                IConfigElement p = it.next();
                IActionPrecondition precondition = (IActionPrecondition) Class.forName(p.getAttributeValue("class")).getDeclaredConstructor().newInstance();
                for (String required : precondition.getRequiredParams())
                {
                    if (args.get(required) == null)
                    {
                        Form.hostOutput().add("action " + actionId + " refused: argument " + required + " missing");
                        return false;
                    }
                }
                if (!precondition.queryExecute(actionId, p, args, context, component))
                {
                    Form.hostOutput().add("action " + actionId + " refused by " + p.getAttributeValue("class"));
                    return false;
                }
            }
            IActionExecution execution = (IActionExecution) Class.forName(config.getChildElement("execution").getChildValue("class"))
                    .getDeclaredConstructor().newInstance();
            boolean done = execution.execute(actionId, config.getChildElement("execution"), args, context, component, completion);
            Form.hostOutput().add("action " + actionId + (done ? " done" : " failed"));
            return done;
        }
        catch (ReflectiveOperationException e)
        {
            throw new IllegalStateException("action " + actionId + ": " + e, e);
        }
    }
}
