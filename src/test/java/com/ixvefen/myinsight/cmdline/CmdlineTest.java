/*
 * Opens a session through SessionBuilder against a Docbase created for the test, and checks how a
 * failed login is wrapped. Also builds a small tree of CommandLineArgument objects and checks the
 * syntax and description text they produce.
 */
package com.ixvefen.myinsight.cmdline;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.documentum.fc.client.IDfSession;
import com.galderix.myinsight.common.model.MyInsightBaseException.MyInsightError;
import com.galderix.myinsight.common.model.MyInsightException;
import org.junit.jupiter.api.Test;
import standin.docbase.Docbase;

/** The command-line tool's session opener and argument model. */
class CmdlineTest {

    @Test
    void opensASessionAndRefusesAWrongPassword() throws Exception {
        // Creates the "cmdline" repository with owner and password "secret" for the sessions
        // below.
        Docbase.create("cmdline", "owner", "secret");
        IDfSession session = SessionBuilder.getSession("cmdline", "owner", "secret", null);
        assertEquals("owner", session.getLoginUserName());
        // The failing call also passes "corp" as the last argument. The authentication failure
        // comes back as the cause of an IMPORT_INCOMPLETE MyInsightException.
        MyInsightException e = assertThrows(MyInsightException.class,
                () -> SessionBuilder.getSession("cmdline", "owner", "wrong", "corp"));
        assertEquals(MyInsightError.IMPORT_INCOMPLETE, e.getError());
        assertEquals("Could not open a session on the repository", e.getMessage());
        assertEquals("Authentication failed for user owner with docbase cmdline", e.getCause().getMessage());
    }

    @Test
    void buildsNestedSyntaxAndFullDescription() {
        CommandLineArgument importCmd = new CommandLineArgument("import", "Imports a package", false, false);
        CommandLineArgument repository = new CommandLineArgument("repository", "Repository name", true, false,
                importCmd);
        // verbose has only its last flag set and does not appear in the nested syntax. repository,
        // with its first flag set, shows a <repository> value placeholder.
        new CommandLineArgument("verbose", "More output", false, true, importCmd);
        assertEquals(" -import -repository <repository>", importCmd.getNestedSyntax());
        assertEquals("\t-import\tImports a package", importCmd.getFullDescription());
        // For repository, the description sits on its own line after a line separator with two
        // tabs, whereas import keeps its description on the same line after one tab.
        assertEquals("\t-repository <repository>" + System.lineSeparator() + "\t\tRepository name",
                repository.getFullDescription());
    }
}
