/*
 * Exercises the multi repeating attribute tag on the report attributes screen and the row check of
 * `MultiRepeatingAttribute`. The fired events post each column as pipe-separated values with the
 * row ids alongside. The rendered table and its script are checked, and then the lists that OK
 * returns. A last test checks empty-row removal directly on the model.
 */
package com.galderix.myinsight.attributes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galderix.common.attributes.MultiRepeatingAttribute;
import com.galderix.myinsight.attributes.multirepeatingattribute.config.MRAFieldType;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;
import testsupport.Run;

/** The multi repeating attribute table tag: its rows, edit mode and new row, and the fields its script posts. */
class MultiRepeatingTableTest {

    @Test
    void rendersTheRowsAndTheFieldsThatPostThemBack() throws Exception {
        // Judging from the rendered output, each mra_edit field holds the edited row's index
        // followed by its value, so row 0 is in edit mode with yr and 0 (shown as 1 in
        // mra_value_1). The mra_new fields hold the new row's values. OK then posts three rows,
        // the third with id new.
        Run r = AttributeScreensTest.shell("open myinsight_report_attributes objectId=$ID", "fire onClickEdit variable_names",
                "fire onRender fields mra_value_0=year|region mra_value_1=1|0 mra_edit_0=0|yr mra_edit_1=0|1 mra_new_0=month"
                        + " mra_new_1=2 mra_ids=1|0",
                "tag multirepeatingattribute name=fields onclick=onClickCustomButton",
                "fire onClickOK ok mra_value_0=yr|region|month mra_value_1=1|0|2 mra_edit_0= mra_edit_1= mra_ids=1|0|new");
        // the row in edit mode has inputs, the other its values; each row keeps its original id
        assertTrue(r.out.contains("<tr id='mra_row_0' class=mrarow><td><input type='checkbox' class='mrasel' id='mra_sel_0'>"
                + "<input type='hidden' class='mraid' id='mra_id_0' value='1'></td><td><input type='text' class='mracell'"
                + " id='mra_cell_0_0' name='mra_cell_0_0' value='yr'></td>"), r.out);
        // Row 1 is not being edited, so its cells are plain text rather than inputs.
        assertTrue(r.out.contains("<input type='hidden' class='mraid' id='mra_id_1' value='0'></td><td>region</td><td>0</td>"), r.out);
        assertTrue(r.out.contains("<input type='text' class='mranew' id='mra_new_0' name='mra_new_0' value='month'>"), r.out);
        // The new row's type select shows its value 2 selected as Date.
        assertTrue(r.out.contains("<option value='2' selected>Date</option>"), r.out);
        // what the script turns into mra_value_<i>, mra_edit_<i> and mra_ids when the form posts
        assertTrue(r.out.contains("</table><script type=\"text/javascript\">function mraRows()"), r.out);
        assertTrue(r.out.contains("h.name='mra_value_'+c;"), r.out);
        // The hidden fields carry each column's values and the edit field empty, ready for the
        // script to fill in on submit.
        assertTrue(r.out.contains("</script><input type='hidden' id='mra_0' name='mra_0' value='yr|region'><input type='hidden'"
                + " id='mra_edit_0' name='mra_edit_0' value=''><input type='hidden' id='mra_1' name='mra_1' value='1|0'>"), r.out);
        // Each row's original id is returned in order, and new marks the added row.
        assertTrue(r.out.contains("return myinsight_report_variables {update_variable_names=[yr, region, month],"
                + " update_variable_types=[1, 0, 2], orig_ids=[1, 0, new]}"), r.out);
    }

    @Test
    void selectsAndPostsStoredValuesAndChecksTheRowsInItsScript() throws Exception {
        // Here row 1 is in edit mode with year and type 1, and the commit writes the types to the
        // repository.
        Run r = AttributeScreensTest.shell("open myinsight_report_attributes objectId=$ID", "fire onClickEdit variable_names",
                "fire onRender fields mra_value_0=region|year mra_value_1=0|1 mra_edit_0=1|year mra_edit_1=1|1 mra_new_0="
                        + " mra_new_1= mra_ids=0|1",
                "tag multirepeatingattribute name=fields onclick=onClickCustomButton",
                "fire onClickOK ok mra_value_0=region|year|month mra_value_1=0|1|2 mra_edit_0= mra_edit_1= mra_ids=0|1|new",
                "fire onCommitChanges", "dql select variable_types from my_report_definition");
        // the edited row's select has its stored value selected, and a select posts its option's value
        assertTrue(r.out.contains("name='mra_cell_1_1' onchange='mraCheck(1)'><option value=''></option><option value='0'>Text"
                + "</option><option value='1' selected>Number</option>"), r.out);
        assertTrue(r.out.contains("function mraInput(e){return e.type=='checkbox'?String(e.checked):e.value;}"), r.out);
        // the checks are live script: variable_names is required when variable_types is set; removing skips kept rows
        assertTrue(r.out.contains("<script type=\"text/javascript\">/**/var mraNotRemovable='';/**/</script>"), r.out);
        assertTrue(r.out.contains("*/mraRequiredRules.push([ 1-1,        function(f){return (f(1).trim().length > 0) "), r.out);
        assertTrue(r.out.contains("if(mraSelected(r)&&mraNotRemovable.indexOf(' '+r.querySelector('.mraid').value+' ')<0)"), r.out);
        assertTrue(r.out.contains("if(window.mraRequiredRules&&!mraRows().every(mraRowOk))e.preventDefault();else mraSync();"), r.out);
        // The three posted types are stored in row order.
        assertTrue(r.out.endsWith("variable_types\n0,1,2\n(1 row)\n"), r.out);
    }

    @Test
    void aSingleRowWithOnlyAnUncheckedBoxIsEmpty() {
        // Both field lists start with one row, an empty text and an unchecked box.
        MultiRepeatingAttribute mra = new MultiRepeatingAttribute();
        mra.addField("name", "Name", MRAFieldType.TEXT, new ArrayList<>(List.of("")));
        mra.addField("flag", "Flag", MRAFieldType.CHECKBOX, new ArrayList<>(List.of("false")));
        // A false checkbox counts as empty, so the only row is removed and the count drops to 0.
        mra.removeEmptyFirstRows();
        assertEquals(0, mra.getRowCount());
    }
}
