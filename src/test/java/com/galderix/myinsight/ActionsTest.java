/*
 * Runs the schedule-run and system-info actions through the Webtop shell on create-data.txt, then
 * checks their messages and what they leave in the repository. Each test feeds one script to the
 * shell. The script loads the data, runs the commands and then quits, so every call starts from
 * the same data.
 */
package com.galderix.myinsight;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import testsupport.Run;

/** The run-schedule and system-info actions, driven through the Webtop host. */
class ActionsTest {

    /**
     * Runs the commands with no settings overridden.
     */
    static Run shell(String... commands) throws Exception {
        return shellWith(Map.of(), commands);
    }

    /** The shell with settings overridden as system properties (myinsight.<key>). */
    static Run shellWith(Map<String, String> env, String... commands) throws Exception {
        // The resource is turned into a file system path because the shell's load command reads a
        // file by path.
        String data = Path.of(ActionsTest.class.getResource("/myinsight/create-data.txt").toURI()).toString();
        // The script loads the data first and ends with quit, so the shell stops after the last
        // command and `Run` can report its output and return code.
        return Run.main("standin.WebtopShell", "load " + data + "\n" + String.join("\n", commands) + "\nquit\n", env);
    }

    @Test
    void runsAScheduleNowAndReportsTheMethodsReturnCode(@TempDir Path dir) throws Exception {
        // A load script that renames Monthly to Bob's. It is loaded only after the other runs, so
        // the earlier commands still find Monthly.
        Path rename = Files.writeString(dir.resolve("rename.txt"), "update /MyInsight/Schedules/Monthly\n  object_name = Bob's\n");
        // Five cases in one run: an active schedule, an inactive one, a report definition instead
        // of a schedule, no objectId at all, and the renamed schedule after the status query.
        Run r = shell("action myinsight_run_schedule objectId=/MyInsight/Schedules/Monthly",
                "action myinsight_run_schedule objectId=/MyInsight/Schedules/Idle",
                "action myinsight_run_schedule objectId=/MyInsight/Categories/Sales/Revenue",
                "action myinsight_run_schedule",
                "dql select object_name, last_run_status from my_report_schedule order by 1",
                "load " + rename, "action myinsight_run_schedule objectId=/MyInsight/Schedules/Bob's");
        // The shell still exits with 0 although some actions fail, because each failure is
        // reported in the output as an error line.
        assertEquals(0, r.rc, r.err);
        assertTrue(r.out.contains("message MSG_SCHEDULE_RUN: The schedule has been run.\naction myinsight_run_schedule done\n"), r.out);
        assertTrue(r.out.contains("error MSG_RUN_SCHEDULE_ERROR: Error while running the schedule (The schedule is not active.)\n"
                + "action myinsight_run_schedule failed\n"), r.out);
        assertTrue(r.out.contains("(The object is not a report schedule.)"), r.out);
        assertTrue(r.out.contains("action myinsight_run_schedule refused: argument objectId missing\n"), r.out);
        // Ordered by name, Idle comes first with an empty status and Monthly shows completed after
        // its run.
        assertTrue(r.out.contains("Idle | \nMonthly | completed\n"), r.out);
        // a quote in the schedule's name reaches the method as part of its -schedule_id
        assertTrue(r.out.endsWith("message MSG_SCHEDULE_RUN: The schedule has been run.\naction myinsight_run_schedule done\n"), r.out);
    }

    @Test
    void passesTheReportUserAndAsynchSettingsToTheMethod() throws Exception {
        String run = "action myinsight_run_schedule objectId=/MyInsight/Schedules/Monthly";
        // `JAVA_TOOL_OPTIONS` makes the shell's JVM pick up the settings as system properties.
        // With asynch on, the status reads started rather than completed.
        Run r = shellWith(Map.of("JAVA_TOOL_OPTIONS", "-Dmyinsight.asynch=true -Dmyinsight.reportUser=dmadmin"), run,
                "dql select last_run_status from my_report_schedule where object_name='Monthly'");
        assertEquals(0, r.rc, r.err);
        assertTrue(r.out.contains("action myinsight_run_schedule done\nlast_run_status\nstarted\n"), r.out);
        // An unknown report user makes the run fail with the report docbase or user message.
        r = shellWith(Map.of("JAVA_TOOL_OPTIONS", "-Dmyinsight.reportUser=nobody"), run);
        assertTrue(r.out.contains("(The report docbase or report user cannot be used.)\naction myinsight_run_schedule failed"), r.out);
    }

    @Test
    void writesTheSystemInfoReportShowsItAndDeletesIt() throws Exception {
        // The query on the reports folder runs after the action, so it sees whether the report
        // document is still there.
        Run r = shell("action myinsight_system_info",
                "dql select object_name from dm_document where folder('/MyInsight/System/Reports')");
        assertEquals(0, r.rc, r.err);
        // The viewer is opened on the new document, whose id starts with 09.
        assertTrue(r.out.contains("message MSG_SYSTEM_INFO_CREATED: The system info report has been created.\naction view objectId=09"), r.out);
        assertTrue(r.out.contains("  | Docbase: myinsight\n  | Requested by: dmadmin\n  | my_report_category: 2\n"), r.out);
        assertTrue(r.out.contains("  | my_report_package: 0\n  | \n  | Webtop host\n  | DFC version: "), r.out);
        assertTrue(r.out.contains("  | Java home: " + System.getProperty("java.home") + "\n"), r.out);
        // The query finds no rows, so the report was deleted after it was shown.
        assertTrue(r.out.contains("action myinsight_system_info done\nobject_name\n(0 rows)"), r.out);
    }
}
