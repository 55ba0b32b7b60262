package com.galderix.myinsight.common;

/**
 * A Fusion repository reports can be sent to: a presentation of type Fusion Interface.
 */
public final class ReportRepository {

	private final String name;
	private final String label;

	ReportRepository(final String name, final String label) {
		this.name = name;
		this.label = label;
	}

	/**
	 * @return the name columns refer to the repository by (the presentation's object name)
	 */
	public String getName() {
		return name;
	}

	/**
	 * @return the name shown to users (the presentation's title; its name when it has none)
	 */
	public String getLabel() {
		return label;
	}
}
