// Stand-in for the WDK class com.documentum.webcomponent.library.create.NewContainer: a dialog that holds the
// components of a new object's tabs; createObject() makes the object when the dialog is committed or the user moves
// to another tab, whose component is then made for the new object; cancelling cancels the contained components'
// changes.
package com.documentum.webcomponent.library.create;

import com.documentum.web.common.ArgumentList;
import com.documentum.web.form.Control;
import com.documentum.web.form.control.Tab;
import com.documentum.web.form.control.Tabbar;
import com.documentum.web.formext.component.Component;
import com.documentum.web.formext.component.DialogContainer;
import com.documentum.web.formext.config.IConfigElement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NewContainer extends DialogContainer
{
    /** The name of the tab bar of the container's page. */
    public static final String TABBAR = "tabs";

    private final List<Component> m_contained = new ArrayList<Component>();
    private Component m_current;
    private ArgumentList m_containedArgs = new ArgumentList();
    private boolean m_created;

    /**
     * Creates the new object's component with the dialog's arguments, and a tab for it and for each other component of
     * the definition's {@code <contains>} list.
     */
    @Override
    public void onInit(ArgumentList args)
    {
        super.onInit(args);
        m_containedArgs = args;
        List<String> ids = new ArrayList<String>();
        ids.add(getNewComponentName());
        IConfigElement contains = lookupElement("contains");
        for (Iterator<IConfigElement> it = contains == null ? null : contains.getChildElements("component"); it != null && it.hasNext();)
        {
            String id = it.next().getValue();
            if (!ids.contains(id))
                ids.add(id);
        }
        Tabbar tabbar = (Tabbar) getControl(TABBAR, Tabbar.class);
        for (String id : ids)
            tabbar.getContainedControlsList().add(getControl(id, Tab.class));
        m_current = createContained(ids.get(0), args);
        m_contained.add(m_current);
    }

    public Component getContainedComponent()
    {
        return m_current;
    }

    public List<Component> getContainedComponents()
    {
        return m_contained;
    }

    /** Makes the named contained component the current one. */
    public void setCurrentComponent(String componentId)
    {
        for (Component c : m_contained)
        {
            if (componentId.equals(c.getComponentId()))
                m_current = c;
        }
    }

    public ArgumentList getContainedComponentArgs()
    {
        return m_containedArgs;
    }

    public void setContainedComponentArgs(ArgumentList args)
    {
        m_containedArgs = args;
    }

    /** Moves to another tab: the new object is created first; the tab's component is made with its arguments. */
    public void onTabSwitch(Control tab, ArgumentList args)
    {
        if (!m_created && !(m_created = createObject()))
            return;
        setCurrentComponent(tab.getName());
        if (!tab.getName().equals(m_current.getComponentId()))
        {
            m_current = createContained(tab.getName(), m_containedArgs);
            m_contained.add(m_current);
        }
    }

    /** Creates the new object unless a tab switch did, then commits each contained component. */
    @Override
    public boolean onCommitChanges()
    {
        if (!m_created && !(m_created = createObject()))
            return false;
        for (Component c : m_contained)
        {
            if (!c.onCommitChanges())
                return false;
        }
        return true;
    }

    /** Cancels each contained component's changes. */
    @Override
    public boolean onCancelChanges()
    {
        boolean cancelled = true;
        for (Component c : m_contained)
            cancelled &= c.onCancelChanges();
        return cancelled;
    }

    protected void removeFromNameIndex(Component component)
    {
    }

    protected String getDetailsMessage(Exception e)
    {
        return e.getMessage();
    }

    protected boolean createObject()
    {
        return true;
    }

    protected String getNewComponentName()
    {
        return null;
    }
}
