/*
 * Checks whether a request is multipart and streams its parts through Commons FileUpload. Both
 * methods take a WrappedHttpServletRequest and unwrap it to the javax request the library expects.
 * Callers would normally call isMultipartContent first and fetch the item iterator only when it
 * returns true.
 */
package com.galderix.myinsight.fileuploadwrapper;

import com.galderix.myinsight.servletwrapper.WrappedHttpServletRequest;

import java.io.IOException;

import org.apache.commons.fileupload2.core.FileItemInputIterator;
import org.apache.commons.fileupload2.javax.JavaxServletDiskFileUpload;
import org.apache.commons.fileupload2.javax.JavaxServletFileUpload;

public class WrapperServletFileUpload {

    private final JavaxServletDiskFileUpload fileUpload;

    public WrapperServletFileUpload() {
        this.fileUpload = new JavaxServletDiskFileUpload();
    }

    /**
     * Static, so it can be checked before any upload object is built; it delegates to the
     * library's test of the request's content type.
     */
    public static boolean isMultipartContent(WrappedHttpServletRequest request) {
        return JavaxServletFileUpload.isMultipartContent(request.getRequest());
    }

    /**
     * The iterator reads parts lazily from the request body, so each item's stream must be
     * consumed before moving to the next.
     */
    public FileItemInputIterator getItemIterator(WrappedHttpServletRequest request) throws IOException {
        return this.fileUpload.getItemIterator(request.getRequest());
    }
}
