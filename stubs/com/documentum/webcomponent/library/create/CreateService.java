// Stand-in for the WDK class com.documentum.webcomponent.library.create.CreateService: creates a named object of a
// type in a folder.
package com.documentum.webcomponent.library.create;

import com.documentum.fc.client.IDfSysObject;
import com.documentum.fc.common.DfException;
import com.documentum.web.formext.session.SessionManagerHttpBinding;

public class CreateService
{
    /** The new object's id. */
    public String createObject(String folderId, String type, String name) throws CreateException
    {
        try
        {
            IDfSysObject o = (IDfSysObject) SessionManagerHttpBinding.getSessionManager()
                    .getSession(SessionManagerHttpBinding.getCurrentDocbase()).newObject(type);
            o.setObjectName(name);
            o.link(folderId);
            o.save();
            return o.getObjectId().getId();
        }
        catch (DfException e)
        {
            throw new CreateException(e.getMessage());
        }
    }

    public static class CreateException extends Exception
    {
        public CreateException(String message)
        {
            super(message);
        }
    }
}
