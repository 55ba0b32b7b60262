/*
 * Drives the attribute editing screens and the custom tags through the shell on sample report
 * definition and schedule data. shellOn runs the shell twice: first to read the id of the first
 * object of a type, then with the commands after every $ID has been replaced by that id. It fails
 * the test unless the shell exits with 0. Edits go through a nested dialog. Its onClickOK passes
 * each column as mra_value_<n>, with values split by |, and the row ids in mra_ids.
 * onCommitChanges saves the edits, and a closing dql query shows what was stored.
 */
package com.galderix.myinsight.attributes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import testsupport.Run;

/** The attribute screens and tags, driven through the Webtop host on sample data. */
class AttributeScreensTest {

    /** Runs the shell on the sample data; "$ID" stands for the report definition's id. */
    static Run shell(String... commands) throws Exception {
        return shellOn("attributes-data.txt", "my_report_definition", commands);
    }

    /** Runs the shell on a sample data file; "$ID" stands for the id of the object of the type. */
    static Run shellOn(String file, String type, String... commands) throws Exception {
        String data = Path.of(AttributeScreensTest.class.getResource("/myinsight/" + file).toURI()).toString();
        // The first run only loads the data and lists the ids of objects of the type.
        Run ids = Run.main("standin.WebtopShell", "load " + data + "\ndql select r_object_id from " + type + "\nquit\n", Map.of());
        // Takes the 16 characters after the header line, which is the id in the first row. A type
        // with no objects leaves no second part, and the indexing throws.
        String id = ids.out.split("r_object_id\n")[1].substring(0, 16);
        // The second run reloads the same file, so $ID only matches if the load gives the object
        // the same id again.
        Run r = Run.main("standin.WebtopShell", "load " + data + "\n" + String.join("\n", commands).replace("$ID", id) + "\nquit\n", Map.of());
        // Every caller gets a run that exited with 0, so no test has to check rc itself.
        assertEquals(0, r.rc, r.err);
        return r;
    }

    @Test
    void editsTwoRepeatingAttributesAsOneTable() throws Exception {
        // One dialog edits variable_names and variable_types together: column 0 holds the names
        // and column 1 the types, and each row is one pair.
        Run r = shell("open myinsight_report_attributes objectId=$ID",
                "fire onClickEdit variable_names",
                "fire onClickOK ok mra_value_0=region|year|month mra_value_1=0|1|2 mra_edit_0= mra_edit_1= mra_ids=0|1",
                "fire onCommitChanges",
                "dql select variable_names, variable_types from my_report_definition");
        assertTrue(r.out.contains("nested myinsight_report_variables variable_names_control=form_variable_names_value"
                + " variable_types_control=form_variable_types_value read_only=false\n"), r.out);
        // The dialog returns both lists and the original ids as separate entries.
        assertTrue(r.out.contains("return myinsight_report_variables {update_variable_names=[region, year, month],"
                + " update_variable_types=[0, 1, 2], orig_ids=[0, 1]}"), r.out);
        assertTrue(r.out.contains("attr_variable_names [DocbaseAttribute]: variable_names = region,year,month (changed)"), r.out);
        // endsWith ties the check to the final query, which shows the values saved by
        // onCommitChanges.
        assertTrue(r.out.endsWith("region,year,month | 0,1,2\n(1 row)\n"), r.out);
    }

    @Test
    void refusesADialogWhoseConditionsAreWrong() throws Exception {
        Run r = shell("open test_report_attributes objectId=$ID", "fire onClickEdit variable_names",
                "open test_report_attributes objectId=$ID", "fire onClickEdit variable_types");
        // test_report_attributes is set up with bad conditions, and each edit fails with a
        // DfException that gives the reason.
        assertTrue(r.out.contains("DfException: A field constraint takes one condition only\n"), r.out);
        assertTrue(r.out.contains("DfException: Constraint <equals> names no field of the table: region\n"), r.out);
    }

    @Test
    void editsDqlVariablesAndShowsThoseOfTheParentCategories() throws Exception {
        // DQL variables take three columns, name, value and description, with a single row here.
        Run r = shell("open myinsight_report_attributes objectId=$ID",
                "fire onClickEdit dql_variable_names",
                "fire onClickOK ok mra_value_0=month mra_value_1=select_month mra_value_2=Month mra_edit_0= mra_edit_1="
                        + " mra_edit_2= mra_ids=0",
                "fire onCommitChanges",
                "dql select dql_variable_names, dql_variable_values, dql_variable_descriptions from my_report_definition");
        // The inherited grid lists the variables that the parent categories define.
        assertTrue(r.out.contains("  inherited [Datagrid]: var_name | var_value | var_description\n"
                + "    year | select year from years | Year\n"
                + "    country | select country from europe | Country\n"
                + "    region | select distinct region from sales | Sales region\n  context"), r.out);
        assertTrue(r.out.endsWith("month | select_month | Month\n(1 row)\n"), r.out);
    }

    @Test
    void reordersDestinationsAndRenumbersThePresentationsDestinations() throws Exception {
        // Three rows go back: rows 1 and 0 of the stored list, in that order, then a new row.
        // presentation_destinations must come out as 0,1,0 after the reorder.
        Run r = shellOn("schedule-data.txt", "my_report_schedule", "open myinsight_schedule_attributes objectId=$ID",
                "fire onClickEdit destinations",
                "fire onClickOK ok mra_value_0=jsmith|/Reports|/Archive mra_value_1=1|0|0 mra_edit_0= mra_edit_1= mra_ids=1|0|new",
                "fire onCommitChanges",
                "dql select destinations, destination_types, presentation_destinations from my_report_schedule");
        // The dialog is told that rows 1 and 0 are not removable.
        assertTrue(r.out.contains(" read_only=false not_removable_ids=,1,0 "), r.out);
        assertTrue(r.out.endsWith("jsmith,/Reports,/Archive | 1,0,0 | 0,1,0\n(1 row)\n"), r.out);
    }

    @Test
    void aSecondEditStartsFromTheValuesTheFirstReturned() throws Exception {
        // The tag between the two edits shows the first edit's order, jsmith then /Reports. The
        // second dialog swaps the rows back using the same ids, 1|0, and the saved
        // presentation_destinations read 1,0,1.
        Run r = shellOn("schedule-data.txt", "my_report_schedule", "open myinsight_schedule_attributes objectId=$ID",
                "fire onClickEdit destinations",
                "fire onClickOK ok mra_value_0=jsmith|/Reports mra_value_1=1|0 mra_edit_0= mra_edit_1= mra_ids=1|0",
                "tag destinationattributevalues name=destinations",
                "fire onClickEdit destinations",
                "fire onClickOK ok mra_value_0=/Reports|jsmith mra_value_1=0|1 mra_edit_0= mra_edit_1= mra_ids=1|0",
                "fire onCommitChanges",
                "dql select destinations, presentation_destinations from my_report_schedule");
        assertTrue(r.out.contains("<span class=\"mravalues\" name=\"form_destinations\">jsmith<br/>/Reports</span>"), r.out);
        assertTrue(r.out.endsWith("/Reports,jsmith | 1,0,1\n(1 row)\n"), r.out);
    }

    @Test
    void savingAScheduleWithoutADefinitionLinksItIntoReportScheduling(@TempDir Path dir) throws Exception {
        String data = Path.of(AttributeScreensTest.class.getResource("/myinsight/schedule-data.txt").toURI()).toString();
        Run ids = Run.main("standin.WebtopShell", "load " + data + "\ndql select r_object_id from dm_sysobject where"
                + " folder('/MyInsight/Categories') or folder('/MyInsight/Schedules') order by object_name\nquit\n", Map.of());
        String[] id = ids.out.split("r_object_id\n")[1].split("\n"); // Costs, Monthly, Revenue
        Path definitions = dir.resolve("definitions.txt");
        // Repeating report_definitions gives Monthly two values: Revenue, then Costs.
        Files.writeString(definitions, "update /MyInsight/Schedules/Monthly\n  report_definitions = " + id[2]
                + "\n  report_definitions = " + id[0] + "\n");
        // Removes Revenue from Monthly's definitions through the remove action, then saves.
        Run r = Run.main("standin.WebtopShell", String.join("\n", "load " + data, "load " + definitions,
                "open myinsight_schedule_attributes objectId=" + id[1],
                "fire onaction remove action=removereportdefinition objectId=" + id[2],
                "fire onCommitChanges",
                "dql select report_definitions from my_report_schedule",
                "dql select object_name from dm_sysobject where folder('/MyInsight/System/Report Scheduling')", "quit") + "\n", Map.of());
        assertEquals(0, r.rc, r.err);
        assertTrue(r.out.contains("report_definitions [ScheduleReportDefinitionsAttributeValue]: " + id[0] + " (changed)"), r.out);
        // Costs is the only definition left, and Monthly now sits in the Report Scheduling folder.
        assertTrue(r.out.endsWith("report_definitions\n" + id[0] + "\n(1 row)\nobject_name\nMonthly\n(1 row)\n"), r.out);
    }

    @Test
    void rendersTheScheduleValueTags() throws Exception {
        // Renders three value tags against the schedule's attributes: run-as user, end date and
        // the do-not-store flag.
        Run r = shellOn("schedule-data.txt", "my_report_schedule", "open myinsight_schedule_attributes objectId=$ID",
                "tag runasuserattributevalue name=run_as_user object=attrobject attribute=run_as_user",
                "tag scheduleenddateattributevalue name=end_date object=attrobject attribute=end_date",
                "tag donotstorereportattributevalue name=do_not_store_report object=attrobject attribute=do_not_store_report");
        // Run as is the checked choice, and the select lists users by display name with mbrown
        // chosen.
        assertTrue(r.out.contains("<input type=\"radio\" name=\"run_as_user\" id=\"form_run_as_user_runasother\" checked"
                + " onclick=\"runAsUserClicked()\"/>Run as<select name=\"form_form_run_as_user_runasuser\""
                + " id=\"form_run_as_user_runasuser\" onchange=\"runAsUserSelected()\"><option value=\"\"></option>"
                + "<option value=\"jsmith\">John Smith</option><option value=\"mbrown\" selected>Mary Brown</option></select>"), r.out);
        assertTrue(r.out.contains("var hidden = document.getElementById('form_run_as_user_runasvalue');\nhidden.value = list.value;"), r.out);
        // The schedule has an end date, so the on option is checked and the date is shown.
        assertTrue(r.out.contains("id=\"enddate_none\" onclick=\"endDateNone(this)\"/>No end date</td><td><span name=\"form_end_date\">"
                + "2027-01-31 00:00:00</span></td></tr><tr><td><input type=\"radio\" name=\"end_date\" id=\"enddate_on\" checked"), r.out);
        assertTrue(r.out.contains("<span class=\"donotstorereport\"><input type=\"checkbox\" name=\"form_form_do_not_store_report_checkbox\""
                + " id=\"donotstore\" checked onclick=\"onClickDoNotStoreReport\"/></span><br/>"), r.out);
    }

    @Test
    void rendersTheSmallTagsOfTheLibrary() throws Exception {
        Run r = shell("open myinsight_report_attributes objectId=$ID",
                "tag scheduleactiveformatter name=f1 datafield=true",
                "tag scheduleactiveformatter name=f2 datafield=false",
                "tag customtext name=filter value=abc onvaluechange=onFilterChanged",
                "tag schedulevariableradio name=r1 group=var_region",
                "tag hiddenattribute name=h1 object=attrobject attribute=object_name");
        // The active formatter prints Active for true and Inactive for false.
        assertTrue(r.out.contains("\nActive\nInactive\n"), r.out);
        assertTrue(r.out.contains("<input type=\"text\" name=\"form_filter\" value=\"abc\" onchange=\"onFilterChanged\"/>"), r.out);
        assertTrue(r.out.contains("<input type=\"radio\" name=\"var_region\" id=\"form_r1\"/>"), r.out);
        // The hidden attribute tag writes the attribute name followed by its value inside a hidden
        // div.
        assertTrue(r.out.contains("<div style=\"display:none\">object_nameRevenue</div>"), r.out);
    }
}
