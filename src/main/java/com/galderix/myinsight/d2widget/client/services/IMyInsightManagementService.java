/*
 * Defines the RPC calls for administration. These cover fetching system information with a
 * supplied URL and credentials, reading and writing the MyInsightConfiguration, listing historic
 * table info, reading a log file by name, and adding a license. updateConfiguration takes the same
 * type that getConfiguration returns, so a read-modify-write round trip sends the same object
 * shape back. Each method has a twin in IMyInsightManagementServiceAsync with an added callback,
 * and the two must change together.
 */
package com.galderix.myinsight.d2widget.client.services;

import com.galderix.common.gwt.framework.client.services.R;
import com.galderix.common.gwt.framework.shared.LoginInfo;
import com.galderix.common.gwt.framework.shared.exceptions.InsufficientPermissionException;
import com.galderix.common.gwt.framework.shared.exceptions.NoDfSessionException;
import com.galderix.common.gwt.framework.shared.exceptions.ObjectDoesNotExistException;
import com.galderix.common.gwt.framework.shared.exceptions.ServerUnreachableException;
import com.galderix.common.gwt.framework.shared.exceptions.UnexpectedException;
import com.galderix.myinsight.common.model.MyInsightConfiguration;
import com.galderix.myinsight.d2widget.shared.myinsight.HistoricTableInfo;
import com.galderix.myinsight.d2widget.shared.myinsight.MyInsightLogLine;
import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;

import java.util.List;

/**
 * The servlet must be mapped at this path, relative to the module base URL.
 */
@RemoteServiceRelativePath("myInsightManagementService")
public interface IMyInsightManagementService extends RemoteService {

	/**
	 * The URL, user name and password go as plain String parameters in the RPC payload, serialized
	 * like any other argument, and the result comes back as a single String.
	 */
	@R
	String getSystemInfo(String smartviewUrl, String userName, String password, LoginInfo login) throws NoDfSessionException, ServerUnreachableException,
			UnexpectedException;

	/*
	 * Configuration
	 */
	@R
	MyInsightConfiguration getConfiguration(LoginInfo login) throws NoDfSessionException, ServerUnreachableException, ObjectDoesNotExistException,
			UnexpectedException;

	/**
	 * Like getConfiguration, this declares ObjectDoesNotExistException, so callers must handle the
	 * case where no configuration object is found.
	 */
	@R
	void updateConfiguration(MyInsightConfiguration config, LoginInfo login) throws NoDfSessionException, ServerUnreachableException,
			ObjectDoesNotExistException, UnexpectedException;

	/*
	 * History table methods
	 */
	@R
	List<HistoricTableInfo> getHistoricTableInfo(LoginInfo login) throws NoDfSessionException, ServerUnreachableException, UnexpectedException;

	/*
	 * Logging
	 */
	@R
	List<MyInsightLogLine> getLogFile(String fileName, LoginInfo login) throws NoDfSessionException, ServerUnreachableException, ObjectDoesNotExistException,
			UnexpectedException;

	/*
	 * Licensing
	 */
	@R
	String addLicense(String key, Integer count, LoginInfo login) throws NoDfSessionException, ServerUnreachableException, UnexpectedException,
			InsufficientPermissionException;

}
