// Stand-in for the WDK class com.documentum.web.formext.session.DocbaseUtils.
package com.documentum.web.formext.session;

import com.documentum.fc.client.IDfSession;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.DfId;

public class DocbaseUtils
{
    /** The docbase of an object id: the stand-in host serves one docbase. */
    public static String getDocbaseNameFromId(DfId id)
    {
        return SessionManagerHttpBinding.getCurrentDocbase();
    }

    /** Whether an object with the id exists in the current docbase. */
    public static boolean doesDocbaseObjectExist(String id)
    {
        IDfSession session = null;
        try
        {
            session = SessionManagerHttpBinding.getSessionManager().getSession(SessionManagerHttpBinding.getCurrentDocbase());
            return session.getObject(new DfId(id)) != null;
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
