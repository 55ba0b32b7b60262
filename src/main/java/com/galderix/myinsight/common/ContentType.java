package com.galderix.myinsight.common;

import com.documentum.fc.client.IDfPersistentObject;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.common.DfException;

/**
 * The format of a report definition's content: its repository name and the description the repository shows for it.
 */
public final class ContentType {

	private final String name;
	private final String displayName;

	private ContentType(String name, String displayName) {
		this.name = name;
		this.displayName = displayName;
	}

	/**
	 * @param format
	 *           the content's format (a_content_type), empty when the object has no content.
	 * @return the format with the description of its dm_format object, or its name when the repository has none
	 */
	public static ContentType of(IDfSession session, String format) throws DfException {
		if (format == null || format.length() == 0)
			return new ContentType("", "");
		final IDfPersistentObject object = session.getObjectByQualification("dm_format where name = '" + format.replace("'", "''") + "'");
		final String description = object == null ? null : object.getString("description");
		return new ContentType(format, description == null || description.length() == 0 ? format : description);
	}

	/** @return the format's name */
	public String getName() {
		return name;
	}

	/** @return the format as it is shown */
	public String getDisplayName() {
		return displayName;
	}
}
