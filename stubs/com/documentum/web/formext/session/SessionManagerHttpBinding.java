// Stand-in for the WDK class com.documentum.web.formext.session.SessionManagerHttpBinding: the session manager and
// current docbase of the user's HTTP session, which the host binds at login.
package com.documentum.web.formext.session;

import com.documentum.fc.client.IDfSessionManager;

import java.util.ArrayList;
import java.util.List;

public class SessionManagerHttpBinding
{
    /**
     * One static binding for all users; WDK binds one per HTTP session.
     */
    private static IDfSessionManager s_sessionManager;
    private static String s_docbase;
    private static final List<IHttpSessionManagerUnboundListener> s_listeners = new ArrayList<IHttpSessionManagerUnboundListener>();

    /** Binds the logged-in user's session manager and docbase (done by the host). */
    public static void bind(IDfSessionManager sessionManager, String docbase)
    {
        s_sessionManager = sessionManager;
        s_docbase = docbase;
    }

    public static IDfSessionManager getSessionManager()
    {
        return s_sessionManager;
    }

    public static String getCurrentDocbase()
    {
        return s_docbase;
    }

    public static void addHttpSessionUnboundListener(IHttpSessionManagerUnboundListener listener)
    {
        s_listeners.add(listener);
    }

    public static void removeHttpSessionUnboundListener(IHttpSessionManagerUnboundListener listener)
    {
        s_listeners.remove(listener);
    }
}
