package com.galderix.myinsight.common.method;

/**
 * Problems found with the history tables of a report definition.
 */
public enum ProblemCode {
	/** A history table of that name already exists in the database. */
	PROBLEM_TABLE_EXISTS("History table exists");

	private final String text;

	ProblemCode(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}
}
