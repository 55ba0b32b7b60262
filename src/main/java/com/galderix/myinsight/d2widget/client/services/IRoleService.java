/*
 * Defines a single RPC call that returns the UserRole for the session described by LoginInfo.
 */
package com.galderix.myinsight.d2widget.client.services;

import com.galderix.common.gwt.framework.client.services.R;
import com.galderix.common.gwt.framework.shared.LoginInfo;
import com.galderix.common.gwt.framework.shared.exceptions.NoDfSessionException;
import com.galderix.common.gwt.framework.shared.exceptions.ServerUnreachableException;
import com.galderix.myinsight.d2widget.shared.myinsight.UserRole;
import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;

/**
 * The servlet mapping must match this relative path.
 */
@RemoteServiceRelativePath("roleService")
public interface IRoleService extends RemoteService {
	
	/**
	 * Declares only the session and reachability exceptions.
	 */
	@R
	UserRole getUserRole(LoginInfo login) throws NoDfSessionException, ServerUnreachableException;

}
