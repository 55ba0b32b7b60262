/*
 * Defines the GWT RPC calls that read report definitions and manage presentation images.
 * Definitions can be listed for a category id, or fetched singly by id or by path. The single
 * lookups also take an includeVariables flag and a SmartviewLandingStatus. Client code calls these
 * methods through IMyInsightDefinitionObjectServiceAsync, which must list the same methods with
 * the same parameters in the same order, plus a trailing AsyncCallback. Every call carries a
 * LoginInfo, and each checked exception declared here reaches the client through the callback's
 * onFailure.
 */
package com.galderix.myinsight.d2widget.client.services;

import com.galderix.common.gwt.framework.client.services.R;
import com.galderix.common.gwt.framework.shared.LoginInfo;
import com.galderix.common.gwt.framework.shared.exceptions.NoDfSessionException;
import com.galderix.common.gwt.framework.shared.exceptions.ObjectDoesNotExistException;
import com.galderix.common.gwt.framework.shared.exceptions.ServerUnreachableException;
import com.galderix.common.gwt.framework.shared.exceptions.UnexpectedException;
import com.galderix.myinsight.common.lw.ILWImage;
import com.galderix.myinsight.common.lw.ILWReportDefinitionObject;
import com.galderix.myinsight.common.model.SmartviewLandingStatus;
import com.galderix.myinsight.d2widget.shared.myinsight.MyInsightGWTException;
import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;

import java.util.List;

/**
 * This path is resolved against the GWT module base URL, so the servlet mapping must use the same
 * name or every call fails.
 */
@RemoteServiceRelativePath("myInsightDefinitionObjectService")
public interface IMyInsightDefinitionObjectService extends RemoteService {

	/**
	 * Returns all definitions for one category id; the declared ObjectDoesNotExistException covers
	 * a category id that matches nothing.
	 */
	@R
	List<ILWReportDefinitionObject> getReportDefinitions(String categoryId, LoginInfo login)
			throws NoDfSessionException, ServerUnreachableException, ObjectDoesNotExistException, UnexpectedException;

	/**
	 * Takes the same flag and landing status as the path lookup below, and returns the same single
	 * definition type.
	 */
	@R
	ILWReportDefinitionObject getReportDefinitionById(String id, boolean includeVariables, SmartviewLandingStatus landingStatus, LoginInfo login)
			throws NoDfSessionException, ServerUnreachableException, ObjectDoesNotExistException, UnexpectedException;

	@R
	ILWReportDefinitionObject getReportDefinitionByPath(String path, boolean includeVariables, SmartviewLandingStatus landingStatus, LoginInfo login)
			throws NoDfSessionException, ServerUnreachableException, ObjectDoesNotExistException, UnexpectedException;

	/**
	 * This method declares MyInsightGWTException but not ObjectDoesNotExistException, and its
	 * presentation id is an Integer rather than a String.
	 */
	@R
	void addPresentationImage(ILWImage image, Integer presentationId, LoginInfo login) throws NoDfSessionException,
			ServerUnreachableException, MyInsightGWTException, UnexpectedException;

	/**
	 * The primitive boolean here becomes a boxed Boolean in the async interface's callback.
	 */
	@R
	boolean imageNameAvailable(String imageName, LoginInfo login) throws MyInsightGWTException, NoDfSessionException, ServerUnreachableException, UnexpectedException;
}
