// Stand-in for the WDK interface com.documentum.web.form.IReturnListener: called when a nested component returns.
package com.documentum.web.form;

import java.util.Map;

public interface IReturnListener
{
    void onReturn(Form form, Map map);
}
