/*
 * Stand-in for the InstallAnywhere host: a console program that does the installer's part for this tree's
 * custom code actions, InstallShield services and ASCII-file-update beans. It reads one command a line from
 * standard input and prints what the installer would show.
 */
package standin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.LinkedHashMap;
import java.util.Map;

public class InstallerShell {

    /** The installer variables set with {@code var name=value}. */
    public static final Map<String, String> VARIABLES = new LinkedHashMap<>();

    public static void main(String[] args) throws Exception {
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            int sp = line.indexOf(' ');
            String cmd = sp < 0 ? line : line.substring(0, sp);
            String rest = sp < 0 ? "" : line.substring(sp + 1).trim();
            System.out.println("> " + line);
            try {
                switch (cmd) {
                    case "var":
                        int eq = rest.indexOf('=');
                        VARIABLES.put(rest.substring(0, eq).trim(), rest.substring(eq + 1));
                        break;
                    case "action":
                        action(rest);
                        break;
                    case "service":
                        service(rest);
                        break;
                    case "ascii":
                        ascii(rest);
                        break;
                    case "quit":
                        return;
                    default:
                        System.out.println("unknown command: " + cmd);
                }
            } catch (Exception e) {
                System.out.println("error: " + e);
            }
        }
    }

    /** {@code action <className>}: runs a custom code action's install with the variables. */
    static void action(String rest) throws Exception {
        Object loaded = Class.forName(rest).getDeclaredConstructor().newInstance();
        if (!(loaded instanceof com.zerog.ia.api.pub.CustomCodeAction)) {
            System.out.println("not a custom code action: " + rest);
            return;
        }
        com.zerog.ia.api.pub.CustomCodeAction action = (com.zerog.ia.api.pub.CustomCodeAction) loaded;
        System.out.println("action: " + action.getInstallStatusMessage());
        action.install(new com.zerog.ia.api.pub.InstallerProxy(VARIABLES, System.out::println));
        System.out.println("action ended: " + rest);
    }

    /** {@code service <home> <ServiceInterface> <method> [args ...]}: calls one method of a service. */
    static void service(String rest) throws Exception {
        System.out.println("service: not available yet");
    }

    /** {@code ascii <file> <Bean> [prop=value ...] [; <Bean> ...]}: runs ASCII-file-update beans on a file. */
    static void ascii(String rest) throws Exception {
        System.out.println("ascii: not available yet");
    }
}
