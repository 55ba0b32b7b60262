/*
 * Drives the types selector and the object variable locator through the Webtop shell on
 * create-data.txt. Each test reads object ids from one run's output with `id` and chooses them in
 * a second run. It then checks what the locator lists, what it refuses and what it returns.
 */
package com.galderix.myinsight.locator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.Map;
import org.junit.jupiter.api.Test;
import testsupport.Run;

/** The pickers of the attribute editors and the object variable locator, driven through the Webtop host. */
class PickersTest {

    /**
     * Every run loads create-data.txt first, so ids read in one run serve the next.
     */
    static Run shell(String... commands) throws Exception {
        String data = Path.of(PickersTest.class.getResource("/myinsight/create-data.txt").toURI()).toString();
        return Run.main("standin.WebtopShell", "load " + data + "\n" + String.join("\n", commands) + "\nquit\n", Map.of());
    }

    /**
     * Finds " | name | " and takes the text back to the preceding space or newline. For "\n0301 |
     * my_report_definition | x" it returns 0301. The nearer of the two separators marks where the
     * id starts.
     */
    private static String id(Run r, String name) {
        int i = r.out.indexOf(" | " + name + " | ");
        return r.out.substring(Math.max(r.out.lastIndexOf(' ', i - 1), r.out.lastIndexOf('\n', i - 1)) + 1, i);
    }

    @Test
    void theTypesSelectorHidesTheExcludedTypesAndReturnsTheChosenOnes() throws Exception {
        Run r = shell("dql select r_object_id, name, super_name from dm_type where name like 'my_report_%' order by name");
        String definition = id(r, "my_report_definition");
        String schedule = id(r, "my_report_schedule");
        // Two types are excluded; the definition and schedule type ids are chosen together.
        r = shell("open myinsight_types_selector excludeTypes=my_report_config,my_report_image",
                "fire onOk objectId=" + definition + "," + schedule);
        assertEquals(0, r.rc, r.err);
        // The hidden types are passed as type ids, which start with 03.
        assertTrue(r.out.contains("nested myinsight_type_locator basetype=dm_sysobject multiselect=true objecttype=dm_type"
                + " flatlist=false hiddentypes=03"), r.out);
        assertTrue(r.out.contains(" | my_report_category_root | my_report_category\n"), r.out);
        assertFalse(r.out.contains("| my_report_config |") || r.out.contains("| my_report_image |") || r.out.contains("| dm_type |"), r.out);
        // Each chosen type name is followed by a comma, including the last.
        assertTrue(r.out.contains("return myinsight_types_selector {selectedTypes=my_report_definition,my_report_schedule,}\n"), r.out);
    }

    @Test
    void theObjectVariableLocatorOffersOnlyTheAllowedTypes() throws Exception {
        // This first run only lists the objects, so their ids can be read.
        Run r = shell("open myinsight_object_locator allowedTypes=my_report_definition,my_report_category");
        String revenue = id(r, "my_report_definition");
        String monthly = id(r, "my_report_schedule");
        r = shell("open myinsight_object_locator allowedTypes=my_report_definition,my_report_category",
                "fire onOk objectId=" + monthly, "fire onOk objectId=" + revenue);
        assertEquals(0, r.rc, r.err);
        assertTrue(r.out.contains("locatorgrid [Datagrid]: r_object_id | r_object_type | object_name | iscontainer | typeorder"
                + " | selectable | isfolder | isleaf\n"), r.out);
        assertTrue(r.out.contains(" | my_report_category_root | Categories | 1 | 1 | 0 | 1 | 0\n"), r.out);
        assertTrue(r.out.contains(" | my_report_category | Sales | 1 | 1 | 1 | 1 | 0\n"), r.out);
        // Monthly has selectable 0, so choosing it gives the error below.
        assertTrue(r.out.contains(monthly + " | my_report_schedule | Monthly | 0 | 9 | 0 | 0 | 1\n"), r.out);
        // Revenue is an allowed type with selectable 1 and is returned.
        assertTrue(r.out.contains(revenue + " | my_report_definition | Revenue | 0 | 9 | 1 | 0 | 1\n"), r.out);
        assertTrue(r.out.contains("error: " + monthly + " cannot be chosen in myinsight_object_locator\n"), r.out);
        assertTrue(r.out.contains("return myinsight_object_locator {selectedItems=[{r_object_id=" + revenue
                + ", r_object_type=my_report_definition, object_name=Revenue"), r.out);
        // a quote in an allowed type stays inside its string in the query
        r = shell("open myinsight_object_locator allowedTypes=my_report_definition,o'type");
        assertTrue(r.out.contains(revenue + " | my_report_definition | Revenue | 0 | 9 | 1 | 0 | 1\n"), r.out);
    }
}
