package com.galderix.myinsight.common.model;

import java.util.Collection;
import java.util.Set;
import java.util.TreeSet;

/**
 * The MyInsight configuration of a repository: which parts of the product are installed there.
 */
public final class MyInsightConfiguration {

	/** The server methods (dm_method) the MyInsight server installs; the server is installed when all of them are. */
	public static final String[] SERVER_METHODS = { "myinsight_run_schedule", "myinsight_system_info" };

	private final Set<String> methods;

	/**
	 * @param methods
	 *           the names of the MyInsight server methods the repository holds.
	 */
	public MyInsightConfiguration(Collection<String> methods) {
		this.methods = new TreeSet<>(methods);
	}

	/**
	 * @return whether the MyInsight server (its methods, which run the reports) is installed in the repository
	 * @throws MyInsightException
	 *            CONFIGURATION_NOT_LOADED when the configuration holds no method list.
	 */
	public boolean isMyInsightServerInstalled() throws MyInsightException {
		if (methods == null)
			throw new MyInsightException(MyInsightBaseException.MyInsightError.CONFIGURATION_NOT_LOADED);
		for (String method : SERVER_METHODS)
			if (!methods.contains(method))
				return false;
		return true;
	}
}
