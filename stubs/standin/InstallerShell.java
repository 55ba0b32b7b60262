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

    /** The service managers that the {@code service} commands loaded. */
    static final java.util.List<com.installshield.wizard.service.ServiceManagerImpl> SERVICE_MANAGERS = new java.util.ArrayList<>();

    public static void main(String[] args) throws Exception {
        // the host installs the archive: URL handlers before it loads any services
        java.net.URL.setURLStreamHandlerFactory(new com.installshield.boot.streamhandler.ISMPURLStreamHandlerFactory());
        // when the installer exits its services shut down (implementors clean up), then its temp files go
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            SERVICE_MANAGERS.forEach(com.installshield.wizard.service.ServiceManagerImpl::shutdownServices);
            com.installshield.util.FileUtils.deleteTempFiles();
        }));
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
        // Only install is run here, and no command calls the action's uninstall. InstallAnywhere
        // calls uninstall with an UninstallerProxy when the product is removed.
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
        // words; "double quotes" keep spaces, "" is an empty word
        java.util.List<String> words = new java.util.ArrayList<>();
        java.util.regex.Matcher w = java.util.regex.Pattern.compile("\"([^\"]*)\"|(\\S+)").matcher(rest);
        while (w.find()) {
            words.add(w.group(1) != null ? w.group(1) : w.group(2));
        }
        if (words.size() < 3) {
            System.out.println("use: service <home> <ServiceInterface> <method> [args ...]");
            return;
        }
        com.installshield.wizard.service.ServiceManagerImpl sm = (com.installshield.wizard.service.ServiceManagerImpl)
                com.installshield.wizard.service.ServiceManagerLoader.loadServiceManager(words.get(0));
        sm.setDebugLog(new com.zerog.interfaces.util.DebugLog() {
            private String context;
            public String getLoggingContext() { return context; }
            public void setLoggingContext(String c) { context = c; }
            public void error(String m) { System.out.println("log error: " + m); }
            public void info(String m) { System.out.println("log info: " + m); }
            public void trace(String m) { }
            public void debug(String m) { }
        });
        SERVICE_MANAGERS.add(sm);

        // the interface: a service name of services.xml, or its last part
        String intf = words.get(1);
        java.util.Enumeration defs = sm.getServicesDefinition() != null ? sm.getServicesDefinition().services()
                : java.util.Collections.emptyEnumeration();
        while (defs.hasMoreElements()) {
            String name = ((com.installshield.wizard.service.ServiceDef) defs.nextElement()).getName();
            if (name.endsWith("." + intf)) {
                intf = name;
            }
        }
        Class<?> type = Class.forName(intf);
        Object svc = sm.getService(type);
        if (svc == null) {
            System.out.println("service not available: " + intf);
            try {
                sm.getServices().getService(intf);
            } catch (com.installshield.wizard.service.ServiceException se) {
                System.out.println("service error " + se.getErrorCode() + ": "
                        + com.installshield.wizard.service.ServiceException.getErrorMsg(se.getErrorCode())
                        + (se.getMessage() != null ? ": " + se.getMessage() : ""));
            }
            return;
        }

        // the method with as many parameters as arguments whose arguments convert
        java.util.List<String> args = words.subList(3, words.size());
        java.lang.reflect.Method method = null;
        Object[] values = null;
        for (java.lang.reflect.Method m : type.getMethods()) {
            if (!m.getName().equals(words.get(2)) || m.getParameterCount() != args.size()) {
                continue;
            }
            try {
                Object[] v = new Object[args.size()];
                for (int i = 0; i < v.length; i++) {
                    Class<?> t = m.getParameterTypes()[i];
                    String a = args.get(i);
                    if (a.equals("null") && !t.isPrimitive()) v[i] = null;
                    else if (t == String.class) v[i] = a;
                    else if (t == int.class) v[i] = Integer.valueOf(a);
                    else if (t == long.class) v[i] = Long.valueOf(a);
                    else if (t == boolean.class) v[i] = Boolean.valueOf(a);
                    else if (t == char.class) v[i] = a.charAt(0);
                    else if (t == byte[].class) v[i] = a.getBytes("UTF-8");
                    else if (t == String[].class) v[i] = a.isEmpty() ? new String[0] : a.split(",", -1);
                    else if (t == java.util.Properties.class) {
                        java.util.Properties p = new java.util.Properties();
                        for (String kv : a.isEmpty() ? new String[0] : a.split(",")) {
                            p.setProperty(kv.substring(0, kv.indexOf('=')), kv.substring(kv.indexOf('=') + 1));
                        }
                        v[i] = p;
                    } else {
                        // a request bean: its (String, String[]) constructor takes the first word and the rest
                        String[] cmd = a.trim().split("\\s+");
                        v[i] = t.getConstructor(String.class, String[].class)
                                .newInstance(cmd[0], java.util.Arrays.copyOfRange(cmd, 1, cmd.length));
                    }
                }
                method = m;
                values = v;
                break;
            } catch (Exception notThisOne) {
                // try the next overload
            }
        }
        if (method == null) {
            System.out.println("no method " + words.get(2) + " of " + intf + " takes these " + args.size() + " argument(s)");
            return;
        }

        Object result;
        try {
            result = method.invoke(svc, values);
        } catch (java.lang.reflect.InvocationTargetException e) {
            if (e.getTargetException() instanceof com.installshield.wizard.service.ServiceException) {
                com.installshield.wizard.service.ServiceException se = (com.installshield.wizard.service.ServiceException) e.getTargetException();
                System.out.println("service error " + se.getErrorCode() + ": "
                        + com.installshield.wizard.service.ServiceException.getErrorMsg(se.getErrorCode())
                        + (se.getMessage() != null ? ": " + se.getMessage() : ""));
                return;
            }
            throw (Exception) e.getTargetException();
        }

        // the result; arrays, enumerations and properties one item a line
        if (method.getReturnType() == void.class) {
            System.out.println("ok");
        } else if (result instanceof Object[] || result instanceof java.util.Enumeration || result instanceof java.util.Properties) {
            java.util.List<Object> items = new java.util.ArrayList<>();
            if (result instanceof java.util.Properties) {
                new java.util.TreeMap<>((java.util.Properties) result).forEach((k, v) -> items.add(k + "=" + v));
            } else if (result instanceof Object[]) {
                items.addAll(java.util.Arrays.asList((Object[]) result));
            } else {
                items.addAll(java.util.Collections.list((java.util.Enumeration<?>) result));
            }
            System.out.println("result: " + items.size() + " item(s)");
            items.forEach(i -> System.out.println("  " + i));
        } else {
            System.out.println("result: " + result);
        }
        // what a call filled in a request bean
        for (Object v : values) {
            if (v != null && !v.getClass().getName().startsWith("java")) {
                for (java.beans.PropertyDescriptor pd : java.beans.Introspector.getBeanInfo(v.getClass(), Object.class).getPropertyDescriptors()) {
                    Class<?> pt = pd.getPropertyType();
                    if (pd.getReadMethod() != null && !pd.getName().equals("password") && (pt.isPrimitive() || pt == String.class || pt == String[].class)) {
                        Object pv = pd.getReadMethod().invoke(v);
                        System.out.println("  " + pd.getName() + ": " + (pv instanceof String[] ? String.join(" ", (String[]) pv) : pv));
                    }
                }
            }
        }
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
        com.installshield.util.FileUtils.deleteTempFiles();
    }
}
