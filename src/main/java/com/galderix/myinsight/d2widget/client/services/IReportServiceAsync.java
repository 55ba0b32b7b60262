/*
 * Lets client code call the report service asynchronously. Each method mirrors IReportService, and
 * boxed types replace the primitive returns in the callbacks.
 */
package com.galderix.myinsight.d2widget.client.services;

import com.galderix.common.gwt.framework.client.services.R;
import com.galderix.common.gwt.framework.shared.LoginInfo;
import com.galderix.common.gwt.framework.shared.Option;
import com.galderix.myinsight.common.lw.ILWVariable;
import com.galderix.myinsight.common.model.DestinationType;
import com.galderix.myinsight.common.model.RunReportSpecialActions;
import com.galderix.myinsight.common.model.RunStatus;
import com.galderix.myinsight.d2widget.shared.QueryResult;
import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Must stay in step with IReportService, or GWT cannot generate the proxy.
 */
public interface IReportServiceAsync {

	/**
	 * The RunStatus result arrives through the callback, and isSync does not change that.
	 */
	@R
	void runReport(String definitionId, String presentationId, Map<ILWVariable, List<Option>> variableValues,
			Boolean ignoreCache, Date startDate, Date endDate, Boolean notify, DestinationType destinationType,
			String sendTo, RunReportSpecialActions emailReport, boolean isSync, LoginInfo login, AsyncCallback<RunStatus> callback);

	/**
	 * The synchronous boolean arrives here boxed as Boolean.
	 */
	@R
	void runSchedule(String scheduleId, LoginInfo login, AsyncCallback<Boolean> callback);

	/**
	 * The options list comes back in the callback's onSuccess.
	 */
	@R
	void getOptionsFromVariableQuery(String query, int dataSourceId, ILWVariable variable, Map<ILWVariable,
			List<Option>> variableValues, LoginInfo login, AsyncCallback<List<Option>> callback);
	
	/**
	 * Delivers a list of QueryResult.
	 */
	@R
	void testQuery(String query, int dataSourceId, LoginInfo login, AsyncCallback<List<QueryResult>> callback);
	
}
