package com.galderix.myinsight.common;

import com.documentum.fc.client.IDfPersistentObject;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfSysObject;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.IDfId;

/**
 * Reads presentations from the repository.
 */
public final class PresentationFactory {

	/** The type of presentations. */
	static final String PRESENTATION_TYPE = "my_report_presentation";

	private PresentationFactory() {
	}

	/**
	 * @param session the session to read with
	 * @param id the presentation's id
	 * @return the presentation
	 * @throws DfException when the object cannot be read or is not a presentation
	 */
	public static Presentation getPresentation(final IDfSession session, final IDfId id) throws DfException {
		final IDfPersistentObject object = session.getObject(id);
		if (!PRESENTATION_TYPE.equals(object.getType().getName()) && !object.getType().isSubTypeOf(PRESENTATION_TYPE)) {
			throw new DfException("Not a presentation: " + id.getId());
		}
		return new Presentation((IDfSysObject) object);
	}
}
