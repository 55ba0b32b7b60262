/*
 * Spring Security basic-authentication filter that always installs
 * MyInsightWebAuthenticationDetailsSource as its authentication details source. The details source
 * is set in the constructor. The setter is made final, so later calls still work, but subclasses
 * cannot override the method that the constructor invokes.
 */
package com.galderix.myinsight.servletwrapper;

import javax.servlet.http.HttpServletRequest;

import org.springframework.security.authentication.AuthenticationDetailsSource;
import org.springframework.security.authentication.AuthenticationManager;
import org.springframework.security.web.AuthenticationEntryPoint;
import org.springframework.security.web.authentication.www.BasicAuthenticationFilter;

public class WrappedBasicAuthenticationFilter extends BasicAuthenticationFilter {
    public WrappedBasicAuthenticationFilter(AuthenticationManager authenticationManager,
                                            AuthenticationEntryPoint authenticationEntryPoint) {
        super(authenticationManager, authenticationEntryPoint);
        // Runs after the super constructor, so it replaces whatever details source the parent set
        // up by default.
        setAuthenticationDetailsSource(new MyInsightWebAuthenticationDetailsSource());
    }

    /**
     * Being final means the constructor's call cannot reach a subclass override that would run
     * before that subclass's fields are initialised.
     */
    public final void setAuthenticationDetailsSource(
            AuthenticationDetailsSource<HttpServletRequest, ?> authenticationDetailsSource) {
        super.setAuthenticationDetailsSource(authenticationDetailsSource);
    }
}
