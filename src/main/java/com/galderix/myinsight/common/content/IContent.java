/*
 * Content supplied either as an in-memory byte stream or as a file; createBAOS gives the bytes in
 * memory.
 */
package com.galderix.myinsight.common.content;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.file.Path;

public interface IContent {

    ByteArrayOutputStream getBAOS();

    boolean hasBAOS();

    Path getFile();

    boolean hasFile();
    
    ByteArrayOutputStream createBAOS() throws IOException;

}
