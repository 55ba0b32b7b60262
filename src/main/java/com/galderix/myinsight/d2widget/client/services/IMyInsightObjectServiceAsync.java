/*
 * Lets client code call the object service asynchronously. Each method mirrors one synchronous
 * method with the same parameters, followed by an AsyncCallback typed to that method's return.
 * Exceptions declared on the synchronous side reach the callback's onFailure instead of being
 * thrown to the caller.
 */
package com.galderix.myinsight.d2widget.client.services;

import com.galderix.common.gwt.framework.client.services.R;
import com.galderix.common.gwt.framework.shared.LoginInfo;
import com.galderix.common.gwt.framework.shared.dctm.IRepositoryFolder;
import com.galderix.common.gwt.framework.shared.dctm.IRepositoryObject;
import com.galderix.myinsight.common.lw.IExportConfiguration;
import com.galderix.myinsight.common.lw.IImportConfiguration;
import com.galderix.myinsight.common.lw.ILWReportCategoryObject;
import com.galderix.myinsight.common.lw.ILWReportScheduleObject;
import com.galderix.myinsight.common.model.ObjectType;
import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.List;

/**
 * GWT finds this interface by the synchronous name plus Async, so renaming either one breaks the
 * pairing.
 */
public interface IMyInsightObjectServiceAsync {

	/*
	 * Categories
	 */
	@R
	void getReportCategories(String parentId, LoginInfo login, AsyncCallback<List<ILWReportCategoryObject>> callback);

	/**
	 * The single category comes back through the callback and cannot be returned directly.
	 */
	@R
	void getReportCategoryById(String id, LoginInfo login, AsyncCallback<ILWReportCategoryObject> callback);

	/**
	 * Mirrors the path lookup, and its callback type matches the id lookup above.
	 */
	@R
	void getReportCategoryByPath(String path, LoginInfo login, AsyncCallback<ILWReportCategoryObject> callback);

	/**
	 * Delivers the generic IRepositoryFolder type, not a category object.
	 */
	@R
	void getCategoryRootFolder(LoginInfo login, AsyncCallback<IRepositoryFolder> callback);

	/*
	 * Schedules
	 */
	@R
	void getReportSchedules(LoginInfo login, AsyncCallback<List<ILWReportScheduleObject>> callback);

	/**
	 * AsyncCallback<Void> only reports completion or failure.
	 */
	@R
	void updateReportSchedule(IRepositoryObject schedule, LoginInfo login, AsyncCallback<Void> callback);

	/**
	 * The callback receives the String that the synchronous create returns.
	 */
	@R
	void createReportSchedule(IRepositoryObject schedule, LoginInfo login, AsyncCallback<String> callback);

	/**
	 * Gets a Void callback, like updateReportSchedule.
	 */
	@R
	void importUploadedFile(Integer fileId, ObjectType type, String clientFileName, String transformerId, LoginInfo login, AsyncCallback<Void> callback);

	/*
	 * Export
	 */
	@R
	void fullExport(IExportConfiguration config, LoginInfo login, AsyncCallback<Integer> callback);

	/**
	 * The Integer result is delivered through the callback, just as for fullExport.
	 */
	@R
	void exportReportPackage(IExportConfiguration config, String packageSubFolderName, String transformerId, LoginInfo login, AsyncCallback<Integer> callback);

	/**
	 * Takes an Integer fileId like importUploadedFile, but with an import configuration instead of
	 * an ObjectType.
	 */
	@R
	void fullImport(IImportConfiguration config, Integer fileId, LoginInfo login, AsyncCallback<Void> callback);

}
