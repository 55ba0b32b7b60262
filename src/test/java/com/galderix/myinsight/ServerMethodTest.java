package com.galderix.myinsight;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.documentum.fc.client.IDfCollection;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfSysObject;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.DfList;
import com.documentum.fc.common.IDfList;
import com.galderix.myinsight.common.method.AppSettings;
import com.ixvefen.myinsight.cmdline.SessionBuilder;
import org.junit.jupiter.api.Test;
import standin.docbase.DefinitionLoader;
import standin.docbase.Docbase;

/** DO_METHOD runs the server methods the product's dm_method objects name, as RunSchedule calls them. */
class ServerMethodTest {

    private static int doMethod(IDfSession session, String method, String arguments) throws DfException {
        IDfList names = new DfList();
        IDfList types = new DfList();
        IDfList values = new DfList();
        names.appendString("METHOD");
        types.appendString("S");
        values.appendString(method);
        names.appendString("ARGUMENTS");
        types.appendString("S");
        values.appendString(arguments);
        IDfCollection c = session.apply(null, "DO_METHOD", names, types, values);
        try {
            c.next();
            return c.getInt("method_return_val");
        } finally {
            MyInsightTools.closeDFCObjects(null, c);
        }
    }

    @Test
    void runsTheScheduleMethod() throws Exception {
        Docbase db = Docbase.create("methods", "dbo", "pw");
        IDfSession session = SessionBuilder.getSession("methods", "dbo", "pw", null);
        new DefinitionLoader(db, session).loadResource("myinsight-repository.txt");
        IDfSysObject schedule = (IDfSysObject) session.newObject("my_report_schedule");
        schedule.setObjectName("Nightly");
        schedule.link("/MyInsight/Schedules");
        schedule.setBoolean("schedule_active", true);
        schedule.save();
        String args = "-docbase_name methods -user_name dbo -schedule_id " + schedule.getObjectId().getId();
        assertEquals(4, doMethod(session, AppSettings.getMethodName(), args));
        schedule.appendString("report_definitions", schedule.getObjectId().getId());
        schedule.save();
        assertEquals(5, doMethod(session, AppSettings.getMethodName(), args + " -report_user 'no one'"));
        assertEquals(0, doMethod(session, AppSettings.getMethodName(), args));
        assertEquals("completed", session.getObjectByPath("/MyInsight/Schedules/Nightly").getString("last_run_status"));
        assertThrows(DfException.class, () -> doMethod(session, "no_such_method", ""));
    }
}
