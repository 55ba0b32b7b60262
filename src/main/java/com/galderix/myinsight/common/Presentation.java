package com.galderix.myinsight.common;

import com.documentum.fc.client.IDfSysObject;
import com.documentum.fc.common.DfException;

/**
 * A presentation of the repository (my_report_presentation): how a report's data is shown.
 */
public final class Presentation {

	private final IDfSysObject object;

	Presentation(final IDfSysObject object) {
		this.object = object;
	}

	/**
	 * @return the name schedules refer to the presentation by (encoded_name; the object name when unset)
	 * @throws DfException when the object cannot be read
	 */
	public String getEncodedName() throws DfException {
		final String encoded = object.getString("encoded_name");
		return encoded.length() == 0 ? object.getObjectName() : encoded;
	}

	/**
	 * @return the presentation's object name
	 * @throws DfException when the object cannot be read
	 */
	public String getName() throws DfException {
		return object.getObjectName();
	}
}
