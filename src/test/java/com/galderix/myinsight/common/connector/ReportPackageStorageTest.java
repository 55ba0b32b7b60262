/*
 * Checks that report packages are stored under the MyInsight cabinet and come back from the
 * installed-packages query. It uses an in-memory repository from the standin docbase and a session
 * built for it. The first test loads the MyInsight repository definitions and saves a package with
 * a name, version, related id, ACL and folder link. It then reads the name and version from the
 * query's first row. The second test shows the cabinet lookup throws DfException in a repository
 * where those definitions were never loaded.
 */
package com.galderix.myinsight.common.connector;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.documentum.fc.client.DfQuery;
import com.documentum.fc.client.IDfCollection;
import com.documentum.fc.client.IDfQuery;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfSysObject;
import com.documentum.fc.common.DfException;
import com.galderix.myinsight.common.connector.dctm.constants.IReportPackageConstants;
import com.galderix.myinsight.common.connector.dctm.utils.Utils;
import com.ixvefen.myinsight.cmdline.SessionBuilder;

import org.junit.jupiter.api.Test;

import standin.docbase.DefinitionLoader;
import standin.docbase.Docbase;

/** Report packages live in the MyInsight cabinet's System Objects folder and are found again by their query. */
class ReportPackageStorageTest {

    @Test
    void packageIsStoredInTheCabinetAndFoundByItsQuery() throws Exception {
        Docbase db = Docbase.create("packages", "dbo", "pw");
        // The session opens with the same repository name, user and password the docbase was
        // created with.
        IDfSession session = SessionBuilder.getSession("packages", "dbo", "pw", null);
        // Loading the definitions creates the cabinet and package types the rest of the test
        // relies on.
        new DefinitionLoader(db, session).loadResource("myinsight-repository.txt");

        String cabinet = Utils.getMyInsightCabinetPath(session);
        assertEquals("/MyInsight", cabinet);
        IDfSysObject pkg = (IDfSysObject) session.newObject(IReportPackageConstants.REPORT_PACKAGE_TYPE);
        pkg.setObjectName("Sales reports");
        pkg.setString(IReportPackageConstants.ATTR_VERSION, "1.2");
        // The related id is a repeating attribute, so it is appended rather than set.
        pkg.appendString(IReportPackageConstants.ATTR_RELATEDUUID, "6f1c0b2e");
        pkg.setACL(session.getACL(session.getDocbaseOwnerName(), IReportPackageConstants.DEFAULT_ACL));
        pkg.link(cabinet + "/" + IReportPackageConstants.REPORT_PACKAGE_FOLDER);
        // Saved before the query runs so the query can find it.
        pkg.save();

        IDfCollection c = new DfQuery(IReportPackageConstants.QUERY_GET_INSTALLED_PACKAGES).execute(session, IDfQuery.DF_READ_QUERY);
        // A true next means the query returned at least one row; only that first row is read.
        assertTrue(c.next());
        assertEquals("Sales reports", c.getString(IReportPackageConstants.ATTR_NAME));
        assertEquals("1.2", c.getString(IReportPackageConstants.ATTR_VERSION));
        c.close();
    }

    @Test
    void repositoryWithoutMyInsightHasNoCabinet() throws Exception {
        Docbase.create("without_myinsight", "dbo", "pw");
        IDfSession session = SessionBuilder.getSession("without_myinsight", "dbo", "pw", null);
        assertThrows(DfException.class, () -> Utils.getMyInsightCabinetPath(session));
    }
}
