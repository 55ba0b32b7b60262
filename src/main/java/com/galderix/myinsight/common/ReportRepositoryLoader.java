package com.galderix.myinsight.common;

import com.galderix.myinsight.common.model.ReportPresentationType;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfSysObject;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.IDfId;

/**
 * Reads Fusion repositories from the repository.
 */
public final class ReportRepositoryLoader {

	private ReportRepositoryLoader() {
	}

	/**
	 * @param session the session to read with
	 * @param id the id of a presentation of type Fusion Interface
	 * @return the repository
	 * @throws DfException when the object cannot be read or is no Fusion Interface presentation
	 */
	public static ReportRepository load(final IDfSession session, final IDfId id) throws DfException {
		final IDfSysObject object = (IDfSysObject) session.getObject(id);
		if (!PresentationFactory.PRESENTATION_TYPE.equals(object.getType().getName())
				|| object.getInt("presentation_type") != ReportPresentationType.FUSIONINTERFACE.getId()) {
			throw new DfException("Not a Fusion Interface presentation: " + id.getId());
		}
		final String title = object.getTitle();
		return new ReportRepository(object.getObjectName(), title.length() == 0 ? object.getObjectName() : title);
	}
}
