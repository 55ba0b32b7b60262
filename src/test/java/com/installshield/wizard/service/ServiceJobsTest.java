/*
 * Exercises the file and system-util services end to end. Each test feeds a list of "service"
 * command lines to standin.InstallerShell in a separate JVM, then asserts on what it printed and
 * on files in the temp directory. The lines of one test run in order in one process, so later jobs
 * see the effects of earlier ones. A failing job shows up as a "service error" line in the output
 * while the shell still exits 0.
 */
package com.installshield.wizard.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import testsupport.Run;

/** The file and system-util jobs, run as the installer runs them: InstallerShell's service command on the built home. */
class ServiceJobsTest {

    @TempDir
    Path dir;

    /** Runs "service <home> <line>" for each line and returns what the shell printed. */
    private String shell(String... lines) throws Exception {
        StringBuilder in = new StringBuilder();
        for (String line : lines) {
            // The home is quoted so that a path with spaces stays a single argument.
            in.append("service \"").append(ServiceManagerLoaderTest.home()).append("\" ").append(line).append('\n');
        }
        Run r = Run.main("standin.InstallerShell", in.toString(), Map.of());
        // A non-zero exit fails the test and shows stderr. Errors from individual jobs are checked
        // in stdout instead.
        assertEquals(0, r.rc, r.err);
        return r.out;
    }

    /**
     * Absolute path of name inside the test's temp directory.
     */
    private String f(String name) {
        return dir.resolve(name).toString();
    }

    @Test
    void copyMoveAndDeleteFiles() throws Exception {
        Files.writeString(dir.resolve("a.txt"), "A");
        Files.writeString(dir.resolve("old.txt"), "old");
        // Trace: a is copied to b. Moving b onto old.txt fails because overwrite is false and
        // old.txt exists, so b stays. The next move of b to c.txt succeeds, and a is deleted. This
        // leaves only old.txt and c.txt holding "A".
        String out = shell("FileService copyFile " + f("a.txt") + " " + f("b.txt") + " false",
                "FileService moveFile " + f("b.txt") + " " + f("old.txt") + " false",
                "FileService moveFile " + f("b.txt") + " " + f("c.txt") + " false",
                "FileService deleteFile " + f("a.txt"));
        assertTrue(out.contains("service error 315: operation failed: could not move file from " + f("b.txt")), out);
        assertEquals("old", Files.readString(dir.resolve("old.txt")), "overwrite=false keeps the target");
        assertEquals("A", Files.readString(dir.resolve("c.txt")));
        assertFalse(new File(f("a.txt")).exists() || new File(f("b.txt")).exists());
    }

    @Test
    void createAndListDirectories() throws Exception {
        Files.createDirectory(dir.resolve("d"));
        // d already exists, so createDirectoryReturnNew lists only the two directories it made, e
        // and e/g. getDirectoryList then gives names relative to d, and copying a missing source
        // fails without creating the target.
        String out = shell("FileService createDirectoryReturnNew " + f("d/e/g"),
                "FileService getDirectoryList " + f("d") + " 1",
                "FileService copyDirectory " + f("none") + " " + f("copy") + " true true");
        assertTrue(out.contains("result: 2 item(s)\n  " + f("d/e") + "\n  " + f("d/e/g") + "\n"), out);
        assertTrue(out.contains("result: 1 item(s)\n  e\n"), out);
        assertTrue(out.contains("service error 315: operation failed: could not read directory " + f("none")), out);
        assertFalse(new File(f("copy")).exists(), "no target for a missing source");
    }

    @Test
    void readWriteAndAppendAsciiFiles() throws Exception {
        // The quoted comma-separated argument becomes two lines, and C=3 is appended as a third.
        // Each line, including the last, ends with the platform line separator.
        String out = shell("FileService createAsciiFile " + f("a.cfg") + " \"A=1,B=two words\"",
                "FileService appendToAsciiFile " + f("a.cfg") + " C=3",
                "FileService readAsciiFile " + f("a.cfg"),
                "FileService getAsciiFileLineCount " + f("a.cfg"));
        assertEquals(String.join(System.lineSeparator(), "A=1", "B=two words", "C=3", ""),
                Files.readString(dir.resolve("a.cfg")));
        assertTrue(out.contains("result: 3 item(s)\n  A=1\n  B=two words\n  C=3\n> "), out);
        // getAsciiFileLineCount is the last job, so its "result: 3" ends the output.
        assertTrue(out.endsWith("result: 3\n"), out);
    }

    @Test
    void fileAndDirectorySizes() throws Exception {
        Files.createDirectories(dir.resolve("s/sub"));
        Files.writeString(dir.resolve("s/one"), "12345");
        Files.writeString(dir.resolve("s/sub/two"), "1234567");
        // one holds 5 bytes and sub/two holds 7, so the recursive directory size is 12. Asking for
        // the directory size of a plain file is an error.
        String out = shell("FileService getFileSize " + f("s/one"), "FileService calculateDirectorySize " + f("s"),
                "FileService calculateDirectorySize " + f("s/one"));
        assertTrue(out.contains("result: 5\n"), out);
        assertTrue(out.contains("result: 12\n"), out);
        assertTrue(out.contains("service error 315: operation failed: Indicated source is not a directory"), out);
    }

    @Test
    void partitionNameAndPathHelpers() throws Exception {
        Files.writeString(dir.resolve("file"), "");
        // The partition candidates are "/", the temp dir and its sibling x/z. x/y lies under the
        // first two but not the third, and the expected result is the temp dir rather than "/".
        String out = shell("FileService getPartitionName " + f("x/y") + " \"/," + dir + "," + f("x/z") + "\"",
                "FileService createFileName " + dir + " x/y",
                "FileService getParent " + f("x/y"),
                "FileService getName " + f("x/y"),
                "FileService isAbsolute x/y",
                "FileService comparePaths " + f("x") + " " + dir + "/x/",
                "FileService validateFileName " + f("file/x"), "FileService validateFileName " + f("a*b"));
        // The trailing "> " means another job's prompt follows, which tells this result apart from
        // the later results.
        assertTrue(out.contains("result: " + dir + "\n> "), out);
        assertTrue(out.contains("result: " + f("x/y") + "\n"), out);
        assertTrue(out.contains("result: " + f("x") + "\n"), out);
        assertTrue(out.contains("result: y\n"), out);
        assertTrue(out.contains("result: false\n> "), out);
        assertTrue(out.contains("result: true\n> "), out);
        // on Unix the generic Unix implementor checks the characters only
        assertTrue(out.contains("service error 315: operation failed: A file name cannot contain any of the following characters"), out);
    }

    @Test
    void osProperties() throws Exception {
        // getOSProperties prints each property as an indented key=value line, which is why os.name
        // is matched with two leading spaces.
        String out = shell("SystemUtilService getOSProperties", "SystemUtilService getEnvironmentVariable PATH");
        assertTrue(out.contains("  os.name=" + System.getProperty("os.name") + "\n"), out);
        assertTrue(out.contains("result: " + System.getenv("PATH") + "\n"), out);
    }

    @Test
    void executeProcess() throws Exception {
        Path script = dir.resolve("run.sh");
        Files.writeString(script, "echo out $1\necho err >&2\nexit 3\n");
        // The quoted command runs the script with "one" as $1. The empty quoted string is the
        // second argument to executeProcess. The script writes "out one" to stdout and exits with
        // 3, and both are expected in the reported result.
        String out = shell("SystemUtilService executeProcess \"/bin/sh " + script + " one\" \"\"");
        assertTrue(out.contains("out one\n"), out);
        assertTrue(out.contains("  processReturnCode: 3\n"), out);
        assertTrue(out.contains("  processFinished: true\n"), out);
    }

    @Test
    void deleteOnExitRegistry() throws Exception {
        Files.createDirectories(dir.resolve("tree/sub"));
        Files.writeString(dir.resolve("tree/sub/f"), "x");
        Files.writeString(dir.resolve("file"), "x");
        // Both deletions are only registered, so the file still exists when fileExists runs as the
        // last job.
        String out = shell("SystemUtilService deleteFileOnExit " + f("file"),
                "SystemUtilService deleteDirectoryOnExit " + f("tree") + " true",
                "FileService fileExists " + f("file"));
        assertTrue(out.endsWith("result: true\n"), "still there while the installer runs: " + out);
        // on Unix gulf.sh deletes them once the installer's process has ended
        for (int i = 0; i < 300 && (new File(f("file")).exists() || new File(f("tree")).exists()); i++)
            Thread.sleep(100);
        assertFalse(new File(f("file")).exists() || new File(f("tree")).exists(), "deleted when it exits");
    }
}
