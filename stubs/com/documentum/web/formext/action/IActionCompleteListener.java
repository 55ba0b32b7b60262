// Stand-in for the WDK interface com.documentum.web.formext.action.IActionCompleteListener.
package com.documentum.web.formext.action;

import java.util.Map;

public interface IActionCompleteListener
{
    void onComplete(String actionId, boolean success, Map completionArgs);
}
