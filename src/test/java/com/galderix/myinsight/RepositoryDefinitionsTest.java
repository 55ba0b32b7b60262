package com.galderix.myinsight;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import testsupport.Run;

/** The Webtop host starts a repository with the product's definitions; data is loaded and queried with DQL. */
class RepositoryDefinitionsTest {

    private static Run shell(String... commands) throws Exception {
        return Run.main("standin.WebtopShell", String.join("\n", commands) + "\nquit\n", Map.of());
    }

    @Test
    void loadsSampleDataAndQueriesIt(@TempDir Path dir) throws Exception {
        Path data = dir.resolve("sample.txt");
        Files.writeString(data, String.join("\n",
                "folder /MyInsight/Categories/Sales my_report_category",
                "object my_report_definition /MyInsight/Categories/Sales",
                "  object_name = Revenue",
                "  variable_names = year",
                "  variable_names = region",
                "  content = select 1\\n",
                "object my_report_schedule /MyInsight/Schedules",
                "  object_name = Monthly revenue",
                "  schedule_active = true"));
        Run r = shell("load " + data,
                "dql select object_name, variable_names, r_content_size from my_report_definition"
                        + " where folder('/MyInsight/Categories', descend) and any variable_names = 'region'",
                "dql select object_name from dm_method where method_verb like 'standin.methods.%' order by 1");
        assertEquals(0, r.rc, r.err);
        assertTrue(r.out.contains("Revenue | year,region | 9\n(1 row)"), r.out);
        assertTrue(r.out.contains("object_name\nmyinsight_run_schedule\nmyinsight_system_info\n(2 rows)"), r.out);
    }
}
