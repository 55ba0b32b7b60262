/*
 * Defines the RPC calls for repository objects. Report categories can be browsed by parent id, id
 * or path. Schedules can be listed, created and updated, and content moves in and out through
 * import and export. Export calls return an Integer, and both import calls take an Integer fileId,
 * so files are referred to by numeric id across calls rather than sent as content. Schedules go in
 * as generic IRepositoryObject values but are listed as ILWReportScheduleObject.
 */
package com.galderix.myinsight.d2widget.client.services;

import com.galderix.common.gwt.framework.client.services.R;
import com.galderix.common.gwt.framework.shared.LoginInfo;
import com.galderix.common.gwt.framework.shared.dctm.IRepositoryFolder;
import com.galderix.common.gwt.framework.shared.dctm.IRepositoryObject;
import com.galderix.common.gwt.framework.shared.exceptions.NoDfSessionException;
import com.galderix.common.gwt.framework.shared.exceptions.ObjectDoesNotExistException;
import com.galderix.common.gwt.framework.shared.exceptions.ServerUnreachableException;
import com.galderix.common.gwt.framework.shared.exceptions.UnexpectedException;
import com.galderix.myinsight.common.lw.IExportConfiguration;
import com.galderix.myinsight.common.lw.IImportConfiguration;
import com.galderix.myinsight.common.lw.ILWReportCategoryObject;
import com.galderix.myinsight.common.lw.ILWReportScheduleObject;
import com.galderix.myinsight.common.model.ObjectType;
import com.galderix.myinsight.d2widget.shared.myinsight.MyInsightGWTException;
import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;

import java.util.List;

/**
 * This must match the servlet mapping relative to the module base URL.
 */
@RemoteServiceRelativePath("myInsightObjectService")
public interface IMyInsightObjectService extends RemoteService {

	/*
	 * Categories
	 */
	@R
	List<ILWReportCategoryObject> getReportCategories(String parentId, LoginInfo login) throws NoDfSessionException, ServerUnreachableException,
			ObjectDoesNotExistException, UnexpectedException;

	/**
	 * The id and path lookups return the same single category type, and both declare
	 * ObjectDoesNotExistException for lookups that match nothing.
	 */
	@R
	ILWReportCategoryObject getReportCategoryById(String id, LoginInfo login) throws NoDfSessionException, ServerUnreachableException,
			ObjectDoesNotExistException, UnexpectedException;

	/**
	 * The path is a String, just like the id in the lookup above, so the method name alone tells
	 * which kind of key is expected.
	 */
	@R
	ILWReportCategoryObject getReportCategoryByPath(String path, LoginInfo login) throws NoDfSessionException, ServerUnreachableException,
			ObjectDoesNotExistException, UnexpectedException;

	/**
	 * Unlike the category lookups above, this returns the generic IRepositoryFolder type.
	 */
	@R
	IRepositoryFolder getCategoryRootFolder(LoginInfo login) throws NoDfSessionException, ServerUnreachableException, ObjectDoesNotExistException,
			UnexpectedException;

	/*
	 * Schedules
	 */
	@R
	List<ILWReportScheduleObject> getReportSchedules(LoginInfo login) throws NoDfSessionException, ServerUnreachableException, UnexpectedException;

	/**
	 * Update declares ObjectDoesNotExistException while create does not, so only update can report
	 * that a schedule is not found.
	 */
	@R
	void updateReportSchedule(IRepositoryObject schedule, LoginInfo login) throws NoDfSessionException, ServerUnreachableException,
			ObjectDoesNotExistException, UnexpectedException;

	/**
	 * Returns a String, which the async twin delivers through AsyncCallback<String>.
	 */
	@R
	String createReportSchedule(IRepositoryObject schedule, LoginInfo login) throws NoDfSessionException, ServerUnreachableException, UnexpectedException;

	/**
	 * Takes an Integer fileId together with an ObjectType, the client-side file name and a
	 * transformer id, and returns nothing.
	 */
	@R
	void importUploadedFile(Integer fileId, ObjectType type, String clientFileName, String transformerId, LoginInfo login) throws NoDfSessionException,
			ServerUnreachableException, UnexpectedException;

	/*
	 * Export
	 */
	@R
	Integer fullExport(IExportConfiguration config, LoginInfo login) throws NoDfSessionException, ServerUnreachableException, UnexpectedException;

	/**
	 * Like fullExport, this returns an Integer, but it also takes a package sub-folder name and a
	 * transformer id.
	 */
	@R
	Integer exportReportPackage(IExportConfiguration config, String packageSubFolderName, String transformerId, LoginInfo login) throws NoDfSessionException,
			ServerUnreachableException, UnexpectedException;

	/*
	 * Import
	 */
	@R
	void fullImport(IImportConfiguration config, Integer fileId, LoginInfo login) throws NoDfSessionException,
			ServerUnreachableException, UnexpectedException, MyInsightGWTException;

}
