package com.galderix.myinsight.common.method;

/**
 * Repository paths of the MyInsight configuration documents (my_report_config, XML content).
 */
public final class ConfigurationPaths {

	/** The configuration folder, below the MyInsight cabinet. */
	private static final String CONFIGURATION = "/System/Configuration";

	private ConfigurationPaths() {}

	/** @return the path of the historic tables configuration document */
	public static String getHistoricTablesConfigPath() {
		return "/" + AppSettings.getBasePath() + CONFIGURATION + "/historic_tables.xml";
	}
}
