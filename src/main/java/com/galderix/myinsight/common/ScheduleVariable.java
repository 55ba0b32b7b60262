package com.galderix.myinsight.common;

import com.galderix.myinsight.common.model.VariableType;

/**
 * A variable of a report definition, whose value a schedule sets when it runs the report.
 */
public final class ScheduleVariable {

	private final String name;
	private final VariableType type;

	public ScheduleVariable(String name, VariableType type) {
		this.name = name;
		this.type = type;
	}

	/** @return the variable's name */
	public String getName() {
		return name;
	}

	/** @return the type of the variable's values */
	public VariableType getType() {
		return type;
	}
}
