package com.galderix.myinsight.control;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;
import org.junit.jupiter.api.Test;
import testsupport.Run;

/** The presentation-set input files tree: rendered with its buttons, and read back from the posted page. */
class PresentationSetInputFilesTest {

    @Test
    void rendersTheTreeAndReadsThePostedOne() throws Exception {
        Run r = Run.main("standin.WebtopShell", String.join("\n", "open test_presentationset",
                "tag presentationsetinputfiles name=inputfiles",
                "fire onRender inputfiles psif_working=psif.0.0 psif.0_output=Charts psif.0.0_output=Sales.xlsx psif.0.0_isfile=1"
                        + " psif.0.0_input=other.xlsx psif.0.0_action=1",
                "tag presentationsetinputfiles name=inputfiles", "quit") + "\n", Map.of());
        assertEquals(0, r.rc, r.err);
        int shown = r.out.indexOf("component test_presentationset");
        String first = r.out.substring(0, r.out.indexOf("component test_presentationset", shown + 1));
        assertTrue(first.contains("<div class=\"psifnode\" id=\"psif.1\"><img src=\"images/presentationset/lastbranch.gif\" alt=\"\"/>"
                + "<img src=\"icons/type/t_dm_document_16.gif\" alt=\"\"/>\nInput file: <input type=\"hidden\" name=\"psif.1_isfile\""
                + " value=\"1\"/><input type=\"text\" name=\"psif.1_input\" value=\"cover.docx\"/><button type='button' name='Add'"
                + " value='psif.1' id=\"Add\" class=\"mrabutton\" onclick=\"psifBrowse('psif.1');return false;\">Add</button>"), r.out);
        assertTrue(first.contains("<select name=\"psif.0.0_action\" id=\"psif.0.0_action\"><option value='0'>copy</option>"
                + "<option value='1' selected>merge</option></select>"), r.out);
        assertTrue(first.contains("b.onmouseover = function() { mraButtonHover(b, true); };"), r.out);
        String second = r.out.substring(r.out.lastIndexOf("<div class=\"psifnode\" id=\"psif\">"));
        assertTrue(second.contains("name=\"psif.0.0_input\" value=\"other.xlsx\""), second);
        assertTrue(!second.contains("cover.docx") && !second.contains("id=\"psif.1\""), second);
    }
}
