/*
 * Starts a main class in a child JVM that uses the same java executable, class path and temp
 * directory as the test JVM. It writes the given text to the child's stdin, waits for it to
 * finish, and returns its exit code with everything it printed.
 */
package testsupport;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Runs a main class in its own JVM, as a user starts it, and keeps what it printed. */
public final class Run {
    /**
     * The child's exit code, and its full stdout and stderr as read from the redirect files.
     */
    public final int rc;
    public final String out;
    public final String err;

    private Run(int rc, String out, String err) {
        this.rc = rc;
        this.out = out;
        this.err = err;
    }

    public static Run main(String mainClass, String... args) throws Exception {
        return main(mainClass, null, Map.of(), args);
    }

    /** Runs mainClass with args, feeding stdin (may be null) and extra environment variables. */
    public static Run main(String mainClass, String stdin, Map<String, String> env, String... args) throws Exception {
        List<String> cmd = new ArrayList<>();
        cmd.add(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java");
        cmd.add("-cp");
        cmd.add(System.getProperty("java.class.path"));
        // Passing the temp directory on keeps the child's temp files where the test JVM expects
        // them.
        cmd.add("-Djava.io.tmpdir=" + System.getProperty("java.io.tmpdir"));
        cmd.add(mainClass);
        cmd.addAll(List.of(args));
        // Output goes to files rather than pipes, so a child writing a lot cannot block on a full
        // pipe while this thread waits for it.
        File out = File.createTempFile("run", ".out");
        File err = File.createTempFile("run", ".err");
        try {
            ProcessBuilder pb = new ProcessBuilder(cmd).redirectOutput(out).redirectError(err);
            // The entries are added to the inherited environment and override any variables with
            // the same names.
            pb.environment().putAll(env);
            Process p = pb.start();
            if (stdin != null) {
                p.getOutputStream().write(stdin.getBytes(StandardCharsets.UTF_8));
            }
            // stdin is closed even when empty, so a child reading commands sees end of input and
            // can exit.
            p.getOutputStream().close();
            int rc = p.waitFor();
            return new Run(rc, Files.readString(out.toPath()), Files.readString(err.toPath()));
        } finally {
            // Both temp files are removed after they have been read, including when the run
            // throws.
            out.delete();
            err.delete();
        }
    }
}
