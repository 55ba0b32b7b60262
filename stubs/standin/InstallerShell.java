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
        java.util.List<String> words = new java.util.ArrayList<>();
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?:[^\\s\"]+|\"[^\"]*\")+").matcher(rest);
        while (m.find()) {
            words.add(m.group());
        }
        if (words.size() < 2) {
            System.out.println("usage: ascii <file> <Bean> [prop=value ...] [; <Bean> ...]");
            return;
        }
        // each bean is made from its name; its properties are set through its BeanInfo
        java.util.List<com.installshield.wizardx.ascii.Update> updates = new java.util.ArrayList<>();
        com.installshield.wizardx.ascii.Update bean = null;
        for (String word : words.subList(1, words.size())) {
            if (word.equals(";")) {
                bean = null;
                continue;
            }
            word = word.replace("\"", "");
            if (bean == null) {
                String name = word.contains(".") ? word : "com.installshield.wizardx.ascii." + word;
                bean = (com.installshield.wizardx.ascii.Update) Class.forName(name).getDeclaredConstructor().newInstance();
                updates.add(bean);
                continue;
            }
            int eq = word.indexOf('=');
            String prop = eq < 0 ? word : word.substring(0, eq);
            String value = eq < 0 ? "" : word.substring(eq + 1);
            java.beans.PropertyDescriptor pd = null;
            for (java.beans.PropertyDescriptor d
                    : com.installshield.beans.ISIntrospector.getBeanInfo(bean.getClass()).getPropertyDescriptors()) {
                if (d.getName().equals(prop) && d.getWriteMethod() != null) {
                    pd = d;
                }
            }
            if (pd == null) {
                throw new IllegalArgumentException("no property " + prop + " in " + bean.getClass().getSimpleName());
            }
            Object v = value;
            if (pd.getPropertyType() == String[].class) { // a repeated property adds a line
                String[] had = (String[]) pd.getReadMethod().invoke(bean);
                String[] now = java.util.Arrays.copyOf(had, had.length + 1);
                now[had.length] = value;
                v = now;
            } else if (pd.getPropertyType() == int.class) { // a number or the name of the bean's constant
                v = value.matches("-?\\d+") ? Integer.valueOf(value) : bean.getClass().getField(value).get(null);
            } else if (pd.getPropertyType() == boolean.class) {
                v = Boolean.valueOf(value);
            }
            pd.getWriteMethod().invoke(bean, v);
        }
        // the file service, loaded from the built classes as the installer loads it from its home
        try {
            java.net.URL.setURLStreamHandlerFactory(new com.installshield.boot.streamhandler.ISMPURLStreamHandlerFactory());
        } catch (Error alreadySet) {
            // installed by an earlier command
        }
        String home = new java.io.File(com.installshield.wizard.service.ServiceManagerLoader.class
                .getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
        com.installshield.wizard.service.ServiceManagerImpl sm = (com.installshield.wizard.service.ServiceManagerImpl)
                com.installshield.wizard.service.ServiceManagerLoader.loadServiceManager(home);
        com.installshield.wizard.service.file.FileService fs = (com.installshield.wizard.service.file.FileService)
                sm.getService(com.installshield.wizard.service.file.FileService.class);
        if (fs == null) {
            System.out.println("error: no file service in " + home);
            return;
        }
        com.installshield.wizardx.ascii.AsciiFileUpdateSupport support = new com.installshield.wizardx.ascii.AsciiFileUpdateSupport();
        support.setFileName(words.get(0));
        support.setFileService(fs);
        support.setUpdates(updates.toArray(new com.installshield.wizardx.ascii.Update[0]));
        support.setResolver(new com.zerog.ia.api.pub.InstallerProxy(VARIABLES, System.out::println)::substitute);
        support.setLog((source, type, message) -> System.out.println(type + ": " + message));
        String file = support.resolveString(words.get(0));
        if (support.execute()) {
            System.out.println("file written: " + file);
            for (String line : fs.readAsciiFile(file)) {
                System.out.println("| " + line);
            }
        } else {
            System.out.println("file not changed: " + file);
        }
        sm.shutdownServices();
    }
}
