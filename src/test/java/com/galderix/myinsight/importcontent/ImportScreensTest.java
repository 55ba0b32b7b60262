/*
 * Imports definitions, schedules, folder content and a presentation image through the Webtop
 * shell, then checks the returned components, the error messages and the repository rows found by
 * DQL. Folder ids are read once before all tests into a shared static map keyed by folder name.
 * Each test builds its script from open, set filebrowse and fire onOk commands that point at files
 * on the test classpath or in a temporary directory.
 */
package com.galderix.myinsight.importcontent;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import testsupport.Run;

/** The imports of a content file and of a presentation image, driven through the Webtop host. */
class ImportScreensTest {

    /**
     * Maps folder name to object id and is filled by loadIds before any test runs. A duplicate
     * name keeps the last id read, and an unknown name gives null, which ends up in the script as
     * objectId=null.
     */
    private static final Map<String, String> ids = new HashMap<>();

    /**
     * A new directory from JUnit for each test, used for the generated image file.
     */
    @TempDir
    Path dir;

    private static Run shell(String... commands) throws Exception {
        String data = Path.of(ImportScreensTest.class.getResource("/myinsight/admin-data.txt").toURI()).toString();
        return Run.main("standin.WebtopShell", "load " + data + "\n" + String.join("\n", commands) + "\nquit\n", Map.of());
    }

    private static String file(String name) throws Exception {
        return Path.of(ImportScreensTest.class.getResource("/myinsight/import/" + name).toURI()).toString();
    }

    @BeforeAll
    static void loadIds() throws Exception {
        // Lists every folder under /MyInsight with its id; descend includes nested folders.
        Run r = shell("dql select object_name, r_object_id from dm_folder where folder('/MyInsight', descend)");
        for (String line : r.out.split("\n")) {
            String[] cols = line.split(" \\| ");
            // Only lines that split into exactly two columns are kept. The header line also splits
            // into two, so it is stored under object_name, a key no test asks for.
            if (cols.length == 2) {
                ids.put(cols[0], cols[1]);
            }
        }
    }

    /**
     * Returns the three commands that open an import component on the named folder, choose the
     * classpath file and confirm.
     */
    private static String[] importFile(String component, String folder, String file) throws Exception {
        return new String[] {"open " + component + " objectId=" + ids.get(folder),
                "set filebrowse " + file(file), "fire onOk ok"};
    }

    @Test
    void importsADefinitionAScheduleAndFolderContent() throws Exception {
        // Each command array is joined, then the whole script is split again, so the imports and
        // dql lines can be passed as one varargs list.
        String[] commands = String.join("\n", String.join("\n", importFile("myinsight_import_definition", "Sales", "orders-definition.xml")),
                String.join("\n", importFile("myinsight_import_schedule", "Schedules", "daily-schedule.xml")),
                String.join("\n", importFile("myinsight_import_folder", "Categories", "finance-folder.xml")),
                "dql select object_name, table_name, a_content_type from my_report_definition where folder('/MyInsight/Categories', descend) order by 1",
                "dql select object_name from my_report_schedule where folder('/MyInsight/System/Report Scheduling')",
                "dql select r_folder_path, category_description from my_report_category where folder('/MyInsight/Categories/Finance', descend)")
                .split("\n");
        Run r = shell(commands);
        assertEquals(0, r.rc, r.err);
        assertTrue(r.out.contains("return myinsight_import_definition {}"), r.out);
        assertTrue(r.out.contains("return myinsight_import_schedule {}"), r.out);
        assertTrue(r.out.contains("return myinsight_import_folder {}"), r.out);
        // Rows are ordered by name: Costs, Margin, Orders, Revenue. Only the imported Orders is
        // expected to carry a content type, xml.
        assertTrue(r.out.contains("\nCosts |  | \nMargin | 9margin | \nOrders | orders | xml\nRevenue | revenue | \n"), r.out);
        assertTrue(r.out.contains("object_name\nDaily orders\n(1 row)"), "an active schedule is scheduled: " + r.out);
        // The folder import is expected to create the nested Finance/Budget category with an empty
        // description.
        assertTrue(r.out.contains("/MyInsight/Categories/Finance/Budget | \n"), r.out);
    }

    @Test
    void keepsPausedSchedulesOutOfSchedulingAndRefusesMisplacedOrWrongContent() throws Exception {
        // Three imports: a paused schedule, a definition aimed at a folder that is not a category,
        // and a schedule file given to the definition import.
        String[] commands = String.join("\n", String.join("\n", importFile("myinsight_import_schedule", "Schedules", "paused-schedule.xml")),
                String.join("\n", importFile("myinsight_import_definition", "Schedules", "orders-definition.xml")),
                String.join("\n", importFile("myinsight_import_definition", "Sales", "daily-schedule.xml")),
                "dql select object_name from my_report_schedule where folder('/MyInsight/System/Report Scheduling')",
                "dql select object_name from my_report_definition where object_name = 'Orders'").split("\n");
        Run r = shell(commands);
        assertEquals(0, r.rc, r.err);
        assertTrue(r.out.contains("return myinsight_import_schedule {}"), r.out);
        assertTrue(r.out.contains("[OBJECT_IS_NOT_REPORT_CATEGORY]: Schedules is not a report category\n"), r.out);
        assertTrue(r.out.contains("[OBJECT_IS_NOT_REPORT_DEFINITION]: The file does not describe a my_report_definition\n"), r.out);
        // Neither query returns rows: the paused schedule is absent from the scheduling folder,
        // and neither refused import produced Orders.
        assertTrue(r.out.contains("object_name\n(0 rows)\nobject_name\n(0 rows)\n"), r.out);
    }

    @Test
    void importsAPresentationImageOnceAndShowsADuplicateName() throws Exception {
        // Writes seven bytes, which the query below is expected to report as r_content_size 7.
        Path image = Files.write(dir.resolve("logo.png"), new byte[] {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        String[] form = {"open myinsight_import_presentation_image", "set objectname Logo", "set formatlist png",
                "set filebrowse " + image, "fire onOk ok"};
        // The same form is submitted twice. The dump is expected to show the duplicatename label,
        // and the query is expected to find a single Logo.
        Run r = shell(String.join("\n", String.join("\n", form), String.join("\n", form),
                "dql select object_name, a_content_type, r_content_size from my_report_image where folder('/MyInsight/Presentations/Images')")
                .split("\n"));
        assertEquals(0, r.rc, r.err);
        assertTrue(r.out.contains("formatlist [DataDropDownList]: \n    gif | GIF image\n    jpeg | JPEG image\n    png | PNG image\n"), r.out);
        assertTrue(r.out.contains("return myinsight_import_presentation_image {objectName=Logo}"), r.out);
        assertTrue(r.out.contains("  duplicatename [Label]: \n"), r.out);
        assertTrue(r.out.contains("\nLogo | png | 7\n(1 row)"), r.out);
    }
}
