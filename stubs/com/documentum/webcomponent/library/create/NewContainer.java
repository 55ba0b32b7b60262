// Stand-in for the WDK class com.documentum.webcomponent.library.create.NewContainer: a dialog that holds the
// components of a new object's tabs; createObject() makes the object when the dialog is committed.
package com.documentum.webcomponent.library.create;

import com.documentum.web.common.ArgumentList;
import com.documentum.web.formext.component.Component;
import com.documentum.web.formext.component.DialogContainer;

import java.util.ArrayList;
import java.util.List;

public class NewContainer extends DialogContainer
{
    private final List<Component> m_contained = new ArrayList<Component>();
    private Component m_current;
    private ArgumentList m_containedArgs = new ArgumentList();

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
