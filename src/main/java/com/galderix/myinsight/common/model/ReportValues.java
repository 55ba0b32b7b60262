package com.galderix.myinsight.common.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The values one attribute has in one row of a report query's results
 * (more than one for a repeating attribute).
 */
public class ReportValues implements Serializable {

	private static final long serialVersionUID = 1L;

	private final List<String> values;

	public ReportValues(final List<String> values) {
		this.values = new ArrayList<>(values);
	}

	public List<String> getValues() {
		return new ArrayList<>(values);
	}
}
