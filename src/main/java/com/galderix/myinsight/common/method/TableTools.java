package com.galderix.myinsight.common.method;

import com.documentum.fc.client.DfQuery;
import com.documentum.fc.client.IDfCollection;
import com.documentum.fc.client.IDfQuery;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.common.DfException;

/**
 * Database tables seen from the repository: a table MyInsight can use is registered (dm_registered).
 */
public final class TableTools {

	private TableTools() {}

	/** @return whether a table of that name (in any case) is registered in the repository */
	public static boolean tableExists(IDfSession session, String tableName) throws DfException {
		final IDfCollection collection = new DfQuery("select r_object_id from dm_registered where lower(table_name) = '"
				+ tableName.toLowerCase().replace("'", "''") + "'").execute(session, IDfQuery.DF_READ_QUERY);
		try {
			return collection.next();
		} finally {
			collection.close();
		}
	}
}
