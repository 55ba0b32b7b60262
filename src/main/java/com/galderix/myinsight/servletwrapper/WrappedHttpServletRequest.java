/*
 * Exposes a chosen set of HttpServletRequest calls, with the raw request still reachable through
 * getRequest for APIs that need it.
 */
package com.galderix.myinsight.servletwrapper;

import java.io.IOException;
import java.io.InputStream;

import javax.servlet.http.HttpServletRequest;

public class WrappedHttpServletRequest {

    private final HttpServletRequest request;

    public WrappedHttpServletRequest(HttpServletRequest request) {
        this.request = request;
    }

    public String getRequestURI() {
        return this.request.getRequestURI();
    }

    public HttpServletRequest getRequest() {
        return request;
    }

    public String getParameter(String name) {
        return request.getParameter(name);
    }

    /**
     * This is the container's stream for the request body; it is not buffered here.
     */
    public InputStream getInputStream() throws IOException {
        return request.getInputStream();
    }
}
