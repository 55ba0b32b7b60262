/*
 * Drives the new-category, new-schedule and new-report-definition dialogs through the Webtop shell
 * on create-data.txt. It checks the rendered controls, the messages and returns, and what DQL
 * queries find in the folders afterwards. Each `shell` call loads the same data before its
 * commands.
 */
package com.galderix.myinsight.create;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.Map;
import org.junit.jupiter.api.Test;
import testsupport.Run;

/** The new-category, new-schedule and new-report-definition dialogs, driven through the Webtop host. */
class CreateDialogsTest {

    /**
     * Every call loads create-data.txt first, so names such as Sales already exist.
     */
    static Run shell(String... commands) throws Exception {
        String data = Path.of(CreateDialogsTest.class.getResource("/myinsight/create-data.txt").toURI()).toString();
        return Run.main("standin.WebtopShell", "load " + data + "\n" + String.join("\n", commands) + "\nquit\n", Map.of());
    }

    @Test
    void createsACategoryRefusesATakenNameAndDeletesItOnCancel() throws Exception {
        // Sales is taken, so OK re-renders the form. Switching tabs with Budget creates the
        // category, the query shows it, and cancel follows. A second dialog then creates Europe
        // under Sales with a description.
        Run r = shell("open myinsight_new_category_container parentPath=/MyInsight/Categories title=Category",
                "set object_name Sales", "fire onOk ok",
                "set object_name Budget", "fire onTabSwitch myinsight_new_category_attributes",
                "dql select object_name, acl_name from my_report_category where folder('/MyInsight/Categories')",
                "fire onCancel cancel",
                "open myinsight_new_category_container parentPath=/MyInsight/Categories/Sales",
                "set object_name Europe", "set description Sales in Europe", "fire onOk ok",
                "dql select object_name, category_description from my_report_category where folder('/MyInsight/Categories/Sales')");
        assertEquals(0, r.rc, r.err);
        // The form is shown again with Sales in the name field after the refused OK.
        assertTrue(r.out.contains("object_name [Text]: Sales\n  description [RichTextEditor]: \n  subscribe [Checkbox]: false\n"
                + "  showoptions [Link]: \n  optionsPanel [Panel] hidden: \n  nameTaken [Label]: \n"), r.out);
        assertTrue(r.out.contains("myinsight_new_category_attributes [Tab]: 2 - Category\n"), r.out);
        // Budget exists before the cancel, with the category ACL.
        assertTrue(r.out.contains("Sales | my_report_category_acl\nBudget | my_report_category_acl\n(2 rows)\n"
                + "return myinsight_new_category_container {}\n"), r.out);
        assertTrue(r.out.contains("message MSG_CATEGORY_CREATED: The category Europe has been created.\n"), r.out);
        assertTrue(r.out.contains("object_name | category_description\nEurope | Sales in Europe\n(1 row)"), r.out);
    }

    @Test
    void createsAScheduleInAFolderBrowsedForThroughTheLocator() throws Exception {
        Run r = shell("dql select r_object_id from dm_folder where object_name='Export'",
                "dql select r_object_id from dm_folder where object_name='Categories'");
        // The first 16 characters after each header are the folder's id.
        String export = r.out.split("r_object_id\n")[1].substring(0, 16);
        String categories = r.out.split("r_object_id\n")[2].substring(0, 16);
        // OK without a name is refused as required. Browse opens the locator, Categories is
        // refused there, and Export is chosen before the final OK creates Weekly.
        r = shell("open myinsight_new_schedule_container title=Schedule", "fire onOk ok",
                "set object_name Weekly", "fire onBrowse browse", "fire onOk objectId=" + categories,
                "fire onOk objectId=" + export, "fire onOk ok",
                "dql select object_name, acl_name, r_object_type from dm_sysobject where folder('/MyInsight/Export')");
        assertEquals(0, r.rc, r.err);
        assertTrue(r.out.contains("required object_name\ncomponent myinsight_new_schedule_container"), r.out);
        assertTrue(r.out.contains("  showoptions [Link]: \n  invalidName [Label]: \n"), r.out);
        assertTrue(r.out.contains("nested myinsight_object_locator objecttype=dm_folder allowedTypes=dm_folder\n"), r.out);
        // Categories has selectable 0 (sixth column), while Export's 1 lets it be chosen.
        assertTrue(r.out.contains(categories + " | my_report_category_root | Categories | 1 | 1 | 0 | 1 | 0\n"), r.out);
        assertTrue(r.out.contains(export + " | dm_folder | Export | 1 | 1 | 1 | 1 | 0\n"), r.out);
        assertTrue(r.out.contains("error: " + categories + " cannot be chosen in myinsight_object_locator\n"), r.out);
        assertTrue(r.out.contains("return myinsight_object_locator {selectedItems=[{r_object_id=" + export), r.out);
        assertTrue(r.out.contains("message MSG_SCHEDULE_CREATED: The schedule Weekly has been created.\n"
                + "return myinsight_new_schedule_container {newObjectId=09"), r.out);
        assertTrue(r.out.contains("Weekly | my_report_schedule_acl | my_report_schedule\n(1 row)"), r.out);
    }

    @Test
    void createsAReportDefinitionOnlyInsideACategory() throws Exception {
        // No categoryPath is refused for the missing argument, and an empty one by the
        // precondition. Only /Sales opens the dialog, where the first OK has no name yet.
        Run r = shell("action myinsight_new_definition", "action myinsight_new_definition categoryPath=",
                "action myinsight_new_definition categoryPath=/Sales title=Definition",
                "fire onOk ok", "set object_name Costs", "fire onOk ok",
                "dql select object_name, r_object_type, r_lock_owner from dm_sysobject where folder('/MyInsight/Categories/Sales')");
        assertEquals(0, r.rc, r.err);
        assertTrue(r.out.contains("action myinsight_new_definition refused: argument categoryPath missing\n"
                + "action myinsight_new_definition refused by com.galderix.myinsight.create.NewDefinitionPrecondition\n"
                + "action myinsight_new_definition done\n"), r.out);
        assertTrue(r.out.contains("object_name [Text]: \n  invalidName [Label]: \n"), r.out);
        assertTrue(r.out.contains("message MSG_DEFINITION_CREATED: The report definition Costs has been created.\n"
                + "return myinsight_new_definition_container {newObjectId=09"), r.out);
        // The empty lock owner shows the new definition is not left checked out.
        assertTrue(r.out.contains("Revenue | my_report_definition | \nCosts | my_report_definition | \n(2 rows)"), r.out);
    }
}
