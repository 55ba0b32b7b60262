/*
 * Lets client code call the presentation service asynchronously, one method for each synchronous
 * one, with results delivered to the trailing AsyncCallback.
 */
package com.galderix.myinsight.d2widget.client.services;

import com.galderix.common.gwt.framework.client.services.R;
import com.galderix.common.gwt.framework.shared.LoginInfo;
import com.galderix.common.gwt.framework.shared.dctm.IRepositoryFolder;
import com.galderix.myinsight.common.lw.ILWReportPresentationObject;
import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.List;

public interface IMyInsightPresentationObjectServiceAsync {

	/*
	 * Presentations
	 */
	@R
	void getPresentationsRootFolder(LoginInfo login, AsyncCallback<IRepositoryFolder> callback);

	/**
	 * The list arrives in onSuccess, and errors arrive in onFailure.
	 */
	@R
	void getReportPresentations(String parentId, LoginInfo login, AsyncCallback<List<ILWReportPresentationObject>> callback);

	/**
	 * Delivers a single presentation.
	 */
	@R
	void getReportPresentationByPath(String path, LoginInfo login, AsyncCallback<ILWReportPresentationObject> callback);

	/**
	 * Needs only LoginInfo and the callback.
	 */
	@R
	void getFusionInterfaceReportPresentations(LoginInfo login, AsyncCallback<List<ILWReportPresentationObject>> callback);

}
