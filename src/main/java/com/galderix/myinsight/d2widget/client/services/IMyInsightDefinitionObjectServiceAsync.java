/*
 * Gives client code the callback form of IMyInsightDefinitionObjectService. GWT pairs the two
 * interfaces by name, and each method here mirrors one there. Each returns void and delivers its
 * result or thrown exception to the trailing AsyncCallback.
 */
package com.galderix.myinsight.d2widget.client.services;

import com.galderix.common.gwt.framework.client.services.R;
import com.galderix.common.gwt.framework.shared.LoginInfo;
import com.galderix.myinsight.common.lw.ILWImage;
import com.galderix.myinsight.common.lw.ILWReportDefinitionObject;
import com.galderix.myinsight.common.model.SmartviewLandingStatus;
import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.List;

public interface IMyInsightDefinitionObjectServiceAsync {

	@R
	void getReportDefinitions(String categoryId, LoginInfo login, AsyncCallback<List<ILWReportDefinitionObject>> callback);

	@R
	void getReportDefinitionById(String id, boolean includeVariables, SmartviewLandingStatus landingStatus, LoginInfo login, AsyncCallback<ILWReportDefinitionObject> callback);

	@R
	void getReportDefinitionByPath(String path, boolean includeVariables, SmartviewLandingStatus landingStatus, LoginInfo login,
			AsyncCallback<ILWReportDefinitionObject> callback);

	/**
	 * With AsyncCallback<Void>, onSuccess carries no value and only signals that the call finished
	 * without an exception.
	 */
	@R
	void addPresentationImage(ILWImage image, Integer presentationId, LoginInfo login, AsyncCallback<Void> callback);

	/**
	 * Boolean is the boxed form of the synchronous boolean return.
	 */
	@R
	void imageNameAvailable(String imageName, LoginInfo login, AsyncCallback<Boolean> callback);
}
