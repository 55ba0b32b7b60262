// Stand-in for the JSP container's javax.servlet.jsp.PageContext: one page context for the Webtop host, with page and
// session attribute scopes and the writer the tags render to. No request, response or servlet behind it.
package standin.jsp;

import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.el.ELContext;
import javax.servlet.Servlet;
import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.el.ExpressionEvaluator;
import javax.servlet.jsp.el.VariableResolver;

public class ShellPageContext extends PageContext
{
    private static final ShellPageContext HOST = new ShellPageContext();

    private final Map<Integer, Map<String, Object>> m_scopes = new HashMap<Integer, Map<String, Object>>();
    private final ShellJspWriter m_out = new ShellJspWriter();

    /** The host's page context (its session scope lasts as long as the host). */
    public static ShellPageContext get()
    {
        return HOST;
    }

    private Map<String, Object> scope(int scope)
    {
        // Request scope and any unknown scope number share the page-scope map here, whereas a real
        // PageContext keeps request scope apart and throws IllegalArgumentException for an invalid
        // scope.
        return m_scopes.computeIfAbsent(scope == SESSION_SCOPE || scope == APPLICATION_SCOPE ? scope : PAGE_SCOPE,
                k -> new HashMap<String, Object>());
    }

    /** Ends the page: its page-scope attributes go. */
    public void endPage()
    {
        scope(PAGE_SCOPE).clear();
    }

    @Override public void setAttribute(String name, Object value) { setAttribute(name, value, PAGE_SCOPE); }
    @Override public void setAttribute(String name, Object value, int scope)
    {
        if (value == null)
            removeAttribute(name, scope);
        else
            scope(scope).put(name, value);
    }
    @Override public Object getAttribute(String name) { return getAttribute(name, PAGE_SCOPE); }
    @Override public Object getAttribute(String name, int scope) { return scope(scope).get(name); }
    @Override public Object findAttribute(String name)
    {
        // Only page and then session scope are searched, not request and application scope as in a
        // real PageContext.
        Object o = getAttribute(name, PAGE_SCOPE);
        return o != null ? o : getAttribute(name, SESSION_SCOPE);
    }
    @Override public void removeAttribute(String name)
    {
        // Application-scope entries survive this call, unlike in a real PageContext, which removes
        // the name from every scope.
        scope(PAGE_SCOPE).remove(name);
        scope(SESSION_SCOPE).remove(name);
    }
    @Override public void removeAttribute(String name, int scope) { scope(scope).remove(name); }
    @Override public int getAttributesScope(String name)
    {
        return scope(PAGE_SCOPE).containsKey(name) ? PAGE_SCOPE : scope(SESSION_SCOPE).containsKey(name) ? SESSION_SCOPE : 0;
    }
    @Override public Enumeration<String> getAttributeNamesInScope(int scope) { return Collections.enumeration(scope(scope).keySet()); }
    @Override public JspWriter getOut() { return m_out; }
    public ShellJspWriter getShellOut() { return m_out; }

    @Override public void initialize(Servlet s, ServletRequest rq, ServletResponse rs, String e, boolean b, int i, boolean f) { }
    @Override public void release() { }
    @Override public HttpSession getSession() { return null; }
    @Override public Object getPage() { return null; }
    private Map<String, String> m_parameters = new LinkedHashMap<String, String>();

    /** Sets the parameters of the request the page posts, in the order of its fields. */
    public void setRequestParameters(Map<String, String> parameters)
    {
        m_parameters = new LinkedHashMap<String, String>(parameters);
    }

    /** The posted request: its parameters only. */
    @Override public ServletRequest getRequest()
    {
        return (ServletRequest) java.lang.reflect.Proxy.newProxyInstance(ServletRequest.class.getClassLoader(),
                new Class<?>[] {ServletRequest.class}, (proxy, method, args) -> {
                    // Every other request method answers null, so one with a primitive result,
                    // such as getContentLength, throws NullPointerException through the proxy.
                    switch (method.getName())
                    {
                        case "getParameter":
                            return m_parameters.get((String) args[0]);
                        case "getParameterValues":
                            return m_parameters.containsKey(args[0]) ? new String[] {m_parameters.get(args[0])} : null;
                        case "getParameterNames":
                            return Collections.enumeration(m_parameters.keySet());
                        case "getParameterMap":
                            Map<String, String[]> m = new LinkedHashMap<String, String[]>();
                            m_parameters.forEach((k, v) -> m.put(k, new String[] {v}));
                            return m;
                        default:
                            return null;
                    }
                });
    }
    @Override public ServletResponse getResponse() { return null; }
    @Override public Exception getException() { return null; }
    @Override public ServletConfig getServletConfig() { return null; }
    @Override public ServletContext getServletContext() { return null; }
    @Override public void forward(String url) { }
    @Override public void include(String url) { }
    @Override public void include(String url, boolean flush) { }
    @Override public void handlePageException(Exception e) { }
    @Override public void handlePageException(Throwable t) { }
    @Override public ExpressionEvaluator getExpressionEvaluator() { return null; }
    @Override public VariableResolver getVariableResolver() { return null; }
    @Override public ELContext getELContext() { return null; }
}
