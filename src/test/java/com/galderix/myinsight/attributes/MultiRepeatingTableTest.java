package com.galderix.myinsight.attributes;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import testsupport.Run;

/** The multi repeating attribute table tag: its rows, edit mode and new row, and the fields its script posts. */
class MultiRepeatingTableTest {

    @Test
    void rendersTheRowsAndTheFieldsThatPostThemBack() throws Exception {
        Run r = AttributeScreensTest.shell("open myinsight_report_attributes objectId=$ID", "fire onClickEdit variable_names",
                "fire onRender fields mra_value_0=year|region mra_value_1=1|0 mra_edit_0=0|yr mra_edit_1=0|1 mra_new_0=month"
                        + " mra_new_1=2 mra_ids=1|0",
                "tag multirepeatingattribute name=fields onclick=onClickCustomButton",
                "fire onClickOK ok mra_value_0=yr|region|month mra_value_1=1|0|2 mra_edit_0= mra_edit_1= mra_ids=1|0|new");
        // the row in edit mode has inputs, the other its values; each row keeps its original id
        assertTrue(r.out.contains("<tr id='mra_row_0' class=mrarow><td><input type='checkbox' class='mrasel' id='mra_sel_0'>"
                + "<input type='hidden' class='mraid' id='mra_id_0' value='1'></td><td><input type='text' class='mracell'"
                + " id='mra_cell_0_0' name='mra_cell_0_0' value='yr'></td>"), r.out);
        assertTrue(r.out.contains("<input type='hidden' class='mraid' id='mra_id_1' value='0'></td><td>region</td><td>0</td>"), r.out);
        assertTrue(r.out.contains("<input type='text' class='mranew' id='mra_new_0' name='mra_new_0' value='month'>"), r.out);
        assertTrue(r.out.contains("<option value='2' selected>Date</option>"), r.out);
        // what the script turns into mra_value_<i>, mra_edit_<i> and mra_ids when the form posts
        assertTrue(r.out.contains("</table><script type=\"text/javascript\">function mraRows()"), r.out);
        assertTrue(r.out.contains("h.name='mra_value_'+c;"), r.out);
        assertTrue(r.out.contains("</script><input type='hidden' id='mra_0' name='mra_0' value='yr|region'><input type='hidden'"
                + " id='mra_edit_0' name='mra_edit_0' value=''><input type='hidden' id='mra_1' name='mra_1' value='1|0'>"), r.out);
        assertTrue(r.out.contains("return myinsight_report_variables {update_variable_names=[yr, region, month],"
                + " update_variable_types=[1, 0, 2], orig_ids=[1, 0, new]}"), r.out);
    }
}
