// Stand-in for the Documentum Webtop host (application server + Webtop + Content Server): a console program that
// starts an in-memory repository for a docbase, loads the product's repository definitions, logs in a user, then
// reads commands, one a line, from standard input and prints what the host would show.
package standin;

import com.documentum.fc.client.DfClient;
import com.documentum.fc.client.DfQuery;
import com.documentum.fc.client.IDfCollection;
import com.documentum.fc.client.IDfQuery;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfSessionManager;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.DfLoginInfo;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import standin.docbase.DefinitionLoader;
import standin.docbase.Docbase;

/**
 * Usage: {@code java standin.WebtopShell [-docbase <name>] [-user <name>] [-password <pw>]}; the user is the
 * docbase owner. Commands: {@code dql <query>}, {@code load <file>}, {@code quit}.
 */
public class WebtopShell {
    /** The product's repository definitions on the class path. */
    public static final String DEFINITIONS = "myinsight-repository.txt";

    protected final PrintStream out;
    protected final Docbase docbase;
    protected final IDfSessionManager sessionManager;
    protected final IDfSession session;

    protected WebtopShell(String docbaseName, String user, String password, PrintStream out) throws DfException {
        this.out = out;
        this.docbase = Docbase.create(docbaseName, user, password);
        this.sessionManager = DfClient.getLocalClient().newSessionManager();
        sessionManager.setIdentity(docbaseName, new DfLoginInfo(user, password));
        this.session = sessionManager.getSession(docbaseName);
        new DefinitionLoader(docbase, session).loadResource(DEFINITIONS);
    }

    public static void main(String[] args) throws Exception {
        String docbaseName = "myinsight";
        String user = "dmadmin";
        String password = "dmadmin";
        for (int i = 0; i + 1 < args.length; i += 2) {
            switch (args[i]) {
                case "-docbase":
                    docbaseName = args[i + 1];
                    break;
                case "-user":
                    user = args[i + 1];
                    break;
                case "-password":
                    password = args[i + 1];
                    break;
                default:
                    System.err.println("Unknown option " + args[i]);
                    System.exit(2);
            }
        }
        WebtopShell shell;
        try {
            shell = new WebtopShell(docbaseName, user, password, System.out);
        } catch (DfException e) {
            System.err.println("Cannot start the repository: " + e.getMessage());
            System.exit(2);
            return;
        }
        System.out.println("Docbase " + docbaseName + " started with the MyInsight definitions; logged in as " + user);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            int sp = line.indexOf(' ');
            String command = sp < 0 ? line : line.substring(0, sp);
            String rest = sp < 0 ? "" : line.substring(sp + 1).trim();
            if (!shell.dispatch(command, rest)) {
                break;
            }
        }
    }

    /** Runs one command; false ends the shell. Each command is a method of its own. */
    protected boolean dispatch(String command, String rest) {
        try {
            switch (command) {
                case "dql":
                    dql(rest);
                    break;
                case "load":
                    load(rest);
                    break;
                case "quit":
                    return false;
                default:
                    out.println("error: unknown command " + command);
                    break;
            }
        } catch (DfException | RuntimeException e) {
            out.println("error: " + e.getMessage());
        }
        return true;
    }

    /** dql &lt;query&gt;: prints the column names, then one line a row (repeating values joined by ','). */
    protected void dql(String query) throws DfException {
        IDfCollection c = new DfQuery(query).execute(session, IDfQuery.DF_READ_QUERY);
        try {
            StringBuilder head = new StringBuilder();
            for (int i = 0; i < c.getAttrCount(); i++) {
                head.append(i > 0 ? " | " : "").append(c.getAttr(i).getName());
            }
            out.println(head);
            int rows = 0;
            while (c.next()) {
                StringBuilder row = new StringBuilder();
                for (int i = 0; i < c.getAttrCount(); i++) {
                    row.append(i > 0 ? " | " : "").append(c.getAllRepeatingStrings(c.getAttr(i).getName(), ","));
                }
                out.println(row);
                rows++;
            }
            out.println("(" + rows + " row" + (rows == 1 ? "" : "s") + ")");
        } finally {
            c.close();
        }
    }

    /** load &lt;file&gt;: loads definitions or sample data (the format of DefinitionLoader) as the logged-in user. */
    protected void load(String file) throws DfException {
        new DefinitionLoader(docbase, session).loadFile(Path.of(file));
        out.println("loaded " + file);
    }
}
