/*
 * Drives the schedule attribute screens through the Webtop shell on schedule-data.txt. Each call
 * first runs the shell once to learn the object ids. It then writes the test's extra data, with
 * ids substituted, to a file that the main script loads after the base data. Commands and extra
 * data can therefore refer to objects through `$S`, `$R` and `$C`.
 */
package com.galderix.myinsight.attributes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import testsupport.Run;

/** The schedule screens: report definitions list, variables, do-not-store row; on schedule-data.txt. */
class ScheduleScreensTest {

    /**
     * A new directory per test, holding the extra data file.
     */
    @TempDir
    Path dir;
    /** The ids of Costs, Monthly and Revenue. */
    String[] id;

    /** Runs the shell on the schedule data; "$S", "$R", "$C" stand for the ids of Monthly, Revenue, Costs. */
    Run shell(String extraData, String... commands) throws Exception {
        // The ids query orders by object_name, so the rows come as Costs, Monthly, Revenue.
        String data = Path.of(getClass().getResource("/myinsight/schedule-data.txt").toURI()).toString();
        Run ids = Run.main("standin.WebtopShell", "load " + data + "\ndql select r_object_id from dm_sysobject"
                + " where object_name in ('Monthly','Revenue','Costs') order by object_name\nquit\n", Map.of());
        // The text after the header is split into lines. Only the first three are read as ids; the
        // row count line after them is ignored.
        id = ids.out.split("r_object_id\n")[1].split("\n");
        // The path is known before the file exists; the file is written before the shell runs.
        Path extra = dir.resolve("extra.txt");
        // The extra data is placed after quit so that it is part of the same replacement. The
        // shell stops at quit and never runs it as commands.
        String script = ("load " + data + "\nload " + extra + "\n" + String.join("\n", commands) + "\nquit\n" + extraData)
                .replace("$C", id[0]).replace("$S", id[1]).replace("$R", id[2]);
        // Six characters skip the `\nquit\n` marker, leaving just the substituted extra data for
        // the file that the second load command reads.
        Files.writeString(extra, script.substring(script.indexOf("\nquit\n") + 6));
        Run r = Run.main("standin.WebtopShell", script, Map.of());
        assertEquals(0, r.rc, r.err);
        return r;
    }

    /**
     * Repeated keys add values in order, giving Monthly two definitions, Revenue then Costs.
     */
    static final String DEFINITIONS = "update /MyInsight/Schedules/Monthly\n  report_definitions = $R\n  report_definitions = $C\n";

    @Test
    void listsTheReportDefinitionsAndRemovesTheSelectedOne() throws Exception {
        // Removing Costs and committing must leave only Revenue among the schedule's definitions.
        Run r = shell(DEFINITIONS, "open myinsight_schedule_attributes objectId=$S",
                "tag schedulereportdefinitionsattributevalue name=report_definitions object=attrobject attribute=report_definitions",
                "fire onaction removelink action=removereportdefinition objectId=$C",
                "fire onCommitChanges", "dql select report_definitions from my_report_schedule");
        assertTrue(r.out.contains("action=\"removereportdefinition\" dynamic=\"multiselect\" onclick=\"removereportdefinition\">Remove</a>"), r.out);
        assertTrue(r.out.contains("action=\"addreportdefinition\" dynamic=\"genericnoselect\">Add</a>"), r.out);
        assertTrue(r.out.contains("<th class=\"sortheader\" scope=\"col\"><a>Name</a></th><th class=\"sortheader\" scope=\"col\"><a>Content type</a>"), r.out);
        // id[2] is Revenue, the first row of the list; the next row starts with the alternate row
        // class.
        assertTrue(r.out.contains("<td class=\"checkboxcell\"><input type=\"hidden\" name=\"objectId\" value=\"" + id[2]
                + "\"><span name=\"form_null\"></span></td><td class=\"datagridcell\"><span>Revenue</span>"
                + "</td><td class=\"datagridcell\"><span>XML document</span></td></tr><tr class=\"altrow\">"), r.out);
        assertTrue(r.out.endsWith("report_definitions\n" + id[2] + "\n(1 row)\n"), r.out);
    }

    @Test
    void editsTheVariablesOfTheSelectedDefinitionsWithTestDql() throws Exception {
        // Revenue gets a region variable with a label and marked search-only. Costs gets a month
        // variable with test DQL. The labels then post Month for the new row, and Revenue's
        // searchonly_1 entry changes the search-only variable to year.
        Run r = shell(DEFINITIONS + "  variable_report_ids = $R\n  variable_names = region\n  variable_labels = Region\n"
                        + "  search_only_report_ids = $R\n  search_only_variables = region\n",
                "open myinsight_schedule_attributes objectId=$S", "fire onClickEdit variable_names",
                "fire onTestDQL testdql report_id=$C variable_name=month",
                "set dql select object_name from my_report_definition where object_name like 'C%'", "fire onTest",
                "fire onClickOK",
                "fire onClickOK ok label_0=Region label_1= label_2=Month $R=searchonly_1 $C=",
                "fire onCommitChanges",
                "dql select variable_names, variable_labels, search_only_variables from my_report_schedule");
        // Revenue's region row shows true for search-only; its year row shows no label.
        assertTrue(r.out.contains(" | Revenue | region | Text | Region | true\n    $R | Revenue | year | Number |  | \n".replace("$R", id[2])), r.out);
        assertTrue(r.out.contains("  resultgrid [Datagrid]: object_name\n    Costs\n"), r.out);
        assertTrue(r.out.contains(" | Costs | month | Date | select object_name from my_report_definition where object_name like 'C%' | \n"), r.out);
        // The returned lists show the new variable names and labels and the single search-only
        // variable year on Revenue.
        assertTrue(r.out.contains("update_variable_names=[region, month], update_variable_labels=[Region, Month],"
                + " update_search_only_report_ids=[" + id[2] + "], update_search_only_variables=[year]}"), r.out);
        assertTrue(r.out.endsWith("region,month | Region,Month | year\n(1 row)\n"), r.out);
    }

    @Test
    void hidesTheDoNotStoreRowWithoutTheMyInsightServer() throws Exception {
        String tag = "tag donotstorereportattribute name=attr_do_not_store_report object=attrobject attribute=do_not_store_report";
        // Renaming the object at /System/myinsight_run_schedule hides the do-not-store row.
        Run r = shell("update /System/myinsight_run_schedule\n  object_name = renamed\n",
                "open myinsight_schedule_attributes objectId=$S", tag);
        assertFalse(r.out.contains("<tr><td>do_not_store_report</td>"), r.out);
        // With no extra data, the method object keeps its name and the row shows the stored value
        // true.
        r = shell("", "open myinsight_schedule_attributes objectId=$S", tag);
        assertTrue(r.out.contains("<tr><td>do_not_store_report</td><td>true</td></tr>"), r.out);
    }
}
