/*
 * Defines an RPC call that returns the skin as an X3SkinWrapper and takes no arguments.
 */
package com.galderix.myinsight.d2widget.client.services;

import com.galderix.common.gwt.framework.shared.d2fs.X3SkinWrapper;
import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;

/**
 * The servlet mapping must match this path.
 */
@RemoteServiceRelativePath("skinService")
public interface ISkinService extends RemoteService {
	
	/**
	 * This method takes no LoginInfo and declares no checked exceptions.
	 */
	public X3SkinWrapper getSkin();
}
