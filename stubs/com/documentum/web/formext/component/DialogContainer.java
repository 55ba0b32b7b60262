// Stand-in for the WDK class com.documentum.web.formext.component.DialogContainer: a component holding others.
// A component whose definition names a <container> is opened in one (the host launches dialogs that way).
package com.documentum.web.formext.component;

import com.documentum.web.common.ArgumentList;
import com.documentum.web.form.Control;

public class DialogContainer extends Component
{
    private Component m_contained;

    /** Holds a component opened in this dialog. */
    void contain(Component component)
    {
        m_contained = component;
        component.setContainer(this);
    }

    /** Cancels the dialog: its contained component's changes are cancelled and the dialog returns. */
    public void onCancel(Control control, ArgumentList args)
    {
        if (m_contained != null)
            m_contained.onCancelChanges();
        else
            onCancelChanges();
        setComponentReturn();
    }
}
