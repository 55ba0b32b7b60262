/*
 * Radio tag that keeps its own group value and, after the inherited properties are applied, sets
 * the radio's group to that value resolved through the data field.
 */
package com.galderix.myinsight.control;

import com.documentum.web.form.Control;
import com.documentum.web.form.control.Radio;
import com.documentum.web.form.control.RadioTag;

public final class ScheduleVariableRadioTag extends RadioTag {

	@Override
	public void setGroup(String newGroup) {
		this.group = newGroup;
	}

	private String group = null;

	@Override
	protected void setControlProperties(Control ctrl) {
		super.setControlProperties(ctrl);
		Radio tmpControl = (Radio) ctrl;
		// Runs after super, so this resolved group is the last group set on the control.
		tmpControl.setGroup(this.resolveDatafield(this.group));
	}
}
