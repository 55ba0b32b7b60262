/*
 * Defines the RPC calls that run reports and schedules, and that evaluate queries for variable
 * options or for testing. Variable values travel as a map from each ILWVariable to a list of
 * Option, and both runReport and getOptionsFromVariableQuery take that map. Each method has a twin
 * in IReportServiceAsync with an added callback.
 */
package com.galderix.myinsight.d2widget.client.services;

import com.galderix.common.gwt.framework.client.services.R;
import com.galderix.common.gwt.framework.shared.LoginInfo;
import com.galderix.common.gwt.framework.shared.Option;
import com.galderix.common.gwt.framework.shared.exceptions.InsufficientPermissionException;
import com.galderix.common.gwt.framework.shared.exceptions.NoDfSessionException;
import com.galderix.common.gwt.framework.shared.exceptions.ObjectDoesNotExistException;
import com.galderix.common.gwt.framework.shared.exceptions.ServerUnreachableException;
import com.galderix.common.gwt.framework.shared.exceptions.UnexpectedException;
import com.galderix.myinsight.common.lw.ILWVariable;
import com.galderix.myinsight.common.model.DestinationType;
import com.galderix.myinsight.common.model.RunReportSpecialActions;
import com.galderix.myinsight.common.model.RunStatus;
import com.galderix.myinsight.d2widget.shared.QueryResult;
import com.galderix.myinsight.d2widget.shared.myinsight.MyInsightGWTException;
import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * The servlet must be mapped at this path, relative to the module base URL.
 */
@RemoteServiceRelativePath("reportService")
public interface IReportService extends RemoteService {

	/**
	 * Each variable maps to a list of Options, so one variable can carry several values. isSync is
	 * a primitive boolean, while ignoreCache and notify are Boolean objects that can hold null.
	 * Unlike most calls in these services, this one declares no UnexpectedException.
	 */
	@R
	RunStatus runReport(String definitionId, String presentationId, Map<ILWVariable, List<Option>> variableValues, 
			Boolean ignoreCache, Date startDate, Date endDate, Boolean notify, DestinationType destinationType,
			String sendTo, RunReportSpecialActions emailReport, boolean isSync, LoginInfo login)
			throws NoDfSessionException, ServerUnreachableException, ObjectDoesNotExistException;

	/**
	 * This is the only method here that declares InsufficientPermissionException.
	 */
	@R
	boolean runSchedule(String scheduleId, LoginInfo login) throws NoDfSessionException, ServerUnreachableException, InsufficientPermissionException;

	/**
	 * Passes the current variable-to-options map along with the variable whose options are
	 * requested and a data source id given as an int.
	 */
	@R
	List<Option> getOptionsFromVariableQuery(String query, int dataSourceId, ILWVariable variable, Map<ILWVariable, List<Option>> variableValues, LoginInfo login)
			throws MyInsightGWTException, NoDfSessionException, ServerUnreachableException, UnexpectedException;
	
	/**
	 * Takes the same query string and int data source id as the options call, but returns a list
	 * of QueryResult.
	 */
	@R
	List<QueryResult> testQuery(String query, int dataSourceId, LoginInfo login)
			throws NoDfSessionException, ServerUnreachableException, UnexpectedException;
	
}
