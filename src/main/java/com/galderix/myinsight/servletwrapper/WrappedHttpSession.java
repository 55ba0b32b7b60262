/*
 * A thin holder around a servlet session: it passes attribute reads and writes to the session
 * unchanged and also exposes the session itself.
 */
package com.galderix.myinsight.servletwrapper;

import javax.servlet.http.HttpSession;

public class WrappedHttpSession {
    private final HttpSession session;

    public WrappedHttpSession(HttpSession session) {
        this.session = session;
    }

    public HttpSession getSession() {
        return session;
    }

    public Object getAttribute(String name) {
        return session.getAttribute(name);
    }

    public void setAttribute(String name, Object value) {
        session.setAttribute(name, value);
    }
}
