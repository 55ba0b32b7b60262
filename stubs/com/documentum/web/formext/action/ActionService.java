// Stand-in for the WDK class com.documentum.web.formext.action.ActionService: runs an action by id. An action of the
// configuration (<action id="...">) runs its preconditions and execution class; an id the configuration does not
// define is one of the host's own actions (view, properties ...), which the host reports as run. The host's "view"
// also shows the text content of the object it is given; its "export" downloads the object's content: it is written
// to the folder WEBTOP_DOWNLOADS names (else the temp folder). Its "import" uploads the files WEBTOP_UPLOADS names
// (separated as in a path list) into the folder objectId, as the type objecttype, and completes with their ids
// (newObjectIds).
package com.documentum.web.formext.action;

import com.documentum.fc.client.IDfPersistentObject;
import com.documentum.web.common.ArgumentList;
import com.documentum.web.form.Form;
import com.documentum.web.formext.component.Component;
import com.documentum.web.formext.config.ConfigService;
import com.documentum.web.formext.config.Context;
import com.documentum.web.formext.config.IConfigElement;

import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfSysObject;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.DfId;
import com.documentum.web.formext.session.SessionManagerHttpBinding;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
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
            if ("view".equals(actionId) && a.get("objectId") != null && component != null)
                view(a.get("objectId"), component);
            done = !"export".equals(actionId) || download(a.get("objectId"));
            done = done && (!"import".equals(actionId) || upload(a, completion));
        }
        else
        {
            done = runConfigured(actionId, config, a, context, component, completion);
        }
        if (listener != null)
            listener.onComplete(actionId, done, completion);
        return done;
    }

    /** Shows the text content of the object, one line a line. */
    private static void view(String objectId, Component component)
    {
        try
        {
            IDfPersistentObject o = component.getDfSession().getObject(new DfId(objectId));
            if (o instanceof IDfSysObject && ((IDfSysObject) o).getContentSize() > 0)
            {
                for (String line : new String(((IDfSysObject) o).getContent().readAllBytes(), StandardCharsets.UTF_8).split("\n"))
                    Form.hostOutput().add("  | " + line);
            }
        }
        catch (DfException e)
        {
            Form.hostOutput().add("view failed: " + e.getMessage());
        }
    }

    /** Writes an object's content to the downloads folder, as the browser saves a download. */
    private static boolean download(String objectId)
    {
        try
        {
            IDfSysObject object = (IDfSysObject) session().getObject(new DfId(objectId));
            String dir = System.getenv("WEBTOP_DOWNLOADS");
            File file = new File(dir == null ? System.getProperty("java.io.tmpdir") : dir, object.getObjectName().replaceAll("[^\\w. -]", "_"));
            Files.write(file.toPath(), object.getContent().readAllBytes());
            Form.hostOutput().add("downloaded " + file + " (" + file.length() + " bytes)");
            return true;
        }
        catch (DfException | IOException | RuntimeException e)
        {
            Form.hostOutput().add("download failed: " + e.getMessage());
            return false;
        }
    }

    /** A session on the current docbase from the host's session manager. */
    private static IDfSession session() throws DfException
    {
        return SessionManagerHttpBinding.getSessionManager().getSession(SessionManagerHttpBinding.getCurrentDocbase());
    }

    /** Imports the files WEBTOP_UPLOADS names into a folder, as the browser's upload hands them in. */
    private static boolean upload(ArgumentList args, Map<String, Object> completion)
    {
        String files = System.getenv("WEBTOP_UPLOADS");
        List<String> ids = new ArrayList<String>();
        try
        {
            IDfSession session = session();
            for (String name : files == null || files.isEmpty() ? new String[0] : files.split(File.pathSeparator))
            {
                File file = new File(name);
                IDfSysObject object = (IDfSysObject) session.newObject(args.get("objecttype") == null ? "dm_document" : args.get("objecttype"));
                object.setObjectName(file.getName());
                ByteArrayOutputStream content = new ByteArrayOutputStream();
                content.write(Files.readAllBytes(file.toPath()));
                object.setContent(content);
                object.link(args.get("objectId"));
                object.save();
                ids.add(object.getObjectId().getId());
                Form.hostOutput().add("imported " + file + " (" + file.length() + " bytes) as " + object.getObjectId().getId());
            }
        }
        catch (DfException | IOException | RuntimeException e)
        {
            Form.hostOutput().add("import failed: " + e.getMessage());
            return false;
        }
        completion.put("newObjectIds", ids);
        return true;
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
