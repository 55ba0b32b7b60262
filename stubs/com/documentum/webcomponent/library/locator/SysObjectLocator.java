// Stand-in for the WDK class com.documentum.webcomponent.library.locator.SysObjectLocator: a component that picks
// repository objects.
package com.documentum.webcomponent.library.locator;

import com.documentum.web.formext.component.Component;

public class SysObjectLocator extends Component
{
    protected boolean m_fIsPrivateCabinetVisible;

    protected LocatorQuery createQuery()
    {
        return new SysObjectLocatorQuery();
    }
}
