/*
 * Checks that the destination selector returns a folder path or a group name depending on its type
 * argument, and that the presentations selector returns a presentation's value and display name.
 * Ids are looked up in separate shell runs. One final run then opens each selector, confirms the
 * chosen id and prints what the selector returns.
 */
package com.galderix.myinsight.locator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.Map;
import org.junit.jupiter.api.Test;
import testsupport.Run;

/** The destination and presentations selectors, driven through the Webtop host on the pickers' sample data. */
class SelectorsTest {

    /**
     * Asserts a zero exit status on every run, so a failing lookup stops the test before its id is
     * parsed.
     */
    static Run shell(String... commands) throws Exception {
        String data = Path.of(SelectorsTest.class.getResource("/myinsight/create-data.txt").toURI()).toString();
        Run r = Run.main("standin.WebtopShell", "load " + data + "\n" + String.join("\n", commands) + "\nquit\n", Map.of());
        assertEquals(0, r.rc, r.err);
        return r;
    }

    private static String id(Run r) {
        // Takes the first 16 characters after the r_object_id header as the id, so only the first
        // row of the query is used.
        return r.out.split("r_object_id\n")[1].substring(0, 16);
    }

    @Test
    void theSelectorsReturnTheFolderPathTheGroupNameAndThePresentation() throws Exception {
        String folder = id(shell("dql select r_object_id from dm_folder where object_name = 'Schedules'"));
        String group = id(shell("dql select r_object_id from dm_group where group_name = 'myinsight_users'"));
        String presentation = id(shell("dql select r_object_id from my_report_presentation"));
        // With type=0 the selector is expected to pick a folder and return its path; with type=1
        // it is expected to pick from users and groups and return the name.
        Run r = shell("open myinsight_destination_selector type=0", "fire onOk objectId=" + folder,
                "open myinsight_destination_selector type=1", "fire onOk objectId=" + group,
                "open myinsight_presentations_selector type=0", "fire onOk objectId=" + presentation);
        assertTrue(r.out.contains("nested myinsight_object_locator multiselect=false flatlist=false allowedTypes=dm_folder\n"), r.out);
        assertTrue(r.out.contains("return myinsight_destination_selector {destination=/MyInsight/Schedules}\n"), r.out);
        assertTrue(r.out.contains("nested myinsight_usergroup_locator multiselect=false flatlist=false objecttype=dm_user,dm_group\n"), r.out);
        assertTrue(r.out.contains("return myinsight_destination_selector {destination=myinsight_users}\n"), r.out);
        assertTrue(r.out.contains(" objecttype=my_report_presentation multiselect=false startfolderid="), r.out);
        // The presentations selector returns both the presentation value and its display name.
        assertTrue(r.out.contains("return myinsight_presentations_selector {presentation=bar_chart, presentationName=Bar chart}\n"), r.out);
    }
}
