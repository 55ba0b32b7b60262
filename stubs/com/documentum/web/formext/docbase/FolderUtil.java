// Stand-in for the WDK class com.documentum.web.formext.docbase.FolderUtil: folder paths and the dot-separated
// id paths (the id of each folder from the cabinet down) of the current docbase.
package com.documentum.web.formext.docbase;

import com.documentum.fc.client.IDfPersistentObject;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfSysObject;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.DfId;
import com.documentum.web.common.WrapperRuntimeException;
import com.documentum.web.formext.session.SessionManagerHttpBinding;

public class FolderUtil
{
    /** The number of folders in a path ("/a/b" is 2). */
    public static int getPathDepth(String path)
    {
        int depth = 0;
        for (String part : path.split("/"))
        {
            if (!part.isEmpty())
                depth++;
        }
        return depth;
    }

    /** The id of the folder at the path, or null. */
    public static String getFolderId(String path)
    {
        if (path == null || getPathDepth(path) == 0)
            return null;
        IDfSession session = session();
        try
        {
            IDfPersistentObject o = session.getObjectByPath(path);
            return o == null ? null : o.getObjectId().getId();
        }
        catch (DfException e)
        {
            return null;
        }
        finally
        {
            release(session);
        }
    }

    /** The ids of the folders along the path, joined by "."; null when one of them does not exist. */
    public static String getFolderIdsFromPath(String path)
    {
        StringBuilder ids = new StringBuilder();
        StringBuilder sub = new StringBuilder();
        for (String part : path.split("/"))
        {
            if (part.isEmpty())
                continue;
            sub.append('/').append(part);
            String id = getFolderId(sub.toString());
            if (id == null)
                return null;
            ids.append(ids.length() == 0 ? "" : ".").append(id);
        }
        return ids.toString();
    }

    /** The path named by the folders of a dot-separated id path; null when one of them does not exist. */
    public static String getFullFolderPathFromIds(String ids)
    {
        IDfSession session = session();
        try
        {
            StringBuilder path = new StringBuilder();
            for (String id : ids.split("\\."))
            {
                IDfSysObject folder = (IDfSysObject) session.getObject(new DfId(id));
                if (folder == null)
                    return null;
                path.append('/').append(folder.getObjectName());
            }
            return path.toString();
        }
        catch (DfException e)
        {
            return null;
        }
        finally
        {
            release(session);
        }
    }

    /** The nearest existing folder at or above the path ("/" when none). */
    public static String getClosestPath(String path)
    {
        String p = path;
        while (p != null && getPathDepth(p) > 0)
        {
            if (getFolderId(p) != null)
                return p;
            p = p.substring(0, p.lastIndexOf('/'));
        }
        return "/";
    }

    private static IDfSession session()
    {
        try
        {
            return SessionManagerHttpBinding.getSessionManager().getSession(SessionManagerHttpBinding.getCurrentDocbase());
        }
        catch (DfException e)
        {
            throw new WrapperRuntimeException(e);
        }
    }

    private static void release(IDfSession session)
    {
        SessionManagerHttpBinding.getSessionManager().release(session);
    }
}
