package com.galderix.myinsight.servletwrapper;

import javax.servlet.http.HttpServletRequest;

import org.springframework.security.authentication.AuthenticationDetailsSource;
import org.springframework.security.web.authentication.WebAuthenticationDetails;

/**
 * Used by spring security to build authentication details holding the repository
 * read from the JSON http body
 */
public final class MyInsightWebAuthenticationDetailsSource implements
        AuthenticationDetailsSource<HttpServletRequest, WebAuthenticationDetails> {
    @Override
    public WebAuthenticationDetails buildDetails(final HttpServletRequest context) {
        return new MyInsightWebAuthenticationDetails(context);
    }
}
