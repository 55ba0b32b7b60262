// Stand-in for MyInsight's system-info server method (run by the Java Method Server through DO_METHOD on the
// dm_method myinsight_system_info): writes a text report about the MyInsight repository objects into a document
// at -report_path. Switches: -docbase_name, -user_name, -output_dir, -report_path. Return codes: 0 written,
// 1 no report path, 2 its folder does not exist.
package standin.methods;

import com.documentum.fc.client.DfQuery;
import com.documentum.fc.client.DfSession;
import com.documentum.fc.client.IDfCollection;
import com.documentum.fc.client.IDfQuery;
import com.documentum.fc.client.IDfSysObject;
import com.documentum.fc.common.DfException;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import standin.docbase.MethodServer;

/** Writes the repository part of the system info report. */
public class SystemInfoMethod implements MethodServer.Method {

    private static final String[] TYPES = {"my_report_category", "my_report_definition", "my_report_schedule",
        "my_report_presentation", "my_report_package"};

    @Override
    public int execute(DfSession session, Map<String, String> args) throws DfException {
        String path = args.getOrDefault("report_path", "");
        int slash = path.lastIndexOf('/');
        if (slash <= 0 || slash == path.length() - 1) {
            return 1;
        }
        if (session.getObjectByPath(path.substring(0, slash)) == null) {
            return 2;
        }
        StringBuilder text = new StringBuilder();
        text.append("Docbase: ").append(session.getDocbaseName()).append('\n');
        text.append("Requested by: ").append(args.getOrDefault("user_name", "")).append('\n');
        for (String type : TYPES) {
            IDfCollection c = new DfQuery("select count(*) from " + type).execute(session, IDfQuery.DF_READ_QUERY);
            try {
                text.append(type).append(": ").append(c.next() ? c.getInt("count") : 0).append('\n');
            } finally {
                c.close();
            }
        }
        IDfSysObject report = session.getObjectByPath(path);
        if (report == null) {
            report = (IDfSysObject) session.newObject("dm_document");
            report.setObjectName(path.substring(slash + 1));
            report.link(path.substring(0, slash));
        }
        ByteArrayOutputStream content = new ByteArrayOutputStream();
        content.writeBytes(text.toString().getBytes(StandardCharsets.UTF_8));
        report.setContent(content);
        report.setContentType("crtext");
        report.save();
        return 0;
    }
}
