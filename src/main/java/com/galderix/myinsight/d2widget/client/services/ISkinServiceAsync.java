/*
 * Lets client code fetch the skin asynchronously, as the twin of ISkinService.
 */
package com.galderix.myinsight.d2widget.client.services;

import com.galderix.common.gwt.framework.shared.d2fs.X3SkinWrapper;
import com.google.gwt.user.client.rpc.AsyncCallback;

public interface ISkinServiceAsync {
	
	/**
	 * The skin arrives through the callback.
	 */
	void getSkin(AsyncCallback<X3SkinWrapper> callback);
}
