package com.galderix.myinsight.common;

import com.galderix.myinsight.common.model.MyInsightBaseException.MyInsightError;
import com.galderix.myinsight.common.model.MyInsightConfiguration;
import com.galderix.myinsight.common.model.MyInsightException;
import com.galderix.myinsight.MyInsightTools;
import com.documentum.fc.client.DfQuery;
import com.documentum.fc.client.IDfCollection;
import com.documentum.fc.client.IDfQuery;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.common.DfException;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the MyInsight configuration of a repository from what the repository holds.
 */
public final class ConfigurationLoader {

	private ConfigurationLoader() {}

	/**
	 * @return the configuration: the MyInsight server methods (dm_method) installed in the repository
	 * @throws MyInsightException
	 *            CONFIGURATION_NOT_LOADED when the repository cannot be read.
	 */
	public static MyInsightConfiguration loadConfiguration(IDfSession session) throws MyInsightException {
		final StringBuilder names = new StringBuilder();
		for (String method : MyInsightConfiguration.SERVER_METHODS)
			names.append(names.length() == 0 ? "'" : ",'").append(method).append('\'');
		final List<String> methods = new ArrayList<>();
		IDfCollection collection = null;
		try {
			collection = new DfQuery("select object_name from dm_method where object_name in (" + names + ")")
					.execute(session, IDfQuery.DF_READ_QUERY);
			while (collection.next())
				methods.add(collection.getString("object_name"));
		} catch (DfException e) {
			throw new MyInsightException(MyInsightError.CONFIGURATION_NOT_LOADED, e);
		} finally {
			MyInsightTools.closeDFCObjects(session, collection);
		}
		return new MyInsightConfiguration(methods);
	}
}
