/*
 * Runs the WAR packing action twice in one installer shell script and checks the outcome of each
 * run. The first run packs a three-file folder tree into the WAR named by WAR_FILE. That archive
 * must hold exactly those entries, all stored without compression, with web.xml stamped at packing
 * time and the other entries keeping their file times. The second run points WAR_SOURCE_DIR at a
 * folder that was never created, and the output must end with an error and an aborted
 * installation.
 */
package com.galderix.install.common.action;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import testsupport.Run;

class WAPackWARTest {

    private static final String ACTION = "action com.galderix.install.common.action.WAPackWAR\n";
    /**
     * A fixed past time given to every source file, so that an entry which keeps its file time can
     * be told apart from one stamped at packing time.
     */
    private static final long OLD = 981173106000L; // 2001-02-03

    @Test
    void packsTheFolderTreeIntoAStoredWarAndReportsAMissingFolder(@TempDir Path tmp) throws Exception {
        Path app = tmp.resolve("app");
        Files.createDirectories(app.resolve("WEB-INF/lib"));
        Files.writeString(app.resolve("WEB-INF/web.xml"), "<web-app/>");
        Files.writeString(app.resolve("WEB-INF/lib/x.txt"), "x".repeat(3000));
        Files.writeString(app.resolve("index.jsp"), "hi");
        for (String f : new String[] {"WEB-INF/web.xml", "WEB-INF/lib/x.txt", "index.jsp"}) {
            Files.setLastModifiedTime(app.resolve(f), FileTime.fromMillis(OLD));
        }
        long start = System.currentTimeMillis();
        // $OUT$ in WAR_FILE is resolved from the OUT variable, giving tmp/webapps/my.war.
        // Redefining WAR_SOURCE_DIR before the second ACTION is what makes that run fail.
        Run r = Run.main("standin.InstallerShell", "var OUT=" + tmp + "\nvar WAR_SOURCE_DIR=" + app
                + "\nvar WAR_FILE=$OUT$/webapps/my.war\n" + ACTION
                + "var WAR_SOURCE_DIR=" + tmp.resolve("none") + "\n" + ACTION, Map.of());
        Path war = tmp.resolve("webapps/my.war");
        assertTrue(r.out.contains("status: Packing web application files\nuninstall removes: " + war), r.out);
        assertTrue(r.out.contains("progress: 100%\naction ended"), r.out);
        Map<String, ZipEntry> entries = new HashMap<>();
        try (ZipFile zip = new ZipFile(war.toFile())) {
            zip.stream().forEach(e -> entries.put(e.getName(), e));
        }
        assertEquals(Set.of("WEB-INF/web.xml", "WEB-INF/lib/x.txt", "index.jsp"), entries.keySet());
        entries.values().forEach(e -> assertEquals(ZipEntry.STORED, e.getMethod(), e.getName()));
        // The 2000 ms margins here and below allow for zip entry times, which are stored to
        // two-second precision.
        assertTrue(entries.get("WEB-INF/web.xml").getTime() >= start - 2000, "web.xml gets the current time");
        assertTrue(Math.abs(entries.get("index.jsp").getTime() - OLD) < 2000, "others keep theirs");
        assertTrue(r.out.endsWith("error: Packing WAR failed: java.io.IOException: Web application folder does not exist\n"
                + "installation aborted\naction ended: com.galderix.install.common.action.WAPackWAR\n"), r.out);
    }
}
