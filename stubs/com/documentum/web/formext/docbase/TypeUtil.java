// Stand-in for the WDK class com.documentum.web.formext.docbase.TypeUtil.
package com.documentum.web.formext.docbase;

import com.documentum.fc.client.IDfSession;
import com.documentum.fc.common.DfException;
import com.documentum.web.formext.session.SessionManagerHttpBinding;

public class TypeUtil
{
    /** Whether the current docbase knows the type. */
    public static boolean isValidType(String type)
    {
        IDfSession session = null;
        try
        {
            session = SessionManagerHttpBinding.getSessionManager().getSession(SessionManagerHttpBinding.getCurrentDocbase());
            return session.getType(type) != null;
        }
        catch (DfException e)
        {
            return false;
        }
        finally
        {
            if (session != null)
                SessionManagerHttpBinding.getSessionManager().release(session);
        }
    }
}
