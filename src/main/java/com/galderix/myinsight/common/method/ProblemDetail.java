package com.galderix.myinsight.common.method;

/**
 * One problem with a history table of a report definition's tracked property.
 */
public final class ProblemDetail {

	private final ProblemCode code;
	private final int property;
	private final String detail;

	/**
	 * @param code
	 *           what is wrong.
	 * @param property
	 *           the tracked property (from 1).
	 * @param detail
	 *           the table concerned.
	 */
	public ProblemDetail(ProblemCode code, int property, String detail) {
		this.code = code;
		this.property = property;
		this.detail = detail;
	}

	/** @return the text shown in the problems list */
	public String getDescription() {
		return code.getText() + " (tracked property " + property + "): " + detail;
	}
}
