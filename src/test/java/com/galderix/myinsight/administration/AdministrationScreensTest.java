/*
 * Drives the full export and import dialogs and the historic tables screen through the Webtop
 * shell on admin-data.txt. Exports go to a per-test temporary directory that the shell receives as
 * its downloads directory. Each import then runs in a fresh shell that loads no data, so the
 * import lands in an empty repository. The tests read results from the shell's rendered output and
 * from DQL queries placed after the commands.
 */
package com.galderix.myinsight.administration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import testsupport.Run;

/** Full export and import, and the historic tables settings, driven through the Webtop host. */
class AdministrationScreensTest {

    /**
     * A new directory per test. `shell` passes it as `WEBTOP_DOWNLOADS`, so each test finds only
     * its own downloaded files there.
     */
    @TempDir
    Path dir;

    /**
     * Loads the admin data before the commands and routes downloads into `dir`.
     */
    private Run shell(String... commands) throws Exception {
        String data = Path.of(getClass().getResource("/myinsight/admin-data.txt").toURI()).toString();
        return Run.main("standin.WebtopShell", "load " + data + "\n" + String.join("\n", commands) + "\nquit\n",
                Map.of("WEBTOP_DOWNLOADS", dir.toString()));
    }

    /**
     * Lists the export temporary files in the JVM temp directory. `File.list` returns null if the
     * directory cannot be read, and that case is treated as no files.
     */
    private static List<String> exportTempFiles() {
        String[] names = new File(System.getProperty("java.io.tmpdir")).list((d, n) -> n.startsWith("myinsight-export"));
        return names == null ? List.of() : Arrays.asList(names);
    }

    @Test
    void exportsAllContentForDownloadAndImportsItIntoAnotherRepository() throws Exception {
        // A snapshot taken before the export. Comparing it afterwards shows whether the export
        // left any temporary file behind.
        List<String> before = exportTempFiles();
        // The wait lets the background export finish, and doRefresh makes the dialog act on its
        // result. The query then checks that no export document stays in the Export folder.
        Run r = shell("open myinsight_full_export", "wait", "fire doRefresh",
                "dql select object_name from dm_document where folder('/MyInsight/Export')");
        assertEquals(0, r.rc, r.err);
        // `(?s)` lets `.` match across lines. The download line must name a MyInsight export .xml
        // file with its size, and the folder query must find 0 rows.
        assertTrue(r.out.matches("(?s).*\naction export launchViewer=false objectId=09\\w+\ndownloaded .*MyInsight export .*\\.xml "
                + "\\(\\d+ bytes\\)\nreturn dialogcontainer \\{\\}\n.*\\(0 rows\\)\n"), r.out);
        assertEquals(before, exportTempFiles(), "the dialog's cancel deletes the temporary export file");
        // The downloaded export is the only file in `dir` at this point.
        Path export = Files.list(dir).findFirst().orElseThrow();
        String xml = Files.readString(export);
        assertTrue(xml.contains("<myinsight-export version=\"1.0\">"), xml);
        assertTrue(xml.contains("<object name=\"Revenue\" type=\"my_report_definition\">"), xml);

        // A copy is uploaded because the import deletes the file it reads, which is checked at the
        // end of the test.
        Path upload = Files.copy(export, dir.resolve("upload.xml"));
        // The script has no load command, so the shell starts with an empty repository and only
        // the imported content appears in the queries.
        r = Run.main("standin.WebtopShell", String.join("\n", "open myinsight_full_import",
                "set filebrowse " + upload, "fire onCommitChanges", "wait", "fire doRefresh",
                "dql select r_folder_path from my_report_category where folder('/MyInsight/Categories')",
                "dql select object_name, table_name, report_version, r_content_size from my_report_definition order by 1",
                "dql select object_name, frequency from my_report_schedule",
                "dql select dql_variable_names, dql_variable_values from my_report_definition where object_name = 'Revenue'",
                "quit"), Map.of());
        assertEquals(0, r.rc, r.err);
        assertTrue(r.out.contains("page running\n"), r.out);
        assertTrue(r.out.contains("message MSG_IMPORT_COMPLETE: The MyInsight content has been imported.\nreturn dialogcontainer {}"), r.out);
        assertTrue(r.out.contains("\n/MyInsight/Categories/Sales\n"), r.out);
        // Margin has no version and no content (size 0); Revenue comes back with version 2.1 and
        // 62 bytes of content.
        assertTrue(r.out.contains("\nMargin | 9margin |  | 0\nRevenue | revenue | 2.1 | 62\n"), r.out);
        assertTrue(r.out.contains("\nWeekly | weekly\n"), r.out);
        // The repeating values are joined with commas. An empty first value still yields a leading
        // comma, so ",2026" keeps 2026 in second place.
        assertTrue(r.out.contains("\nregion,year | ,2026\n"), "an empty value keeps its place: " + r.out);
        assertTrue(Files.notExists(upload), "the uploaded file is deleted");
    }

    @Test
    void importsTheExportOfADefinitionAfterThePresentationsItNames() throws Exception {
        // A load script that creates a single presentation named Bar chart.
        Path chart = Files.writeString(dir.resolve("chart.txt"),
                "object my_report_presentation /MyInsight/Presentations\n  object_name = Bar chart\n");
        // The regex keeps the first line after a newline that starts with 09, which is the
        // presentation's id in the query output.
        String id = shell("load " + chart, "dql select r_object_id from my_report_presentation").out
                .replaceAll("(?s).*\n(09\\w+)\n.*", "$1");
        // Makes Revenue name that presentation in its presentation_ids.
        Path ids = Files.writeString(dir.resolve("ids.txt"),
                "update /MyInsight/Categories/Sales/Revenue\n  presentation_ids = " + id + "\n");
        // A fresh shell loads the data, the presentation and the update, then exports everything
        // into `dir`.
        shell("load " + chart, "load " + ids, "open myinsight_full_export", "wait", "fire doRefresh");
        // The filter is needed because `dir` also holds chart.txt and ids.txt.
        Path export = Files.list(dir).filter(f -> f.toString().endsWith(".xml")).findFirst().orElseThrow();
        Run r = Run.main("standin.WebtopShell", String.join("\n", "open myinsight_full_import",
                "set filebrowse " + export, "fire onCommitChanges", "wait", "fire doRefresh",
                "dql select r_object_id from my_report_presentation",
                "dql select presentation_ids from my_report_definition where object_name = 'Revenue'", "quit"), Map.of());
        assertEquals(0, r.rc, r.err);
        assertTrue(r.out.contains("message MSG_IMPORT_COMPLETE: The MyInsight content has been imported.\n"), r.out);
        // The presentation's id in the target repository. The assertion below shows that Revenue's
        // presentation_ids points to this new id.
        String imported = r.out.replaceAll("(?s).*r_object_id\n(09\\w+)\n.*", "$1");
        assertTrue(r.out.contains("presentation_ids\n" + imported + "\n(1 row)"), r.out);
    }

    @Test
    void reportsExportFilesOfAnotherVersionAndOtherFiles() throws Exception {
        // A root element with version 0.9, which the import rejects as written by another version.
        Path old = Files.writeString(dir.resolve("old.xml"), "<myinsight-export version=\"0.9\"/>");
        Path text = Files.writeString(dir.resolve("notes.txt"), "not an export");
        // Three imports in one run: the old-version file, a plain text file, and one with no file
        // chosen.
        Run r = shell("open myinsight_full_import", "set filebrowse " + old, "fire onCommitChanges", "wait",
                "fire doRefresh", "open myinsight_full_import", "set filebrowse " + text, "fire onCommitChanges",
                "wait", "fire doRefresh", "open myinsight_full_import", "fire onCommitChanges", "wait", "fire doRefresh");
        assertEquals(0, r.rc, r.err);
        assertTrue(r.out.contains("error: The export file was written by another version of MyInsight and cannot be imported.\n"), r.out);
        assertTrue(r.out.contains("error: The file is not a MyInsight export file.\n"), r.out);
        // an import that fails without a file chosen ends too
        assertTrue(r.out.matches("(?s).*background work done\nerror: [^\n]*\n"), r.out);
    }

    @Test
    void togglesTheSettingsInTheConfigurationDocumentAndChecksTheHistoryTables() throws Exception {
        // Captures Revenue's id so it can be set as the row of the problems grid.
        String revenue = shell("dql select r_object_id from my_report_definition where object_name = 'Revenue'").out
                .replaceAll("(?s).*\n(09\\w+)\n.*", "$1");
        // Selects Revenue's row in the problems grid, then enables historic data, enables
        // automatic table creation and disables historic data again. It then reopens the screen
        // and reads the configuration document's versions.
        Run r = shell("open myinsight_manage_historic_tables",
                "set problems objectId=" + revenue + " tableName=revenue",
                "fire onaction problems action=problems multiselectBitmap=1",
                "fire onClickEnableHistoricData enablehistoricdata",
                "fire onClickEnableAutocreateTables enableautocreate",
                "fire onClickDisableHistoricData disablehistoricdata",
                "open myinsight_manage_historic_tables",
                "dql select r_version_label, r_lock_owner from my_report_config");
        assertEquals(0, r.rc, r.err);
        // Margin, whose table name starts with a digit, has no tables and an error; Revenue has
        // both tables available.
        assertTrue(r.out.matches("(?s).*\n    09\\w+ \\| Margin \\|  \\|  \\| Sales \\| 9margin \\| No tables \\| Error \\| [^\n]*\n"
                + "    09\\w+ \\| Revenue \\|  \\| 2.1 \\| Sales \\| revenue \\| Available \\| Available \\| .*"), r.out);
        assertTrue(r.out.contains("problemgrid [Datagrid]: problem\n    History table exists (tracked property 1): revenue_hist\n"), r.out);
        assertTrue(r.out.contains("historic_tables_tabs [Panel] hidden: \n  problemspanel [Panel]: \n"), r.out);
        assertTrue(r.out.contains("historicdataallowed [Label]: Historic data is kept.\n"), r.out);
        // Only the rendering after the reopen counts, so the checks below see the saved settings.
        String reopened = r.out.substring(r.out.lastIndexOf("component myinsight_manage_historic_tables"));
        assertTrue(reopened.contains("historicdataallowed [Label]: Historic data is not kept.\n  enablehistoricdata [Button]: \n"
                + "  disablehistoricdata [Button] hidden: \n  autocreatehistorytables [Label]: History tables are created automatically.\n"),
                reopened);
        // Each of the three toggles checks in the configuration document once, giving version 1.3,
        // and the empty lock owner shows it is not left checked out.
        assertTrue(reopened.contains("\n1.3,CURRENT | \n"), "three checkins, none left checked out: " + reopened);
    }
}
