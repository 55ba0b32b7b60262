// Stand-in for the WDK class com.documentum.web.formext.component.DialogContainer: a component holding others.
package com.documentum.web.formext.component;

import com.documentum.web.common.ArgumentList;
import com.documentum.web.form.Control;

public class DialogContainer extends Component
{
    /** Cancels the dialog: its contained component's changes are cancelled and the dialog returns. */
    public void onCancel(Control control, ArgumentList args)
    {
        onCancelChanges();
        setComponentReturn();
    }
}
