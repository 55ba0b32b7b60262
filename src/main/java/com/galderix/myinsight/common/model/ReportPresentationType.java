package com.galderix.myinsight.common.model;

/**
 * How a presentation shows a report's data (the values of my_report_presentation.presentation_type).
 */
public enum ReportPresentationType {
	/** a template document of the repository */
	REPOSITORY(0),
	/** a folder tree of input files */
	PRESENTATION_SET(1),
	/** a Fusion repository the report's data is sent to */
	FUSIONINTERFACE(2);

	private final int id;

	ReportPresentationType(final int id) {
		this.id = id;
	}

	/**
	 * @return the id stored for the presentation type
	 */
	public int getId() {
		return id;
	}
}
