/*
 * Runs the command-line mains of the installer utility classes as child processes through Run and
 * checks their output, stderr and exit codes, plus one size-formatting call.
 */
package com.installshield.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import testsupport.Run;

class CommandsTest {

    @Test
    void platformPrintsNameVersionAndArch() throws Exception {
        Run r = Run.main("com.installshield.util.Platform");
        assertEquals(0, r.rc);
        assertEquals("os.name: " + System.getProperty("os.name") + "\nos.version: " + System.getProperty("os.version")
                + "\nos.arch: " + System.getProperty("os.arch") + "\n", r.out);
    }

    @Test
    void tempCommandsPrintTheTempFolder() throws Exception {
        for (String main : new String[] {"com.installshield.boot.CoreFileUtils", "com.installshield.util.FileUtils"}) {
            Run r = Run.main(main, "-temp");
            assertEquals(0, r.rc, main);
            // A trailing slash is dropped from java.io.tmpdir because the printed folder has none;
            // output is trimmed of its line end.
            assertEquals(System.getProperty("java.io.tmpdir").replaceAll("/$", ""), r.out.trim(), main);
        }
    }

    @Test
    void noArgumentPrintsUsageAndUnknownOptionFails() throws Exception {
        Run usage = Run.main("com.installshield.util.FileUtils");
        assertEquals(0, usage.rc);
        assertTrue(usage.err.startsWith("use: FileUtils [options]"), usage.err);
        // Options are handled in order, so -temp prints before -x fails the run with a non-zero
        // code.
        Run bad = Run.main("com.installshield.boot.CoreFileUtils", "-temp", "-x");
        assertNotEquals(0, bad.rc);
        assertTrue(bad.err.contains("Unknown option: -x"), bad.err);
        assertTrue(bad.out.trim().length() > 0, "-temp before the bad option still prints");
    }

    @Test
    void sizesAreFormattedWithTheBundleUnits() {
        // 1536 bytes is 1.5 × 1024, shown with one decimal and the KB unit; padding is trimmed.
        assertEquals("1.5 KB", FileUtils.formatSizeAsBytes(1536).trim());
    }
}
