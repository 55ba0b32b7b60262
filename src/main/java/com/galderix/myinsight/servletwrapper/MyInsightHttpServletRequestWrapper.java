/*
 * Copies the request body into a byte array at construction, which consumes the wrapped request's
 * stream there; any bytes read from it earlier are missing from the copy. Each getInputStream or
 * getReader call then builds a fresh stream that starts at the first stored byte.
 */
package com.galderix.myinsight.servletwrapper;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import javax.servlet.ReadListener;
import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

import org.apache.commons.io.IOUtils;

/**
 * Request wrapper that reads the body once and keeps it, so that it can be read
 * again by every filter or servlet further down the chain
 */
public class MyInsightHttpServletRequestWrapper extends HttpServletRequestWrapper {

    private final byte[] body;

    public MyInsightHttpServletRequestWrapper(HttpServletRequest request) throws IOException {
        super(request);
        // The whole body is held in memory, so its size sets the memory each wrapped request
        // takes.
        body = IOUtils.toByteArray(request.getInputStream());
    }

    @Override
    public ServletInputStream getInputStream() {
        final ByteArrayInputStream in = new ByteArrayInputStream(body);
        return new ServletInputStream() {
            @Override
            public int read() {
                return in.read();
            }

            @Override
            public int read(byte[] b, int off, int len) {
                return in.read(b, off, len);
            }

            @Override
            public boolean isFinished() {
                // The stream is finished once the byte array stream has no unread bytes left, so a
                // zero-length body is finished from the start.
                return in.available() == 0;
            }

            @Override
            public boolean isReady() {
                // The data is already in memory, so a read never has to wait.
                return true;
            }

            @Override
            public void setReadListener(ReadListener readListener) {
                // Non-blocking reads through a listener are not supported, so callers must read
                // synchronously.
                throw new UnsupportedOperationException();
            }
        };
    }

    @Override
    public BufferedReader getReader() {
        String encoding = getCharacterEncoding();
        // With no declared character encoding the body is decoded as UTF-8; an unknown encoding
        // name makes Charset.forName throw.
        Charset charset = encoding == null ? StandardCharsets.UTF_8 : Charset.forName(encoding);
        return new BufferedReader(new InputStreamReader(getInputStream(), charset));
    }
}
