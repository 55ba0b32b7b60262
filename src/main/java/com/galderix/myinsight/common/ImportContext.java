package com.galderix.myinsight.common;

import com.documentum.fc.client.IDfSession;
import com.documentum.fc.common.IDfId;

/**
 * Where imported content goes: the destination folder in a repository.
 */
public final class ImportContext {

	private final IDfSession session;
	private final IDfId folderId;

	/**
	 * @param session
	 *           the session of the repository.
	 * @param folderId
	 *           the destination folder.
	 */
	public ImportContext(IDfSession session, IDfId folderId) {
		this.session = session;
		this.folderId = folderId;
	}

	IDfSession getSession() {
		return session;
	}

	IDfId getFolderId() {
		return folderId;
	}
}
