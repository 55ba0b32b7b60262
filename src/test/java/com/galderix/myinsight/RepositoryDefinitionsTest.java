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

    @Test
    void loadsSampleDataAndQueriesIt(@TempDir Path dir) throws Exception {
        Path data = dir.resolve("sample.txt");
        Files.writeString(data, String.join("\n",
                "folder /MyInsight/Sample",
                "object dm_document /MyInsight/Sample",
                "  object_name = Sales 2024",
                "  keywords = sales",
                "  keywords = yearly",
                "  content = total: 42\\n"));
        Run r = Run.main("standin.WebtopShell", String.join("\n",
                "load " + data,
                "dql select object_name, keywords, r_content_size from dm_document"
                        + " where folder('/MyInsight', descend) and any keywords = 'yearly'",
                "dql select object_name from dm_folder where folder('/MyInsight') order by 1",
                "quit"), Map.of());
        assertEquals(0, r.rc, r.err);
        assertTrue(r.out.contains("loaded " + data), r.out);
        assertTrue(r.out.contains("Sales 2024 | sales,yearly | 10\n(1 row)"), r.out);
        assertTrue(r.out.contains("object_name\nSample\n"), r.out);
    }
}
