// Stand-in for the WDK interface com.documentum.web.formext.session.IHttpSessionManagerUnboundListener.
package com.documentum.web.formext.session;

import com.documentum.fc.client.IDfSessionManager;

public interface IHttpSessionManagerUnboundListener
{
    void unbound(IDfSessionManager sessionManager);
}
