/*
 * Defines the RPC calls for report presentations. These return a root folder, the presentations
 * under a parent id, a single presentation by path, and a list for the fusion interface that takes
 * no key. Apart from its lookup key, each call takes only LoginInfo.
 */
package com.galderix.myinsight.d2widget.client.services;

import com.galderix.common.gwt.framework.client.services.R;
import com.galderix.common.gwt.framework.shared.LoginInfo;
import com.galderix.common.gwt.framework.shared.dctm.IRepositoryFolder;
import com.galderix.common.gwt.framework.shared.exceptions.NoDfSessionException;
import com.galderix.common.gwt.framework.shared.exceptions.ObjectDoesNotExistException;
import com.galderix.common.gwt.framework.shared.exceptions.ServerUnreachableException;
import com.galderix.common.gwt.framework.shared.exceptions.UnexpectedException;
import com.galderix.myinsight.common.lw.ILWReportPresentationObject;
import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;

import java.util.List;

/**
 * The servlet mapping must use this same relative path.
 */
@RemoteServiceRelativePath("myInsightPresentationObjectService")
public interface IMyInsightPresentationObjectService extends RemoteService {

	/*
	 * Presentations
	 */
	@R
	IRepositoryFolder getPresentationsRootFolder(LoginInfo login) throws NoDfSessionException, ServerUnreachableException, ObjectDoesNotExistException, UnexpectedException;

	/**
	 * Lists presentations under a String parent id and declares ObjectDoesNotExistException for a
	 * parent that matches nothing.
	 */
	@R
	List<ILWReportPresentationObject> getReportPresentations(String parentId, LoginInfo login) throws NoDfSessionException, ServerUnreachableException,
			ObjectDoesNotExistException, UnexpectedException;

	/**
	 * Returns one presentation rather than a list.
	 */
	@R
	ILWReportPresentationObject getReportPresentationByPath(String path, LoginInfo login) throws NoDfSessionException, ServerUnreachableException,
			ObjectDoesNotExistException, UnexpectedException;

	/**
	 * Takes no parent or path and, unlike the other three methods, does not declare
	 * ObjectDoesNotExistException.
	 */
	@R
	List<ILWReportPresentationObject> getFusionInterfaceReportPresentations(LoginInfo login) throws NoDfSessionException, ServerUnreachableException, UnexpectedException;

}
