/*
 * Base servlet filter that hands each request to a subclass hook and then continues the chain. The
 * request and response are cast to their HTTP types and wrapped before the hook sees them. When
 * the cache flag is set, the request is first replaced by MyInsightHttpServletRequestWrapper, and
 * that same request object goes both to the hook and down the chain.
 */
package com.galderix.myinsight.servletwrapper;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public abstract class AbstractWrappedFilter implements Filter {
    /**
     * Defaults to false, so the original request passes through unchanged unless
     * setCreateCacheServlet(true) is called.
     */
    private boolean createCacheServlet = false;

    /**
     * Final and empty, so subclasses cannot hook into filter initialisation or teardown.
     */
    public final void init(final FilterConfig filterConfig) {
    }

    public final void destroy() {
    }

    public void doFilter(
            ServletRequest request,
            ServletResponse response,
            FilterChain chain) throws IOException,
            ServletException {

        HttpServletRequest req = (HttpServletRequest) request;
        if (createCacheServlet) {
            req = new MyInsightHttpServletRequestWrapper(req);
        }

        // The hook runs before the chain and cannot stop it, because the chain call below always
        // follows.
        doFilter(
                new WrappedHttpServletRequest(req),
                new WrappedHttpServletResponse((HttpServletResponse) response));

        // Passing req rather than the original request lets later filters and the servlet see the
        // replacement request when the flag is on.
        chain.doFilter(req, response);
    }

    public abstract void doFilter(WrappedHttpServletRequest request, WrappedHttpServletResponse response);

    public void setCreateCacheServlet(boolean createCacheServlet) {
        this.createCacheServlet = createCacheServlet;
    }
}
