/*
 * Exception raised with one of the base class's nested error values, plus an optional message and
 * cause; each of the four constructors hands its arguments unchanged to the matching base
 * constructor.
 */
package com.galderix.myinsight.common.model;

/**
 * The checked exception MyInsight's own code throws.
 */
public class MyInsightException extends MyInsightBaseException {

	private static final long serialVersionUID = 1L;

	public MyInsightException(MyInsightError error) {
		super(error);
	}

	public MyInsightException(MyInsightError error, String message) {
		super(error, message);
	}

	public MyInsightException(MyInsightError error, Throwable cause) {
		super(error, cause);
	}

	public MyInsightException(MyInsightError error, String message, Throwable cause) {
		super(error, message, cause);
	}
}
