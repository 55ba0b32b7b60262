/*
 * Lets client code call the management service asynchronously. GWT matches this interface to
 * IMyInsightManagementService by name and method signature, so adding or changing a method in one
 * and not the other breaks the generated proxy.
 */
package com.galderix.myinsight.d2widget.client.services;

import com.galderix.common.gwt.framework.client.services.R;
import com.galderix.common.gwt.framework.shared.LoginInfo;
import com.galderix.myinsight.common.model.MyInsightConfiguration;
import com.galderix.myinsight.d2widget.shared.myinsight.HistoricTableInfo;
import com.galderix.myinsight.d2widget.shared.myinsight.MyInsightLogLine;
import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.List;

public interface IMyInsightManagementServiceAsync {

	/**
	 * The String result comes through the callback and matches the synchronous return type.
	 */
	@R
	void getSystemInfo(String smartviewUrl, String userName, String password, LoginInfo login, AsyncCallback<String> callback);

	/*
	 * Configuration
	 */
	@R
	void getConfiguration(LoginInfo login, AsyncCallback<MyInsightConfiguration> callback);

	/**
	 * Completion is reported through AsyncCallback<Void>, and failures such as a missing session
	 * arrive in onFailure.
	 */
	@R
	void updateConfiguration(MyInsightConfiguration config, LoginInfo login, AsyncCallback<Void> callback);

	/*
	 * History table methods
	 */
	@R
	void getHistoricTableInfo(LoginInfo login, AsyncCallback<List<HistoricTableInfo>> callback);

	/*
	 * Logging
	 */
	@R
	void getLogFile(String fileName, LoginInfo login, AsyncCallback<List<MyInsightLogLine>> callback);

	/*
	 * Licensing
	 */
	@R
	void addLicense(String key, Integer count, LoginInfo login, AsyncCallback<String> callback);

}
