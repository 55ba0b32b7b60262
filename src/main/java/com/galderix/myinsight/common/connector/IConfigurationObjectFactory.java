/*
 * Contract for saving, listing and fetching report packages through a repository session, and for
 * building object references from an id plus a version stamp. setConnectionData supplies the
 * session before the other calls use it, and each failure is reported as MyInsightException.
 */
package com.galderix.myinsight.common.connector;

import com.galderix.myinsight.common.lw.LightweightReportPackage;
import com.galderix.myinsight.common.model.MyInsightException;
import com.galderix.myinsight.common.model.ObjectReference;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.common.IDfId;

import java.util.List;

public interface IConfigurationObjectFactory {
    public void setConnectionData(IDfSession session);

    public void saveObject(LightweightReportPackage reportPackage) throws MyInsightException;

    public List<LightweightReportPackage> getInstalledReportPackages() throws MyInsightException;

    public LightweightReportPackage getReportPackage(ObjectReference objectReference) throws MyInsightException;

    public ObjectReference createIdentifier(IDfId id, int vStamp);
}
