/*
 * Checks that FileContent reads a whole file into an in-memory byte stream, comparing it against
 * random bytes written to a temporary file.
 */
package com.galderix.myinsight.common.content;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Random;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileContentTest {

    /** The whole file comes into memory, also past the 10 KB read buffer. */
    @Test
    void createBAOSReadsTheWholeFile(@TempDir Path dir) throws Exception {
        // At 25,000 bytes the file needs more than two 10 KB reads.
        byte[] data = new byte[25_000];
        // A fixed seed keeps the content the same on every run.
        new Random(7).nextBytes(data);
        Path file = Files.write(dir.resolve("report.pdf"), data);
        assertArrayEquals(data, new FileContent(file).createBAOS().toByteArray());
    }
}
