/*
 * Carries the container's ServletConfig so WrappedHttpServlet can pass it through its wrapped init
 * overload.
 */
package com.galderix.myinsight.servletwrapper;

import javax.servlet.ServletConfig;

public class WrappedServletConfig {
    private final ServletConfig config;

    public WrappedServletConfig(ServletConfig config) {
        this.config = config;
    }

    public ServletConfig getConfig() {
        return config;
    }
}
