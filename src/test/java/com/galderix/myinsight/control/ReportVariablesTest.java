/*
 * Checks that a ReportVariables control, after its form is posted, reads one value per variable
 * index from child controls whose ids carry that index. The children cover a plain text input,
 * date and date-time inputs, an empty date, a multi-value text box with its list, and a read-only
 * variable. The test builds the form by hand, adds each child to the control's contained list, and
 * then posts an empty request, so the values come from the children as they were set up.
 */
package com.galderix.myinsight.control;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.documentum.web.form.Control;
import com.documentum.web.form.Form;
import com.documentum.web.form.control.DateInput;
import com.documentum.web.form.control.DateTime;
import com.documentum.web.form.control.ListBox;
import com.documentum.web.form.control.Option;
import com.documentum.web.form.control.StringInputControl;
import com.documentum.web.form.control.Text;
import com.galderix.myinsight.common.lw.ReportVariable;
import com.galderix.myinsight.common.model.VariableType;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import org.junit.jupiter.api.Test;

/** The run parameters control, in a form holding its child controls as the run parameters screen creates them. */
class ReportVariablesTest {

    /**
     * Minimal ReportVariable whose record component names match the interface getters, so each
     * accessor implements the interface method directly; possible values are always an empty list.
     */
    record Variable(VariableType getType, boolean isMultiValue, boolean isReadOnly, String getDefaultValue)
            implements ReportVariable {
        public List<String> getPossibleValues() {
            return List.of();
        }
    }

    @Test
    void readsTheVariablesFromThePostedForm() {
        Form form = new Form();
        ReportVariables control = (ReportVariables) form.getControl("reportvariables", ReportVariables.class);
        // Six variables, indexes 0 to 5: a text, three dates, a multi-value text at 4 and a
        // read-only text with default fixed at 5; the child ids below carry these indexes.
        control.setVariables(List.of(new Variable(VariableType.TEXT, false, false, null),
                new Variable(VariableType.DATE, false, false, null), new Variable(VariableType.DATE, false, false, null),
                new Variable(VariableType.DATE, false, false, null), new Variable(VariableType.TEXT, true, false, null),
                new Variable(VariableType.TEXT, false, true, "fixed")));
        child(form, control, "variable_0", Text.class, "north");
        child(form, control, "variable_1", DateInput.class, "2026-03-31");
        child(form, control, "variable_2", DateTime.class, "2026-03-31 17:45:00");
        // An empty date input is expected to read back as null at index 3, not as an empty string.
        child(form, control, "variable_3", DateInput.class, "");
        // A multi-value variable uses two children, multi_4_text and multi_4_list; after posting,
        // the list is expected to hold one option per comma-separated value, so a,b,c gives a, b
        // and c.
        child(form, control, "multi_4_text", Text.class, "a,b,c");
        ListBox list = (ListBox) form.getControl("multi_4_list", ListBox.class);
        control.getContainedControlsList().add(list);
        // This child holds posted, yet index 5 is expected to read the default fixed, because the
        // variable is read-only.
        child(form, control, "variable_5", Text.class, "posted");

        form.postRequest(Map.of());

        assertEquals("north", control.getValueFor(0));
        assertEquals("2026-03-31", control.getValueFor(1));
        assertEquals("2026-03-31 17:45:00", control.getValueFor(2));
        assertNull(control.getValueFor(3));
        assertEquals("a,b,c", control.getValueFor(4));
        assertEquals(List.of("a", "b", "c"), list.getOptions().stream().map(Option::getValue).collect(Collectors.toList()));
        assertEquals("fixed", control.getValueFor(5));
    }

    /**
     * Creates a child through the form by id and class, presets its value and adds it to the
     * control's contained list so the control can find it when the form is posted.
     */
    private static void child(Form form, ReportVariables control, String id, Class<? extends Control> cls, String value) {
        StringInputControl c = (StringInputControl) form.getControl(id, cls);
        c.setValue(value);
        control.getContainedControlsList().add(c);
    }
}
