/*
 * Checks the category, presentation and schedule browse screens and the two navigation trees on
 * one sample data file. Before any test runs, loadIds runs a dql query over the whole folder tree
 * and keeps a map from object name to id. Later runs use that map to build events and expected
 * output. Every shell run reloads the data from scratch, so the tests rely on each load giving
 * objects the same ids. They also rely on object names being unique, since a later row with the
 * same name replaces the earlier one in the map.
 */
package com.galderix.myinsight;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import testsupport.Run;

/** The browse screens, trees and schedules list, driven through the Webtop host on the sample data. */
class BrowseScreensTest {

    /**
     * Set in loadIds before its first shell call; shell reads it on every run.
     */
    private static String data;
    private static final Map<String, String> ids = new HashMap<>();

    private static Run shell(String... commands) throws Exception {
        return Run.main("standin.WebtopShell", "load " + data + "\n" + String.join("\n", commands) + "\nquit\n", Map.of());
    }

    @BeforeAll
    static void loadIds() throws Exception {
        data = Path.of(BrowseScreensTest.class.getResource("/myinsight/browse-data.txt").toURI()).toString();
        // descend takes in the subfolders, so objects at any depth below the root folder get an
        // id.
        Run r = shell("dql select object_name, r_object_id from dm_sysobject where folder('/MyInsight', descend)");
        for (String line : r.out.split("\n")) {
            String[] cols = line.split(" \\| ");
            // Only lines that split into exactly two columns on " | " are kept; the row count line
            // has just one.
            if (cols.length == 2) {
                ids.put(cols[0], cols[1]);
            }
        }
    }

    @Test
    void browsesTheCategoriesBelowTheRoot() throws Exception {
        // Clicks into Sales, then into its Europe subfolder, and goes back to Sales through the
        // breadcrumb. It then clicks the Revenue object, which is not a folder, and finally pastes
        // notes.txt as a link, which must be refused.
        Run r = shell("open myinsight_categories",
                "fire onClickObject doclistgrid objectId=" + ids.get("Sales") + " isFolder=1",
                "fire onClickObject doclistgrid objectId=" + ids.get("Europe") + " isFolder=1",
                "set breadcrumb Report Categories/Sales",
                "fire onClickFolderPath breadcrumb",
                "fire onClickObject doclistgrid objectId=" + ids.get("Revenue") + " isFolder=0",
                "fire onPasteAsLink objectId=" + ids.get("notes.txt"));
        assertEquals(0, r.rc, r.err);
        String sales = ids.get("Sales");
        String europe = ids.get("Europe");
        assertTrue(r.out.contains("breadcrumb [Breadcrumb]: Report Categories\n"), r.out);
        assertTrue(r.out.contains(ids.get("Finance") + " | my_report_category | Finance | dmadmin\n    "
                + sales + " | my_report_category | Sales | dmadmin\n  drl"), r.out);
        // categoryPath is the ids of the folders clicked so far, joined by dots: here Sales, then
        // Europe.
        assertTrue(r.out.contains("client event onClickAbsolutePath categoryPath=" + sales + "." + europe
                + " componentId=myinsight_categories\n"), r.out);
        assertTrue(r.out.contains("breadcrumb [Breadcrumb]: Report Categories/Sales/Europe\n  title [Label]: Europe"), r.out);
        // Going back through the breadcrumb sets the app location to the matching folder path and
        // trims categoryPath to the Sales id alone.
        assertTrue(r.out.contains("breadcrumb = Report Categories/Sales\napp location myinsight_categories = /MyInsight/Categories/Sales\n"
                + "client event onClickAbsolutePath categoryPath=" + sales + " componentId"), r.out);
        assertTrue(r.out.contains("action view objectId=" + ids.get("Revenue") + " isFolder=0\n"), r.out);
        assertTrue(r.out.contains("return error MSG_TYPE_NOT_ALLOWED: Only report categories and report definitions can be"
                + " pasted into a report category.\n"), r.out);
        // Because the paste was refused, notes.txt never appears as a grid row.
        assertFalse(r.out.contains("| notes.txt |"), r.out);
    }

    @Test
    void startsInTheGivenCategoryPastesAllowedTypesAndReturnsToTheRoot() throws Exception {
        Run r = shell("open myinsight_categories categoryPath=" + ids.get("Finance"),
                "fire onPasteAsCopy objectId=" + ids.get("Revenue"),
                "fire onPasteAsLink objectId=" + ids.get("Revenue Europe"),
                "set breadcrumb Report Categories",
                "fire onClickFolderPath breadcrumb");
        assertEquals(0, r.rc, r.err);
        assertTrue(r.out.contains("context: categoryPath=/Finance folderPath=/MyInsight/Categories/Finance"), r.out);
        // The pasted copy shows up with a fresh id, matched only by pattern, while the linked
        // object keeps its own id. The next assertion makes sure the original Revenue id is
        // absent.
        assertTrue(r.out.matches("(?s).*doclistgrid \\[Datagrid\\]: [^\n]*\n    09\\w+ \\| my_report_definition \\| Revenue \\| dmadmin\n    "
                + ids.get("Revenue Europe") + " \\| my_report_definition \\| Revenue Europe \\| dmadmin\n.*"), r.out);
        assertFalse(r.out.contains(ids.get("Revenue") + " | my_report_definition | Revenue |"), "a copy, not the original");
        // Clicking the root crumb clears categoryPath to an empty value.
        assertTrue(r.out.contains("app location myinsight_categories = /MyInsight/Categories\n"
                + "client event onClickAbsolutePath categoryPath= componentId=myinsight_categories\n"), r.out);
    }

    @Test
    void pastesACopyOfACategoryIntoTheTargetCategory() throws Exception {
        Run r = shell("open myinsight_categories categoryPath=" + ids.get("Finance"),
                "fire onPasteAsCopy objectId=" + ids.get("Europe"),
                "dql select r_folder_path from my_report_category where object_name = 'Europe'");
        assertEquals(0, r.rc, r.err);
        assertFalse(r.out.contains("error:"), r.out);
        assertTrue(r.out.matches("(?s).*doclistgrid \\[Datagrid\\]: [^\n]*\n    0b\\w+ \\| my_report_category \\| Europe \\| dmadmin\n.*"), r.out);
        // Both category folders now hold a Europe: the original under Sales and the copy under
        // Finance.
        assertTrue(r.out.contains("/MyInsight/Categories/Sales/Europe\n/MyInsight/Categories/Finance/Europe\n(2 rows)"), r.out);
    }

    @Test
    void browsesThePresentations() throws Exception {
        Run r = shell("open myinsight_presentations",
                "fire onClickObject doclistgrid objectId=" + ids.get("Charts") + " isFolder=1");
        assertEquals(0, r.rc, r.err);
        assertTrue(r.out.contains("breadcrumb [Breadcrumb]: Presentations\n"), r.out);
        assertTrue(r.out.contains("| dm_folder | Charts | dmadmin\n    " + ids.get("Images") + " | dm_folder | Images"), r.out);
        assertTrue(r.out.contains("client event onClickAbsolutePath categoryPath=" + ids.get("Charts")
                + " componentId=myinsight_presentations"), r.out);
        assertTrue(r.out.contains("breadcrumb [Breadcrumb]: Presentations/Charts\n"), r.out);
        assertTrue(r.out.contains(ids.get("Bar chart") + " | my_report_presentation | Bar chart | dmadmin\n"), r.out);
    }

    @Test
    void expandsBothNavigationTrees() throws Exception {
        // A tree command with a component name prints the root level, and one with an id expands
        // that node. A trailing + marks a node shown as expandable, such as Sales, which holds
        // Europe, but not Finance or Images.
        Run r = shell("tree myinsight_category_tree", "tree " + ids.get("Sales"), "tree myinsight_presentation_tree");
        assertEquals(0, r.rc, r.err);
        String icon = " icons/type/t_my_report_category_16.gif";
        assertTrue(r.out.contains("Report Categories (myinsight_category_tree)\n  Finance (" + ids.get("Finance") + ")" + icon
                + "\n  Sales (" + ids.get("Sales") + ")" + icon + " +\n"), r.out);
        assertTrue(r.out.contains("Sales (" + ids.get("Sales") + ")\n  Europe (" + ids.get("Europe") + ")" + icon + " +\n"), r.out);
        assertTrue(r.out.contains("Presentations (myinsight_presentation_tree)\n  Charts (" + ids.get("Charts")
                + ") icons/type/t_dm_folder_16.gif +\n  Images (" + ids.get("Images") + ") icons/type/t_dm_folder_16.gif\n"), r.out);
    }

    @Test
    void listsTheSchedules() throws Exception {
        Run r = shell("open myinsight_schedules");
        assertEquals(0, r.rc, r.err);
        // The schedules list opens with an empty app location, unlike the category screens.
        assertTrue(r.out.contains("app location myinsight_schedules = \n"), r.out);
        assertTrue(r.out.contains("objectgrid [Datagrid]: r_object_id | r_object_type | object_name | owner_name\n    "
                + ids.get("Monthly") + " | my_report_schedule | Monthly | dmadmin\n    "
                + ids.get("Weekly") + " | my_report_schedule | Weekly | dmadmin\n"), r.out);
        // The list's context names the schedule type and the id of the Report Scheduling folder.
        assertTrue(r.out.contains("context: type=my_report_schedule objectId=" + ids.get("Report Scheduling")), r.out);
    }
}
