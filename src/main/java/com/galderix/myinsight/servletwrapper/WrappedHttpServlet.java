/*
 * Servlet base class that routes the container's init, GET and POST calls through overloads taking
 * wrapped types. Each container-facing method wraps its arguments and calls the matching overload.
 * By default that overload unwraps them again and calls HttpServlet's own method. Subclasses
 * override the wrapped overloads, and whatever they do not override falls back to HttpServlet's
 * default behaviour.
 */
package com.galderix.myinsight.servletwrapper;

import java.io.IOException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class WrappedHttpServlet extends HttpServlet {
    private static final long serialVersionUID = -5215769774798740342L;

    /**
     * Overrides the container entry point, so every container initialisation goes through the
     * wrapped overload below.
     */
    public void init(ServletConfig config) throws ServletException {
        init(new WrappedServletConfig(config));
    }

    /**
     * Calls super.init with the unwrapped config; HttpServlet then stores it and calls the
     * no-argument init().
     */
    public void init(WrappedServletConfig config) throws ServletException {
        super.init(config.getConfig());
    }

    /**
     * A fresh request and response wrapper are created on every call, so they hold no state
     * between requests.
     */
    protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
        doGet(new WrappedHttpServletRequest(req), new WrappedHttpServletResponse(resp));
    }

    protected void doGet(final WrappedHttpServletRequest req, final WrappedHttpServletResponse resp) throws ServletException, IOException {
        // HttpServlet's default doGet replies with an error for an unsupported method, so a
        // subclass that handles GET must override this overload.
        super.doGet(req.getRequest(), resp.getResponse());
    }


    protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
        doPost(new WrappedHttpServletRequest(req), new WrappedHttpServletResponse(resp));
    }

    /**
     * Same fallback as doGet: without an override, POST requests receive HttpServlet's default
     * unsupported-method reply.
     */
    protected void doPost(WrappedHttpServletRequest req, WrappedHttpServletResponse resp) throws ServletException, IOException {
        super.doPost(req.getRequest(), resp.getResponse());
    }
}
