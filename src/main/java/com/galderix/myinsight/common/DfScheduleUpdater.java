package com.galderix.myinsight.common;

import com.galderix.myinsight.common.method.AppSettings;
import com.galderix.myinsight.common.model.MyInsightException;
import com.documentum.fc.client.IDfSession;

/**
 * Report schedules in the repository: where their administration object lies.
 */
public final class DfScheduleUpdater {

	/** The Report Scheduling administration object, below the MyInsight cabinet. */
	private static final String REPORT_SCHEDULING = "/System/Report Scheduling";

	private DfScheduleUpdater() {}

	/**
	 * Returns the repository path of the Report Scheduling administration object.
	 *
	 * @param session
	 *           the session of the repository.
	 * @return the path below the MyInsight cabinet
	 * @throws MyInsightException
	 *            when the path cannot be determined.
	 */
	public static String getReportSchedulingPath(IDfSession session) throws MyInsightException {
		return "/" + AppSettings.getBasePath() + REPORT_SCHEDULING;
	}
}
