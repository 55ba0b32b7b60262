package com.galderix.myinsight.tbo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import testsupport.Run;

/** The report category and schedule TBOs: their save and link rules in the repository, and their mains. */
class ReportTboTest {

    @Test
    void categoryAndScheduleRulesAct(@TempDir Path dir) throws Exception {
        Path data = dir.resolve("categories.txt");
        Files.writeString(data, String.join("\n",
                "acl sales_acl dm_dbo dm_world=3",
                "object my_report_category /MyInsight/Categories",
                "  object_name = Sales",
                "update /MyInsight/Categories/Sales",
                "  acl_name = sales_acl",
                "object my_report_category /MyInsight/Categories/Sales",
                "  object_name = Q1",
                "object my_report_category /Temp",
                "  object_name = Loose",
                "object my_report_schedule /MyInsight/Schedules",
                "  object_name = Nightly",
                "link /MyInsight/Categories/Sales/Q1 /MyInsight/Categories",
                "link /MyInsight/Categories/Sales/Q1 /Temp"));
        // Loads the file, then queries. The category query filters on r_object_type, so subtypes
        // are left out, and it sorts by name.
        Run r = Run.main("standin.WebtopShell", String.join("\n",
                "load " + data,
                "dql select object_name, acl_name, r_folder_path from my_report_category"
                        + " where r_object_type = 'my_report_category' order by 1",
                "dql select acl_name from my_report_schedule",
                "quit"), Map.of());
        assertTrue(r.out.contains("error: " + data + ":13: A report category can only be linked into a report"
                + " category folder"), r.out);
        // Q1 was created under Sales after Sales got sales_acl and carries that ACL. Its first
        // link into /MyInsight/Categories added a second path. Loose, created in /Temp, keeps the
        // category type's default ACL name.
        assertTrue(r.out.contains(String.join("\n",
                "Loose | my_report_category_acl | /Temp/Loose",
                "Q1 | sales_acl | /MyInsight/Categories/Sales/Q1,/MyInsight/Categories/Q1",
                "Sales | sales_acl | /MyInsight/Categories/Sales")), r.out);
        // A schedule created with no ACL gets its own type's default ACL name.
        assertTrue(r.out.contains("acl_name\nmy_report_schedule_acl\n(1 row)"), r.out);
    }

    @Test
    void mainsPrintTitleAndVersionFromTheManifest(@TempDir Path dir) throws Exception {
        Manifest mf = new Manifest();
        mf.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
        mf.getMainAttributes().put(Attributes.Name.IMPLEMENTATION_TITLE, "MyInsight");
        mf.getMainAttributes().put(Attributes.Name.IMPLEMENTATION_VERSION, "1.0.0");
        Path jar = dir.resolve("tbo.jar");
        // The folder or jar the test classes were loaded from, where the compiled class files are
        // read.
        Path classes = Path.of(MyReportCategory.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        // The jar holds only the two class files and the manifest; the version and title asserted
        // below come from it.
        try (JarOutputStream out = new JarOutputStream(Files.newOutputStream(jar), mf)) {
            for (String name : List.of("MyReportCategory.class", "MyReportSchedule.class")) {
                out.putNextEntry(new JarEntry("com/galderix/myinsight/tbo/" + name));
                out.write(Files.readAllBytes(classes.resolve("com/galderix/myinsight/tbo/" + name)));
            }
        }
        // The jar comes first, so the two classes load from it rather than from the test class
        // path.
        String cp = jar + File.pathSeparator + System.getProperty("java.class.path");
        // "-version" prints the version alone, "-TITLE" prints the title alone, and no argument
        // prints both lines.
        assertEquals("1.0.0", java(cp, "com.galderix.myinsight.tbo.MyReportCategory", "-version"));
        assertEquals("MyInsight", java(cp, "com.galderix.myinsight.tbo.MyReportSchedule", "-TITLE"));
        assertEquals("Title: MyInsight\nVersion: 1.0.0\n",
                java(cp, "com.galderix.myinsight.tbo.MyReportSchedule").replace("\r", ""));
    }

    /**
     * Starts a JVM from the running java.home and merges stderr into the output. It fails the test
     * on a non-zero exit, showing the output, and otherwise returns the output.
     */
    private static String java(String cp, String main, String... args) throws Exception {
        List<String> cmd = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", cp, main));
        cmd.addAll(List.of(args));
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes());
        assertEquals(0, p.waitFor(), out);
        return out;
    }
}
