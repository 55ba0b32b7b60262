/*
 * Lets client code fetch the user role asynchronously, pairing with IRoleService by name.
 */
package com.galderix.myinsight.d2widget.client.services;

import com.galderix.common.gwt.framework.client.services.R;
import com.galderix.common.gwt.framework.shared.LoginInfo;
import com.galderix.myinsight.d2widget.shared.myinsight.UserRole;
import com.google.gwt.user.client.rpc.AsyncCallback;

public interface IRoleServiceAsync {

	/**
	 * The UserRole arrives in the callback.
	 */
	@R
	void getUserRole(LoginInfo login, AsyncCallback<UserRole> callback);

}
