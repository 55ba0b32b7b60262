/*
 * Runs sequences of ascii update beans over a temp file through AsciiFileUpdateSupport, using the
 * installer's file service, plus once through InstallerShell's ascii command. A SearchLine sets
 * the current result, which later beans in the same sequence modify. Beans that lack a result or
 * their required text are refused with a logged warning, and the file is left as it was. The
 * shared log collects "type: message" entries from every run in a test.
 */
package com.installshield.wizardx.ascii;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.installshield.boot.streamhandler.ISMPURLStreamHandlerFactory;
import com.installshield.wizard.service.ServiceManagerImpl;
import com.installshield.wizard.service.ServiceManagerLoader;
import com.installshield.wizard.service.file.FileService;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import testsupport.Run;

class AsciiFileUpdateTest {

    @TempDir
    Path dir;
    /**
     * Accumulates across run calls in one test, so assertions read the last entry for the most
     * recent run.
     */
    final List<String> log = new ArrayList<>();

    /** Runs the updates on a file holding the lines, through the runner with the installer's file service. */
    List<String> run(List<String> lines, Update... updates) throws Exception {
        try {
            // Same once-per-JVM handler installation as the service loader tests.
            URL.setURLStreamHandlerFactory(new ISMPURLStreamHandlerFactory());
        } catch (Error alreadySet) {
            // installed by an earlier test in this JVM
        }
        String home = new File(ServiceManagerLoader.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
        ServiceManagerImpl sm = (ServiceManagerImpl) ServiceManagerLoader.loadServiceManager(home);
        Path file = Files.write(dir.resolve("f.txt"), lines);
        AsciiFileUpdateSupport support = new AsciiFileUpdateSupport();
        support.setFileName(file.toString());
        support.setFileService((FileService) sm.getService(FileService.class));
        support.setUpdates(updates);
        support.setLog((source, type, message) -> log.add(type + ": " + message));
        support.execute();
        sm.shutdownServices();
        return Files.readAllLines(file);
    }

    static SearchLine search(String... tokens) {
        SearchLine s = new SearchLine();
        s.setTokens(tokens);
        return s;
    }

    @Test
    void addLineThroughInstallerShell() throws Exception {
        Path file = Files.write(dir.resolve("app.conf"), List.of("host=a", "port=80", "debug=true"));
        // The var lines define DIR and JH for $...$ substitution. Trace: port is found and
        // timeout=30 is added after it. " generated" is added at the start as a comment line.
        // java=/opt/jdk17 goes to the end by default. DEBUG matches debug=true regardless of case,
        // and that line is commented out. ":8080" is appended as text to the host line. The second
        // ascii command has no search result and no text, so both beans are refused and the file
        // is not rewritten.
        Run r = Run.main("standin.InstallerShell", String.join("\n",
                "var DIR=" + dir, "var JH=/opt/jdk17",
                "ascii $DIR$/app.conf SearchLine tokens=port ; AddLine location=CURRENT textLines=timeout=30"
                        + " ; AddLine location=START_FILE addOption=COMMENT_LINE textLines=\" generated\" ; AddLine textLines=java=$JH$"
                        + " ; SearchLine tokens=DEBUG ; AddLine location=CURRENT addOption=COMMENT"
                        + " ; SearchLine tokens=host ; AddLine location=CURRENT addOption=TEXT textLines=:8080",
                "ascii $DIR$/app.conf AddLine location=CURRENT textLines=x ; AddLine addOption=TEXT"), Map.of());
        assertEquals(List.of("# generated", "host=a:8080", "port=80", "timeout=30", "#debug=true", "java=/opt/jdk17"),
                Files.readAllLines(file), r.out + r.err);
        assertTrue(r.out.contains("wrn: Add Line(s): x: refused, no search result to work on\n"
                + "wrn: Add Line/Text/Comment requires Text Lines unless adding a comment.\n"), r.out);
        assertTrue(r.out.endsWith("file not changed: " + file + "\n"), r.out);
    }

    @Test
    void deleteLineOrText() throws Exception {
        DeleteLine text = new DeleteLine();
        text.setDeleteOption(DeleteLine.TEXT);
        text.setDeleteText("=3");
        // Trace: b matches only b=2, because the comment line is skipped, and that line is
        // deleted. c matches c=3, and the TEXT option removes "=3", leaving "c".
        assertEquals(List.of("a=1", "# b=old", "c"),
                run(List.of("a=1", "b=2", "# b=old", "c=3"), search("b"), new DeleteLine(), search("c"), text));
        // Without a preceding search the delete is refused, so the file keeps its line and a
        // warning is logged.
        assertEquals(List.of("a=1"), run(List.of("a=1"), new DeleteLine()));
        assertEquals("wrn: Delete Line: refused, no search result to work on", log.get(log.size() - 1));
    }

    @Test
    void deleteLinesBetweenWithOrWithoutTheMatchedLines() throws Exception {
        List<String> lines = List.of("x", "[s]", "1", "[e]", "y", "[e]");
        DeleteLinesBetween between = new DeleteLinesBetween();
        between.setTokens(new String[] {"[e]"});
        // From [s] to the first [e] after it, all three lines are deleted, and the later [e]
        // survives. With includeSearchLines false only the "1" between them goes. With an end
        // token that never appears, nothing is deleted.
        assertEquals(List.of("x", "y", "[e]"), run(lines, search("[s]"), between));
        between.setIncludeSearchLines(false);
        assertEquals(List.of("x", "[s]", "[e]", "y", "[e]"), run(lines, search("[s]"), between));
        between.setTokens(new String[] {"[none]"});
        assertEquals(lines, run(lines, search("[s]"), between));
    }

    @Test
    void replaceLineOrText() throws Exception {
        ReplaceLine line = new ReplaceLine();
        line.setReplaceOption(ReplaceLine.LINE);
        line.setNewLines(new String[] {"p=1", "q=2"});
        ReplaceLine text = new ReplaceLine();
        text.setOldLine("OLD");
        text.setNewLines(new String[] {"new", "more"});
        // The LINE option swaps "a" for two lines. The text replacement matches "old" and "Old"
        // regardless of case and puts "new", a line break and "more" in place of each match. A
        // second run on a line without the old text logs "no change".
        assertEquals(List.of("p=1", "q=2", "b", "x=new", "more; y=new", "more"),
                run(List.of("a", "b", "x=old; y=Old"), search("a"), line, search("x"), text));
        assertEquals(List.of("a"), run(List.of("a"), search("a"), text));
        assertEquals("msg1: Replace Old Text: OLD with New Text: new, more: no change", log.get(log.size() - 1));
    }

    @Test
    void setVariableAppendsPrependsReplacesAndDeletes() throws Exception {
        SetVariable[] v = new SetVariable[7];
        // Each row is name, value, separator, location. Trace on "PATH = /a:/b": /c with 0 gives
        // /a:/b:/c. /z with 1 gives /z:/a:/b:/c. /a with 3 gives /z:/b:/c. /b with 0 is already
        // present, so nothing changes. HOME with 2 becomes /root. Deleting the absent NEW does
        // nothing. The case-sensitive "path" finds no match and is added as a new line. The
        // commented #PATH is never touched.
        String[][] settings = {{"PATH", "/c", ":", "0"}, {"PATH", "/z", ":", "1"}, {"PATH", "/a", ":", "3"}, {"PATH", "/b", ":", "0"},
                {"HOME", "/root", "", "2"}, {"NEW", "1", "", "3"}, {"path", "/p", ":", "0"}};
        for (int i = 0; i < v.length; i++) {
            v[i] = new SetVariable();
            v[i].setVariableName(settings[i][0]);
            v[i].setVariableValue(settings[i][1]);
            v[i].setSeparator(settings[i][2]);
            v[i].setLocation(Integer.parseInt(settings[i][3]));
        }
        v[6].setRespectCase(true);
        assertEquals(List.of("#PATH=/x", "PATH = /z:/b:/c", "HOME=/root", "path=/p"),
                run(List.of("#PATH=/x", "PATH = /a:/b", "HOME=/home"), v));
    }

    @Test
    void eachBeanWithoutItsTextIsRefused() throws Exception {
        DeleteLine delete = new DeleteLine();
        delete.setDeleteOption(DeleteLine.TEXT);
        SetVariable variable = new SetVariable();
        variable.setVariableName("A");
        AddLine comment = new AddLine();
        comment.setAddOption(AddLine.COMMENT);
        comment.setLocation(AddLine.CURRENT);
        // The empty search and each bean lacking its text are refused. An empty ReplaceLine logs
        // two warnings, one for new lines and one for old text. The search for A still sets the
        // result, so the trailing comment AddLine, which needs no text, comments out A=1.
        assertEquals(List.of("#A=1"), run(List.of("A=1"), search(""), search("A"), delete, new ReplaceLine(), new AddLine(),
                new DeleteLinesBetween(), variable, comment));
        assertEquals(Arrays.asList("wrn: Search Line/Text requires Tokens contain at least one valid token.",
                "wrn: Delete Line/Text requires Delete Text if Delete Option is Text.",
                "wrn: Replace Line/Text requires New Line(s).", "wrn: Replace Line/Text requires Old Line if replacing Text.",
                "wrn: Add Line/Text/Comment requires Text Lines unless adding a comment.",
                "wrn: Delete Lines Between requires Tokens have at least one valid token.",
                "wrn: Set Variable requires Variable Value."),
                log.stream().filter(l -> l.contains("requires")).toList());
        assertTrue(log.contains("msg1: Line 1 commented out: #A=1"), log.toString());
    }

    @Test
    void searchRules() throws Exception {
        List<String> lines = List.of("# PATH=/old", "MYPATH=/m", "Path = /a", "x PATH=/b", "PATH=/c");
        // By default the tokens are matched in order, ignoring case and as substrings, as MYPATH
        // shows. Comment lines are skipped, and every matching line is a result.
        assertEquals(List.of("# PATH=/old", "MYPATH=/m*", "Path = /a*", "x PATH=/b*", "PATH=/c*"),
                run(lines, search("PATH", "="), mark()), "every line with the tokens in order, any case, no comment");
        SearchLine first = search("PATH");
        first.setRespectCase(true);
        first.setIgnoreCommentLines(false);
        first.setOccurrenceFrequency(ModifyFile.FIRST);
        // Case-sensitive, including comments, FIRST only. Trace: the first search finds "#
        // PATH=/old". The second, starting after it, finds MYPATH. The third skips "Path" and
        // finds "x PATH=/b", which alone is marked.
        assertEquals(List.of("# PATH=/old", "MYPATH=/m", "Path = /a", "x PATH=/b*", "PATH=/c"),
                run(lines, first, first, first, mark()), "each search starts after the first result");
        SearchLine last = search("path");
        last.setOccurrenceFrequency(ModifyFile.LAST);
        SearchLine start = search("none");
        start.setTokensNotFound(ModifyFile.START_OF_FILE);
        SearchLine end = search("none");
        end.setTokensNotFound(ModifyFile.END_OF_FILE);
        // Trace: LAST marks PATH=/c. The unmatched search falling back to START_OF_FILE marks the
        // first line. The END_OF_FILE fallback marks PATH=/c again, so it ends with two stars.
        assertEquals(List.of("# PATH=/old*", "MYPATH=/m", "Path = /a", "x PATH=/b", "PATH=/c**"),
                run(lines, last, mark(), start, mark(), end, mark()));
        // With no fallback set, a failed search leaves nothing to mark and the file unchanged.
        assertEquals(lines, run(lines, search("none"), mark()));
    }

    /** Appends "*" to each line found. */
    static AddLine mark() {
        AddLine a = new AddLine();
        a.setLocation(AddLine.CURRENT);
        a.setAddOption(AddLine.TEXT);
        a.setTextLines(new String[] {"*"});
        return a;
    }
}
