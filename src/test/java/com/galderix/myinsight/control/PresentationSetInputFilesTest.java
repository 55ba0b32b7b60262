/*
 * Tests the presentation-set screen's input files tree through the Webtop shell host on the
 * presentation-set sample data. The helper first runs the shell to read three ids: the set, the
 * Title page presentation and the Presentations folder. It fills them into the commands and runs
 * again with the given environment. The tests post trees of psif node fields to add a document,
 * pick a presentation as an input file and import an uploaded file. They check the rendered tree
 * and the saved output_names, input_files and input_actions through the ROWS query.
 */
package com.galderix.myinsight.control;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import testsupport.Run;

/** The presentation-set screen and its input files tree, driven through the Webtop host on sample data. */
class PresentationSetInputFilesTest {

    /** The sample set's tree as its page posts it. */
    private static final String TREE = "psif.0_output=Charts psif.0.0_output=Sales.xlsx psif.0.0_isfile=1 psif.0.0_input=sales_chart"
            + " psif.0.0_action=1 psif.1_output=Cover.docx psif.1_isfile=1 psif.1_input=Cover psif.1_action=0";

    /**
     * Prints the set's three repeating attributes joined by commas in one row, so each test can
     * compare the saved tree as a single line.
     */
    private static final String ROWS = "dql select output_names, input_files, input_actions from my_report_presentation"
            + " where presentation_type = 1";

    /** Runs the shell on the sample data; $SET, $TITLE and $FOLDER stand for the ids of the set, Title page and Presentations. */
    private static Run shell(Map<String, String> env, String... commands) throws Exception {
        String data = Path.of(PresentationSetInputFilesTest.class.getResource("/myinsight/presentationset-data.txt").toURI()).toString();
        Run ids = Run.main("standin.WebtopShell", "load " + data + "\ndql select r_object_id from my_report_presentation where presentation_type = 1"
                + "\ndql select r_object_id from my_report_presentation where object_name = 'Title page'"
                + "\ndql select r_object_id from dm_folder where object_name = 'Presentations'\nquit\n", Map.of());
        // Each query prints one 16-character id on its own line; the matches come in query order,
        // which is the order of the placeholders below.
        Matcher m = Pattern.compile("\n(\\w{16})\n").matcher(ids.out);
        String script = String.join("\n", commands);
        for (String name : new String[] {"$SET", "$TITLE", "$FOLDER"}) {
            // Fails with the first run's output if fewer than three ids were printed.
            assertTrue(m.find(), ids.out);
            script = script.replace(name, m.group(1));
        }
        // Only this run gets the environment, which the import test uses to name the uploaded
        // file.
        Run r = Run.main("standin.WebtopShell", "load " + data + "\n" + script + "\nquit\n", env);
        assertEquals(0, r.rc, r.err);
        return r;
    }

    @Test
    void opensTheSetAddsADocumentToAFolderAndSavesThePostedTree() throws Exception {
        // The add posts only the psif.0 subtree, so the second render has no psif.1. The OK then
        // posts a tree whose new node psif.0.1 takes the Cover input. Finally the reopened screen
        // is cancelled after psif.0's output name is changed.
        Run r = shell(Map.of(), "open myinsight_presentation_set objectId=$SET", "tag presentationsetinputfiles name=inputfiles",
                "fire onAddDocument nodeId=psif.0 psif_working=psif.0 " + TREE.substring(0, TREE.indexOf(" psif.1")),
                "tag presentationsetinputfiles name=inputfiles",
                "fire onClickOK ok psif.0_output=Charts psif.0.0_output=Sales.xlsx psif.0.0_isfile=1 psif.0.0_input=sales_chart"
                        + " psif.0.0_action=0 psif.0.1_output=Notes.docx psif.0.1_isfile=1 psif.0.1_input=Cover psif.0.1_action=1",
                ROWS, "open myinsight_presentation_set objectId=$SET", "fire onClickCancel ok psif.0_output=Other", ROWS);
        // Splitting at the select div separates the first render from the second.
        String[] renders = r.out.split("<div class=\"psifselect\">");
        // psif.1, the last top-level node, is a file node showing its Cover input and an Add
        // button that browses for that node.
        assertTrue(renders[0].contains("<div class=\"psifnode\" id=\"psif.1\"><img src=\"images/presentationset/lastbranch.gif\" alt=\"\"/>"
                + "<img src=\"icons/type/t_dm_document_16.gif\" alt=\"\"/>\nInput file: <input type=\"hidden\" name=\"psif.1_isfile\""
                + " value=\"1\"/><input type=\"text\" name=\"psif.1_input\" value=\"Cover\"/><button type='button' name='Add'"
                + " value='psif.1' id=\"Add\" class=\"mrabutton\" onclick=\"psifBrowse('psif.1');return false;\">Add</button>"), r.out);
        // psif.0.0's action select shows its stored Merge value selected.
        assertTrue(renders[0].contains("<select name=\"psif.0.0_action\" id=\"psif.0.0_action\"><option value='0'>Copy</option>"
                + "<option value='1' selected>Merge</option></select>Output name: <input type=\"text\" name=\"psif.0.0_output\""), r.out);
        assertTrue(renders[0].contains("b.onmouseover = function() { mraButtonHover(b, true); };"), r.out);
        // The added node starts with an empty input and the output name New document.
        assertTrue(renders[1].contains("name=\"psif.0.1_input\" value=\"\"/>") && !renders[1].contains("id=\"psif.1\"")
                && renders[1].contains("name=\"psif.0.1_output\" id=\"psif.0.1_output\" value=\"New document\"/>"), renders[1]);
        // Outputs are stored with their folder path, and Charts/ itself has an empty input. The
        // actions 0,0,1 come from the posted psif.0.0_action=0 and psif.0.1_action=1.
        String saved = "Charts/,Charts/Sales.xlsx,Charts/Notes.docx | ,sales_chart,Cover | 0,0,1\n(1 row)\n";
        // Split with a limit of -1 keeps the trailing empty piece, so three pieces mean the saved
        // line shows exactly twice, once per ROWS query.
        assertTrue(r.out.endsWith(saved) && r.out.split(Pattern.quote(saved), -1).length == 3, r.out); // saved by OK, kept by Cancel
    }

    @Test
    void picksAPresentationAsADocumentsInputFile() throws Exception {
        // Browsing from psif.1 and picking the Title page makes it Cover.docx's input, stored as
        // title_page. The other entries keep TREE's values, so the actions read 0,1,0.
        Run r = shell(Map.of(), "open myinsight_presentation_set objectId=$SET",
                "fire onBrowseInputFile nodeId=psif.1 psif_working=psif.1 " + TREE, "fire onOk objectId=$TITLE", "fire onClickOK ok", ROWS);
        // The locator offers only presentations, one at a time.
        assertTrue(r.out.contains("nested myinsight_object_locator allowedTypes=my_report_presentation flatlist=false multiselect=false\n"), r.out);
        assertTrue(r.out.endsWith("Charts/,Charts/Sales.xlsx,Cover.docx | ,sales_chart,title_page | 0,1,0\n(1 row)\n"), r.out);
    }

    @Test
    void importsAFileIntoAFolderAsADocumentsInputFile(@TempDir Path dir) throws Exception {
        // The 6-byte content is what the final query matches by r_content_size.
        Path file = Files.writeString(dir.resolve("Summary.pptx"), "slides");
        // Adding a document at the file node psif.0.0 and choosing the folder imports the uploaded
        // file there and makes it Sales.xlsx's input.
        Run r = shell(Map.of("WEBTOP_UPLOADS", file.toString()), "open myinsight_presentation_set objectId=$SET",
                "fire onAddDocument nodeId=psif.0.0 psif_working=psif.0.0 " + TREE, "fire onOk objectId=$FOLDER", "fire onClickOK ok", ROWS,
                "dql select object_name from my_report_presentation where folder('/MyInsight/Presentations') and r_content_size = 6");
        assertTrue(r.out.contains("nested myinsight_object_locator allowedTypes=dm_folder flatlist=false multiselect=false\n"), r.out);
        // The import runs on the chosen folder, whose id starts 0b, and creates a
        // my_report_presentation.
        assertTrue(r.out.contains("\naction import objectId=0b") && r.out.contains(" objecttype=my_report_presentation\n"
                + "imported " + file + " (6 bytes) as "), r.out);
        assertTrue(r.out.endsWith("Charts/,Charts/Sales.xlsx,Cover.docx | ,Summary.pptx,Cover | 0,1,0\n(1 row)\n"
                + "object_name\nSummary.pptx\n(1 row)\n"), r.out);
    }
}
