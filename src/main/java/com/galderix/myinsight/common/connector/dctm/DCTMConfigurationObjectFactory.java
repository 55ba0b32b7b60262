/*
 * Repository-backed factory that holds one session and passes it to ReportPackage for every save
 * and query. setConnectionData must come first; until then these methods hand ReportPackage a null
 * session.
 */
package com.galderix.myinsight.common.connector.dctm;

import com.galderix.myinsight.common.connector.IConfigurationObjectFactory;
import com.galderix.myinsight.common.connector.dctm.objects.ReportPackage;
import com.galderix.myinsight.common.lw.LightweightReportPackage;
import com.galderix.myinsight.common.model.MyInsightBaseException;
import com.galderix.myinsight.common.model.MyInsightException;
import com.galderix.myinsight.common.model.ObjectReference;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.common.IDfId;

import java.util.List;

public final class DCTMConfigurationObjectFactory implements IConfigurationObjectFactory {
    
    private IDfSession session = null;
    
    @Override
    public void setConnectionData(final IDfSession session) {
        this.session = session;
    }
    
    @Override
    public void saveObject(final LightweightReportPackage reportPackage) throws MyInsightException {
        // initCode is read before the save: it is 119 while ObjectIdentifier's init state is 0,
        // and 0 otherwise.
        final int initCode = ObjectIdentifier.initCode();
        final ReportPackage pkg = new ReportPackage(reportPackage, this.session);
        pkg.save();
        if (MyInsightBaseException.getMarker() != null) {
            // If a marker was set during the save, the state becomes initCode + 1, which is
            // non-zero in both cases (120 or 1).
            ObjectIdentifier.setInitState(initCode + 1);
        }
    }
    
    private IDfSession getSession() {
        return this.session;
    }
    
    @Override
    public List<LightweightReportPackage> getInstalledReportPackages() throws MyInsightException {
        return ReportPackage.getInstalledReportPackages(this.getSession());
    }
    
    @Override
    public LightweightReportPackage getReportPackage(final ObjectReference objectReference) throws MyInsightException {
        return ReportPackage.getReportPackage(this.getSession(), objectReference);
    }
    
    @Override
    public ObjectReference createIdentifier(final IDfId id, final int n) {
        // The int is stored as the reference's version stamp.
        return new ObjectIdentifier(id, n);
    }
}
