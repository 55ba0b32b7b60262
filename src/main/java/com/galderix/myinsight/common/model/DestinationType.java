package com.galderix.myinsight.common.model;

/**
 * Where a schedule sends its reports (the values of my_report_schedule.destination_type).
 */
public enum DestinationType {
	/** a folder of the repository */
	REPOSITORY(0),
	/** a user or group, by mail or inbox */
	USER_GROUP(1);

	private final int id;

	DestinationType(final int id) {
		this.id = id;
	}

	/**
	 * @return the id stored for the destination type
	 */
	public int getId() {
		return id;
	}
}
