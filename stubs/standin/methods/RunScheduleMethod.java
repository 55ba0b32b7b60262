// Stand-in for MyInsight's schedule-runner server method (run by the Java Method Server through DO_METHOD on the
// dm_method myinsight_run_schedule). The report server itself is not rebuilt: the method checks the schedule and
// records the run on it. Switches: -docbase_name, -user_name, -report_docbase_name, -schedule_id, [-report_user]
// (dm_dbo: the repository owner), [-asynch]. Return codes: 0 run, 1 schedule not found, 2 not a schedule, 3 schedule
// not active, 4 no report definitions, 5 report docbase or user not usable.
package standin.methods;

import com.documentum.fc.client.DfSession;
import com.documentum.fc.client.IDfPersistentObject;
import com.documentum.fc.client.IDfSysObject;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.DfId;
import com.documentum.fc.common.DfTime;
import java.util.Date;
import java.util.Map;
import standin.docbase.MethodServer;

/** Runs a report schedule now. */
public class RunScheduleMethod implements MethodServer.Method {

    @Override
    public int execute(DfSession session, Map<String, String> args) throws DfException {
        String reportDocbase = args.get("report_docbase_name");
        if (reportDocbase != null && !reportDocbase.isEmpty() && !reportDocbase.equals(session.getDocbaseName())) {
            return 5;
        }
        String reportUser = "dm_dbo".equals(args.get("report_user")) ? session.getDocbaseOwnerName() : args.get("report_user");
        if (reportUser != null && !reportUser.isEmpty() && session.getUser(reportUser) == null) {
            return 5;
        }
        String id = args.getOrDefault("schedule_id", "");
        IDfPersistentObject o;
        try {
            o = id.startsWith("/") ? session.getObjectByPath(id) : session.getObject(new DfId(id));
        } catch (DfException e) {
            o = null;
        }
        if (o == null) {
            return 1;
        }
        if (!(o instanceof IDfSysObject) || !((IDfSysObject) o).getType().getName().equals("my_report_schedule")
                && !((IDfSysObject) o).getType().isSubTypeOf("my_report_schedule")) {
            return 2;
        }
        if (!o.getBoolean("schedule_active")) {
            return 3;
        }
        if (o.getValueCount("report_definitions") == 0) {
            return 4;
        }
        o.setTime("last_run_date", new DfTime(new Date()));
        o.setString("last_run_status", Boolean.parseBoolean(args.get("asynch")) ? "started" : "completed");
        o.save();
        return 0;
    }
}
