// Stand-in for the WDK class com.documentum.web.formext.component.Component: a configured screen. The host creates it
// from its <component> definition (class, NLS bundle), hands it its arguments and context, and prints what it sets:
// client events, return values and errors, nested components.
package com.documentum.web.formext.component;

import com.documentum.fc.client.IDfSession;
import com.documentum.fc.common.DfException;
import com.documentum.web.common.ArgumentList;
import com.documentum.web.common.WrapperRuntimeException;
import com.documentum.web.form.Control;
import com.documentum.web.form.Form;
import com.documentum.web.form.IReturnListener;
import com.documentum.web.form.control.StringInputControl;
import com.documentum.web.formext.config.ConfigService;
import com.documentum.web.formext.config.Context;
import com.documentum.web.formext.config.IConfigElement;
import com.documentum.web.formext.control.action.ActionControl;
import com.documentum.web.formext.session.SessionManagerHttpBinding;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Component extends Form
{
    /**
     * This stub keeps one current component for the whole JVM; WDK keeps components per browser
     * session.
     */
    private static Component s_current;

    private String m_componentId;
    private IConfigElement m_config;
    private Context m_context = new Context();
    private boolean m_valid = true;
    private Component m_caller;
    private IReturnListener m_returnListener;
    private Component m_container;
    private final Map<String, Object> m_returnValues = new LinkedHashMap<String, Object>();
    private final List<Component> m_containedForms = new ArrayList<Component>();
    private final List<String> m_required = new ArrayList<String>();

    /** The component the host shows now (the last one opened or nested and not yet returned). */
    public static Component current()
    {
        return s_current;
    }

    /**
     * Creates the component that the configuration defines for the id, as the host does: its class, NLS bundle and
     * context; then calls onInit with the arguments. It becomes the current component.
     */
    public static Component open(String componentId, ArgumentList args, Context context)
    {
        return open(componentId, args, context, null, null);
    }

    /** Opens a component; a nested one knows its caller and return listener before its onInit runs. */
    private static Component open(String componentId, ArgumentList args, Context context, Component caller,
            IReturnListener listener)
    {
        IConfigElement config = ConfigService.getConfigLookup().lookupElement("component[id=" + componentId + "]", context);
        if (config == null)
            throw new WrapperRuntimeException("no component " + componentId + " in the configuration");
        String className = config.getChildValue("class");
        Component c;
        try
        {
            c = (Component) Class.forName(className).getDeclaredConstructor().newInstance();
        }
        catch (ReflectiveOperationException | ClassCastException e)
        {
            throw new WrapperRuntimeException("cannot create component " + componentId + " (" + className + ")", e);
        }
        c.m_componentId = componentId;
        c.m_config = config;
        c.m_context = new Context(context);
        c.setNlsBundle(config.getChildValue("nlsbundle"));
        c.m_caller = caller;
        c.m_returnListener = listener;
        c.createPageControls();
        s_current = c;
        String containerId = config.getChildValue("container");
        if (containerId != null)
        {
            DialogContainer container = new DialogContainer();
            ((Component) container).m_componentId = containerId;
            container.contain(c);
        }
        c.onInit(args == null ? new ArgumentList() : args);
        return c;
    }

    /**
     * Creates the controls of the component's page, which the stand-in has no JSP for: the definition lists them as
     * {@code <pagecontrols><control name="..." [required="true"]>control class</control></pagecontrols>}; a required
     * text control must not be empty when the form is validated.
     */
    private void createPageControls()
    {
        IConfigElement page = m_config.getChildElement("pagecontrols");
        for (Iterator<IConfigElement> it = page == null ? null : page.getChildElements("control"); it != null && it.hasNext();)
        {
            IConfigElement control = it.next();
            try
            {
                getControl(control.getAttributeValue("name"), Class.forName(control.getValue()));
                if ("true".equals(control.getAttributeValue("required")))
                    m_required.add(control.getAttributeValue("name"));
            }
            catch (ClassNotFoundException e)
            {
                throw new WrapperRuntimeException("no control class " + control.getValue(), e);
            }
        }
    }

    /** Creates a component contained in this one (a container's tab); this one stays the current component. */
    protected Component createContained(String componentId, ArgumentList args)
    {
        Component c = open(componentId, args, m_context);
        c.setContainer(this);
        m_containedForms.add(c);
        s_current = this;
        return c;
    }

    /**
     * Validates the form and the forms it holds: each is valid again unless a required control of its page is empty,
     * until a check of its own calls setInvalid.
     */
    @Override
    public void validate()
    {
        checkRequired();
        for (Component c : m_containedForms)
            c.checkRequired();
    }

    private void checkRequired()
    {
        m_valid = true;
        for (String name : m_required)
        {
            Control c = getControl(name);
            if (c instanceof StringInputControl && (((StringInputControl) c).getValue() == null
                    || ((StringInputControl) c).getValue().trim().isEmpty()))
            {
                m_valid = false;
                if (!hostOutput().contains("required " + name))
                    hostOutput().add("required " + name);
            }
        }
    }

    public void onInit(ArgumentList args)
    {
    }

    public void onRender()
    {
    }

    public void onaction(ActionControl control, ArgumentList args)
    {
    }

    public String getComponentId()
    {
        return m_componentId;
    }

    public Context getContext()
    {
        return m_context;
    }

    public String getCurrentDocbase()
    {
        return SessionManagerHttpBinding.getCurrentDocbase();
    }

    /** A session on the current docbase from the host's session manager. */
    public IDfSession getDfSession()
    {
        try
        {
            return SessionManagerHttpBinding.getSessionManager().getSession(getCurrentDocbase());
        }
        catch (DfException e)
        {
            throw new WrapperRuntimeException(e);
        }
    }

    public boolean stringExists(String key)
    {
        return lookupNls(key) != null;
    }

    /** The text of the element at a path below this component's definition. */
    public String lookupString(String path)
    {
        IConfigElement e = lookupElement(path);
        return e == null ? null : e.getValue();
    }

    /** The element at a path (dot-separated child names) below this component's definition. */
    public IConfigElement lookupElement(String path)
    {
        IConfigElement e = m_config;
        for (Iterator<String> it = Arrays.asList(path.split("\\.")).iterator(); e != null && it.hasNext();)
            e = e.getChildElement(it.next());
        return e;
    }

    /** Fires a client event: the host prints it. */
    public void setClientEvent(String event, ArgumentList args)
    {
        hostOutput().add("client event " + event + (args == null ? "" : " " + args));
    }

    public void setReturnValue(String name, Object value)
    {
        m_returnValues.put(name, value);
    }

    /** Records an error for the caller; the host prints the NLS text with its arguments. */
    public void setReturnError(String key, Object[] args, Exception e)
    {
        String text = getString(key);
        if (args != null)
            text = MessageFormat.format(text, args);
        hostOutput().add("return error " + key + ": " + text + (e == null ? "" : " (" + e.getMessage() + ")"));
    }

    /** Returns to the caller: the host prints the return values and the caller's listener gets them. */
    public void setComponentReturn()
    {
        hostOutput().add("return " + m_componentId + " " + m_returnValues);
        if (m_caller != null)
        {
            s_current = m_caller;
            while (s_current.m_container != null)
                s_current = s_current.m_container;
            if (m_returnListener != null)
                m_returnListener.onReturn(this, m_returnValues);
        }
    }

    /** Opens a component nested in this one; its return goes to the listener. */
    public void setComponentNested(String componentId, ArgumentList args, Context context, IReturnListener listener)
    {
        hostOutput().add("nested " + componentId + (args == null ? "" : " " + args));
        open(componentId, args, context, this, listener);
    }

    /** Shows another page of this component. */
    public void setComponentPage(String page)
    {
        hostOutput().add("page " + page);
    }

    public Component getContainer()
    {
        return m_container;
    }

    protected void setContainer(Component container)
    {
        m_container = container;
        setTopForm(container);
    }

    public Form getCallerForm()
    {
        return m_caller;
    }

    public boolean getIsValid()
    {
        return m_valid;
    }

    public void setInvalid()
    {
        m_valid = false;
    }

    public boolean canCommitChanges()
    {
        return true;
    }

    public boolean canCancelChanges()
    {
        return true;
    }

    public boolean onCommitChanges()
    {
        return true;
    }

    public boolean onCancelChanges()
    {
        return true;
    }
}
