package com.galderix.myinsight.common.method.functions;

import com.galderix.myinsight.common.model.ReportValues;

import java.util.List;

/**
 * A function whose value may depend on the values an attribute got in the results of another query.
 */
public interface IResultAwareFunction extends IFunction {

	/** @return true if the value needs the results of another query */
	boolean dependsOnQuery();

	/** @return the name of the query the value depends on */
	String getDependsOnQuery();

	/** @return the attribute of that query the value depends on */
	String getDependsOnQueryAttribute();

	/** @return true if the value depends on all returned values, false if on a single one */
	boolean getDependsOnAllValues();

	/** @param values the values of the attribute, one entry a row */
	void setQueryValues(List<ReportValues> values);
}
