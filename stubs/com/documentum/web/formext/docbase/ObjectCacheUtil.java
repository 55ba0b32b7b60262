// Stand-in for the WDK class com.documentum.web.formext.docbase.ObjectCacheUtil: objects by id (no cache kept).
package com.documentum.web.formext.docbase;

import com.documentum.fc.client.IDfPersistentObject;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.DfId;

public class ObjectCacheUtil
{
    public static IDfPersistentObject getObject(IDfSession session, String id) throws DfException
    {
        return session.getObject(new DfId(id));
    }
}
