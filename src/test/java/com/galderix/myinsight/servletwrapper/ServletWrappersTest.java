/*
 * Runs the servlet wrappers against Spring mock requests. In the first test, a body-reading
 * filter, a basic-authentication filter and a plain servlet share one POST in a mock filter chain.
 * The test checks that the body, once the filter has read it, can still be read by the
 * authentication step and by the servlet, and that a request with no body still authenticates. In
 * the second test, an upload servlet iterates a multipart body through the file-upload wrapper,
 * and a non-multipart POST is refused with 400.
 */
package com.galderix.myinsight.servletwrapper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.galderix.myinsight.fileuploadwrapper.WrapperServletFileUpload;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.fileupload2.core.FileItemInput;
import org.apache.commons.fileupload2.core.FileItemInputIterator;
import org.apache.commons.io.IOUtils;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.context.SecurityContextHolder;

class ServletWrappersTest {

    /**
     * Reads the whole request body as UTF-8 and rethrows IOException as UncheckedIOException, so
     * it can be called from methods and lambdas that declare no checked exceptions.
     */
    private static String body(HttpServletRequest req) {
        try {
            return IOUtils.toString(req.getInputStream(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** A filter of the product's kind: reads the body through the wrapped request. */
    static final class BodyReadingFilter extends AbstractWrappedFilter {
        /**
         * The body as the filter saw it; null until doFilter runs.
         */
        String seen;

        @Override
        public void doFilter(WrappedHttpServletRequest request, WrappedHttpServletResponse response) {
            // Reads from the request returned by getRequest, the first of the three readers of the
            // same body in this chain.
            seen = body(request.getRequest());
        }
    }

    @Test
    void cachedBodyReachesFilterAuthenticationDetailsAndServlet() throws Exception {
        String json = "{\"repository\":\"docbase1\",\"query\":\"select 1\"}";
        MockHttpServletRequest req = new MockHttpServletRequest("POST", "/myinsight/run");
        req.setContentType("application/json");
        req.setContent(json.getBytes(StandardCharsets.UTF_8));
        req.addHeader("Authorization", "Basic " + java.util.Base64.getEncoder().encodeToString("dmadmin:pw".getBytes()));

        BodyReadingFilter filter = new BodyReadingFilter();
        // Turned on here because the test expects the body to stay readable by the authentication
        // filter and the servlet after this filter has read it.
        filter.setCreateCacheServlet(true);
        List<Object> details = new ArrayList<>();
        // The manager lambda records the details object built for each request and accepts any
        // principal with no authorities; the entry point answers failures with 401.
        WrappedBasicAuthenticationFilter basic = new WrappedBasicAuthenticationFilter(auth -> {
            details.add(auth.getDetails());
            return new UsernamePasswordAuthenticationToken(auth.getPrincipal(), null, new ArrayList<>());
        }, (rq, rs, e) -> rs.sendError(401));
        // A one-element array lets the anonymous servlet store what it read.
        String[] servletSaw = new String[1];
        HttpServlet servlet = new HttpServlet() {
            @Override
            protected void doPost(HttpServletRequest r, HttpServletResponse s) {
                servletSaw[0] = body(r);
            }
        };
        MockHttpServletResponse resp = new MockHttpServletResponse();
        // The chain runs the body-reading filter, then basic authentication, then the servlet.
        new MockFilterChain(servlet, filter, basic).doFilter(req, resp);

        assertEquals(200, resp.getStatus());
        assertEquals(json, filter.seen);
        // The details are expected to carry the repository named in the JSON body, docbase1.
        assertEquals("docbase1", ((MyInsightWebAuthenticationDetails) details.get(0)).getRepository());
        assertEquals(json, servletSaw[0]);

        // a request with no body is authenticated too, for no repository
        SecurityContextHolder.clearContext();
        MockHttpServletRequest get = new MockHttpServletRequest("POST", "/myinsight/run");
        get.addHeader("Authorization", req.getHeader("Authorization"));
        MockHttpServletResponse got = new MockHttpServletResponse();
        // This chain has no body-reading filter and the request has no content, so the second
        // details entry is expected to have a null repository.
        new MockFilterChain(servlet, basic).doFilter(get, got);
        assertEquals(200, got.getStatus());
        assertNull(((MyInsightWebAuthenticationDetails) details.get(1)).getRepository());
    }

    /** An upload servlet of the product's kind: lists each part's field name, file name and size. */
    static final class UploadServlet extends WrappedHttpServlet {
        private static final long serialVersionUID = 1L;

        @Override
        protected void doPost(WrappedHttpServletRequest req, WrappedHttpServletResponse resp) throws IOException {
            // A request that is not multipart gets 400 and writes no body.
            if (!WrapperServletFileUpload.isMultipartContent(req)) {
                resp.sendError(400);
                return;
            }
            StringBuilder out = new StringBuilder();
            FileItemInputIterator it = new WrapperServletFileUpload().getItemIterator(req);
            while (it.hasNext()) {
                FileItemInput item = it.next();
                // Writes one line per part as field name|file name|byte count; a plain form field
                // has no file name, so it prints null.
                out.append(item.getFieldName()).append('|').append(item.getName()).append('|')
                        .append(IOUtils.toByteArray(item.getInputStream()).length).append('\n');
            }
            resp.setContentType("text/plain");
            resp.getOutputStream().write(out.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    @Test
    void multipartUploadIsIteratedAndPlainPostRefused() throws Exception {
        // Two parts separated by the XyZ boundary: a field named folder holding /MyInsight, and a
        // file logo.png holding 0123456789. Both values are ten characters, so both lines end in
        // 10.
        String multipart = "--XyZ\r\nContent-Disposition: form-data; name=\"folder\"\r\n\r\n/MyInsight\r\n"
                + "--XyZ\r\nContent-Disposition: form-data; name=\"file\"; filename=\"logo.png\"\r\n"
                + "Content-Type: image/png\r\n\r\n0123456789\r\n--XyZ--\r\n";
        MockHttpServletRequest req = new MockHttpServletRequest("POST", "/myinsight/upload");
        req.setContentType("multipart/form-data; boundary=XyZ");
        // ISO-8859-1 encodes each character as one byte, so the byte counts equal the character
        // counts.
        req.setContent(multipart.getBytes(StandardCharsets.ISO_8859_1));
        MockHttpServletResponse resp = new MockHttpServletResponse();
        new UploadServlet().service(req, resp);
        assertEquals("folder|null|10\nfile|logo.png|10\n", resp.getContentAsString());

        MockHttpServletRequest plain = new MockHttpServletRequest("POST", "/myinsight/upload");
        plain.setContentType("application/json");
        MockHttpServletResponse refused = new MockHttpServletResponse();
        new UploadServlet().service(plain, refused);
        assertEquals(400, refused.getStatus());
        // The refused request is expected to leave the response with no content type.
        assertNull(refused.getContentType());
    }
}
