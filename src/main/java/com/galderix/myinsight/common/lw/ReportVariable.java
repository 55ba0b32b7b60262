package com.galderix.myinsight.common.lw;

import com.galderix.myinsight.common.model.VariableType;

import java.util.List;

/**
 * A variable of a report definition as the run parameters screen shows it.
 */
public interface ReportVariable {

	VariableType getType();

	boolean isMultiValue();

	boolean isReadOnly();

	String getDefaultValue();

	/** @return the values offered for the variable, empty when any value may be entered */
	List<String> getPossibleValues();
}
