// Stand-in for the WDK class com.documentum.web.formext.drl.DRLComponent: builds a DRL (Documentum resource locator),
// the bookmarkable address of an object.
package com.documentum.web.formext.drl;

import com.documentum.fc.common.DfException;
import com.documentum.fc.common.DfId;
import com.documentum.web.formext.component.Component;

public class DRLComponent
{
    /** The DRL of an existing object (version label and format are optional). */
    public static String constructDRL(String objectId, String versionLabel, String format, Component component) throws DfException
    {
        if (component.getDfSession().getObject(new DfId(objectId)) == null)
            throw new DfException("no object " + objectId);
        StringBuilder drl = new StringBuilder("drl:///objectId=").append(objectId);
        if (versionLabel != null)
            drl.append("?versionLabel=").append(versionLabel);
        if (format != null)
            drl.append(versionLabel == null ? "?" : "&").append("format=").append(format);
        return drl.toString();
    }
}
