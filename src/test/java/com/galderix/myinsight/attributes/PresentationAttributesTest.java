/*
 * Tests the column table of a report definition together with its presentations and the nested
 * Fusion Interface settings screen, run through the Webtop shell host. The helper runs the shell
 * twice. The first run reads, from the sample data, the ids of the type 0 presentations and of the
 * definition. The second loads the same data plus an update file that links both presentations to
 * the definition, then runs the test's commands with their placeholders filled in. The test edits
 * the table, adds a settings entry through a field button, posts the table again and checks the
 * rendered page, the returned update values and the committed row.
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

/** The presentation attributes of a report definition and their Fusion Interface settings, through the Webtop host. */
class PresentationAttributesTest {

    /** The table as posted: repository select, its hidden copy, names, one check box column per presentation, button, key. */
    static final String POSTED = " mra_value_1=sales_cube|none|gone_cube mra_value_2=region|year|amount mra_value_5=||"
            + " mra_value_6=0|1|2 mra_ids=0|1|2";

    /** Loads the sample data with the presentations' ids set, then runs the commands ("$ID": the definition's id). */
    static Run shell(Path dir, String... commands) throws Exception {
        String data = Path.of(PresentationAttributesTest.class.getResource("/myinsight/presentation-data.txt").toURI()).toString();
        Run ids = Run.main("standin.WebtopShell", "load " + data + "\ndql select r_object_id from my_report_presentation"
                + " where presentation_type = 0 order by object_name\ndql select r_object_id from my_report_definition\nquit\n", Map.of());
        // The output holds two result headers, one per query, so part 1 carries the presentation
        // rows and part 2 the definition row.
        String[] part = ids.out.split("r_object_id\n");
        // Index 2 is the row count line, which is why the definition's id is id[3].
        String[] id = (part[1] + part[2]).split("\n"); // Bar chart, Table, (2 rows), Revenue
        Path update = dir.resolve("ids.txt");
        // Two assignments give the repeating presentation_ids two values, Bar chart first and
        // Table second; that order is what the labels 0 and 1 checked below must show.
        Files.writeString(update, "update /MyInsight/Categories/Sales/Revenue\n  presentation_ids = " + id[0]
                + "\n  presentation_ids = " + id[1] + "\n");
        // A fresh run loads the data again and then the update file, so every call starts from the
        // same repository state.
        Run r = Run.main("standin.WebtopShell", "load " + data + "\nload " + update + "\n"
                + String.join("\n", commands).replace("$ID", id[3]).replace("$P0", id[0]).replace("$P1", id[1]) + "\nquit\n", Map.of());
        // A non-zero return code fails the test with the shell's error output as its message.
        assertEquals(0, r.rc, r.err);
        return r;
    }

    @Test
    void editsThePresentationsOfTheColumnsAndTheirFusionInterfaceSettings(@TempDir Path dir) throws Exception {
        // The field button posts the table's first state and opens the Fusion Interface screen.
        // The three set commands fill its view URL, user name and job argument. The first OK
        // returns to the table, and the second posts the final check boxes.
        Run r = shell(dir, "open myinsight_report_columns objectId=$ID",
                "tag presentationattributevalues name=column_names object=attrobject attribute=column_names",
                "fire onClickEdit column_names",
                "fire onClickFieldButton fields fieldbutton=fieldbutton:0:5 mra_value_0=sales_cube|none|none"
                        + " mra_value_3=true|false|true mra_value_4=true|true|false" + POSTED,
                "set viewurl http://fusion.example/views/Regions/", "set username analyst", "set jobargument true",
                "fire onClickOK ok",
                "fire onClickOK ok mra_value_0=sales_cube|sales_cube|none mra_value_3=true|false|true mra_value_4=false|true|false" + POSTED,
                "fire onCommitChanges",
                "dql select column_repositories, column_presentations, fi_row_keys, fi_view_names, fi_view_urls, fi_user_names,"
                        + " fi_job_arguments from my_report_definition");
        // The hidden div carries the stored settings, here the user name fusion from the sample
        // data.
        assertTrue(r.out.contains("Edit</a><div style=\"display:none\">fi_user_namesfusion</div>"), r.out);
        assertTrue(r.out.contains("<div style=\"display:none\">column_repositoriessales_cube,none,gone_cube</div>\n"), r.out);
        assertTrue(r.out.contains(" presentation_ids_control=form_presentation_ids_value "), r.out);
        // Each presentation label is its name and a 16-character id starting 09, in the order
        // presentation_ids holds them.
        assertTrue(r.out.matches("(?s).*presentations \\[Label\\]: Presentations \\(the columns' check boxes\\):\n"
                + "0: Bar chart / 09\\w{14}\n1: Table / 09\\w{14}\n.*"), r.out);
        assertTrue(r.out.contains("nested myinsight_fusion_interface \n"), r.out);
        assertTrue(r.out.contains("settings [Label]: Sales http://fusion.example/views/Sales fusion (job argument)\n"), r.out);
        // A row's presentation comes from which check box column is true: row 0 has mra_value_3
        // true, so 0; row 1 only mra_value_4, so 1; row 2 mra_value_3, so 0. The new settings
        // entry follows the stored Sales entry, both with row key 0.
        assertTrue(r.out.contains("return myinsight_presentation_columns {update_column_presentations=[0, 1, 0],"
                + " update_fi_row_keys=[0, 0], update_fi_view_names=[Sales, Regions], update_fi_view_urls=[http://fusion.example/views/Sales,"
                + " http://fusion.example/views/Regions/], update_fi_user_names=[fusion, analyst], update_fi_job_arguments=[true, true],"
                + " update_column_repositories=[sales_cube, sales_cube, none], update_column_names=[region, year, amount], orig_ids=[0, 1, 2]}"), r.out);
        // Repositories are committed from the select's values in mra_value_0, not from the hidden
        // copy in mra_value_1, which still holds gone_cube.
        assertTrue(r.out.endsWith("sales_cube,sales_cube,none | 0,1,0 | 0,0 | Sales,Regions | http://fusion.example/views/Sales,"
                + "http://fusion.example/views/Regions/ | fusion,analyst | true,true\n(1 row)\n"), r.out);
    }
}
