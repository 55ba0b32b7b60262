/*
 * GWT RPC servlet base that lets subclasses reach the current session and web-app resources
 * through wrapped or simple calls.
 */
package com.galderix.myinsight.servletwrapper;

import com.google.gwt.user.server.rpc.RemoteServiceServlet;

import java.io.InputStream;

public class WrappedRemoteServiceServlet extends RemoteServiceServlet {

    private static final long serialVersionUID = 1571385563723009404L;


    /**
     * Only meaningful while an RPC call is being handled on this thread; getSession() creates a
     * session if none exists.
     */
    public WrappedHttpSession getWrappedSession() {
        return new WrappedHttpSession(getThreadLocalRequest().getSession());
    }

    public InputStream getResourceAsStream(java.lang.String s) {
        return getServletContext().getResourceAsStream(s);
    }
}
