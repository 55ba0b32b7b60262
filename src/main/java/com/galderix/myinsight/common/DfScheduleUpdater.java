package com.galderix.myinsight.common;

import com.galderix.myinsight.common.method.AppSettings;
import com.galderix.myinsight.common.model.MyInsightBaseException.MyInsightError;
import com.galderix.myinsight.common.model.MyInsightException;
import com.documentum.fc.client.IDfFolder;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfSysObject;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.IDfTime;

import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

import javax.xml.transform.TransformerException;

import org.w3c.dom.Element;

/**
 * Report schedules in the repository: where their administration object lies, and which schedules it holds.
 * A schedule is linked into the Report Scheduling object while it is due to run: active, with report definitions,
 * and not past its end date.
 */
public final class DfScheduleUpdater implements ContentSource {

	/** The Report Scheduling administration object, below the MyInsight cabinet. */
	private static final String REPORT_SCHEDULING = "/System/Report Scheduling";

	/** The folder new schedules are imported into, below the MyInsight cabinet. */
	private static final String SCHEDULES = "/Schedules";

	private final IDfSession session;
	private final String type;
	private IDfSysObject schedule;
	private Element source = null;
	private IDfFolder scheduling = null;
	private boolean scheduled = false;
	private boolean changed = false;

	/**
	 * An updater for a schedule in the repository.
	 *
	 * @param schedule
	 *           the schedule (my_report_schedule).
	 */
	public DfScheduleUpdater(IDfSysObject schedule) {
		this.schedule = schedule;
		this.session = schedule.getSession();
		this.type = null;
	}

	/**
	 * An updater for a schedule to import from a content file.
	 *
	 * @param session
	 *           the session of the repository.
	 * @param type
	 *           the schedule type the file must describe.
	 */
	public DfScheduleUpdater(IDfSession session, String type) {
		this.session = session;
		this.type = type;
	}

	@Override
	public void readFrom(InputStream input) throws IOException, TransformerException, MyInsightException {
		final Element element = ContentXml.parse(input);
		if (!ContentXml.OBJECT.equals(element.getNodeName()) || !type.equals(element.getAttribute("type")))
			throw new MyInsightException(MyInsightError.IMPORT_INCOMPLETE, "The file does not describe a " + type);
		source = element;
	}

	@Override
	public void process() throws DfException, MyInsightException {
		schedule = ContentXml.save(session, source, "/" + AppSettings.getBasePath() + SCHEDULES);
		prepare();
		apply(compute());
		complete();
	}

	/** Reads the schedule as stored now (its attributes may have been saved through another object). */
	@Override
	public void prepare() throws DfException {
		schedule = (IDfSysObject) session.getObject(schedule.getObjectId());
		if (!ContentXml.isOfType(schedule, "my_report_schedule"))
			throw new DfException(schedule.getObjectName() + " is not a report schedule");
		try {
			scheduling = (IDfFolder) session.getObjectByPath(getReportSchedulingPath(session));
		} catch (final MyInsightException e) {
			throw new DfException(e.getMessage(), e);
		}
		if (scheduling == null)
			throw new DfException("The Report Scheduling object does not exist");
		scheduled = false;
		for (int i = 0; i < schedule.getFolderIdCount(); i++)
			scheduled |= schedule.getFolderId(i).equals(scheduling.getObjectId());
	}

	@Override
	public boolean compute() throws DfException {
		final IDfTime end = schedule.getTime("end_date");
		return schedule.getBoolean("schedule_active") && schedule.getValueCount("report_definitions") > 0
				&& (end == null || end.isNullDate() || end.getDate().after(new Date()));
	}

	@Override
	public void apply(boolean state) throws DfException {
		if (state == scheduled)
			return;
		if (state)
			schedule.link(scheduling.getFolderPath(0));
		else
			schedule.unlink(scheduling.getFolderPath(0));
		scheduled = state;
		changed = true;
	}

	@Override
	public void complete() throws DfException {
		if (changed)
			schedule.save();
		changed = false;
	}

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
