/*
 * Exposes a chosen set of HttpServletResponse calls, so servlet and filter code can set headers,
 * content details and errors, and write the body.
 */
package com.galderix.myinsight.servletwrapper;

import java.io.IOException;
import java.io.OutputStream;

import javax.servlet.http.HttpServletResponse;

public class WrappedHttpServletResponse {

    /**
     * Matches the standard HTTP 500 status code, for callers passing it to sendError.
     */
    public static final int SC_INTERNAL_SERVER_ERROR = 500;
    private final HttpServletResponse response;

    public WrappedHttpServletResponse(HttpServletResponse response) {
        this.response = response;
    }

    public void sendError(int sc) throws IOException {
        response.sendError(sc);
    }

    public void setHeader(String name, String value) {
        this.response.setHeader(name, value);
    }

    /**
     * Protected, so only this package and subclasses can reach the raw response;
     * WrappedHttpServlet uses it to hand the response back to HttpServlet.
     */
    protected HttpServletResponse getResponse() {
        return response;
    }

    public void setContentType(String type) {
        response.setContentType(type);
    }

    public void setContentLength(int len) {
        response.setContentLength(len);
    }

    public OutputStream getOutputStream() throws IOException {
        return response.getOutputStream();
    }
}
