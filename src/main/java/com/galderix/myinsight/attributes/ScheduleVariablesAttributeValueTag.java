/*
 * Narrows the inherited tag's control class to ScheduleVariablesAttributeValue, so the superclass
 * tag behaviour is paired with that schedule-variables control.
 */
package com.galderix.myinsight.attributes;

import com.galderix.common.attributes.MultiRepeatingAttributeValueTag;

public final class ScheduleVariablesAttributeValueTag extends MultiRepeatingAttributeValueTag {

	/**
	 * Variables control class
	 */
	@Override
	protected Class<? extends ScheduleVariablesAttributeValue> getControlClass() {
		return ScheduleVariablesAttributeValue.class;
	}
}
