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
import com.documentum.web.common.ArgumentList;
import com.documentum.web.form.Control;
import com.documentum.web.form.Form;
import com.documentum.web.form.control.Button;
import com.documentum.web.form.control.TreeNode;
import com.documentum.web.formext.action.ActionService;
import com.documentum.web.formext.component.Component;
import com.documentum.web.formext.config.ConfigService;
import com.documentum.web.formext.config.Context;
import com.documentum.web.formext.config.IConfigElement;
import com.documentum.web.formext.session.SessionManagerHttpBinding;
import com.documentum.services.subscriptions.Subscriptions;
import com.documentum.webcomponent.library.create.NewContainer;
import com.documentum.webcomponent.library.subscription.SubscriptionsHttpBinding;
import com.documentum.webtop.control.WebTopBrowserTree;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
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
                case "open":
                case "set":
                case "fire":
                case "tree":
                case "show":
                case "action":
                    wdk(command, rest);
                    break;
                case "tag":
                    tag(rest);
                    break;
                case "wait":
                    waitForBackgroundWork();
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

    /** wait: waits (up to a minute) until the work the screens started in background threads has ended. */
    protected void waitForBackgroundWork() {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t != Thread.currentThread() && !t.isDaemon() && t.getThreadGroup() == Thread.currentThread().getThreadGroup()) {
                try {
                    t.join(60000);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
        out.println("background work done");
    }

    // ---- WDK commands: open, set, fire, tree, show (the Webtop side of the host) ----

    /** Runs a WDK command with the logged-in user's session manager bound as the HTTP session's. */
    protected void wdk(String command, String rest) {
        SessionManagerHttpBinding.bind(sessionManager, docbase.getName());
        SubscriptionsHttpBinding.bind(new Subscriptions(sessionManager));
        List<String> words = rest.isEmpty() ? List.of() : Arrays.asList(rest.split("\\s+"));
        try {
            switch (command) {
                case "open":
                    open(words);
                    break;
                case "set":
                    set(words);
                    break;
                case "fire":
                    fire(words);
                    break;
                case "tree":
                    tree(rest);
                    break;
                case "action":
                    action(words);
                    break;
                default:
                    show();
                    break;
            }
        } catch (Exception e) {
            printHostOutput();
            Throwable cause = e;
            while (cause.getCause() != null && cause.getMessage() == null) {
                cause = cause.getCause();
            }
            out.println("error: " + cause.getMessage());
        }
    }

    /** The browser tree that `tree` shows (made at the first `tree` of a configured node). */
    private WebTopBrowserTree browserTree;
    private final Map<String, TreeNode> treeNodes = new HashMap<String, TreeNode>();

    /** open <componentId> [name=value ...]: the component from its definition, initialised with the arguments. */
    private void open(List<String> words) {
        ArgumentList args = new ArgumentList();
        for (String w : words.subList(1, words.size())) {
            addArg(args, w);
        }
        Component.open(words.get(0), args, new Context());
        printHostOutput();
        show();
    }

    /** set <control> <value>: sets a control of the current form to a value. */
    private void set(List<String> words) {
        Control control = findControl(words.get(0));
        if (control == null) {
            throw new IllegalArgumentException("no control " + words.get(0));
        }
        String value = String.join(" ", words.subList(1, words.size()));
        try {
            try {
                control.getClass().getMethod("setValue", String.class).invoke(control, value);
            } catch (NoSuchMethodException e) {
                control.getClass().getMethod("setValue", boolean.class).invoke(control, Boolean.parseBoolean(value));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("cannot set " + words.get(0) + ": " + e);
        }
        out.println(words.get(0) + " = " + control.describe());
    }

    /**
     * fire <handler> [<control>] [name=value ...]: calls the handler of the current form as the page would: with the
     * control (the form itself for an event no control posts, as a page's timer does) and the arguments, the
     * arguments only, the first argument's value, or nothing. In an argument's value %20 stands for a space.
     */
    private void fire(List<String> words) throws Exception {
        Component c = formWithHandler(words.get(0));
        String controlName = null;
        Control control = null;
        ArgumentList args = new ArgumentList();
        String firstValue = null;
        for (String w : words.subList(1, words.size())) {
            if (w.indexOf('=') < 0 && controlName == null) {
                controlName = w;
                control = findControl(w);
            } else {
                String arg = w.replace("%20", " ");
                addArg(args, arg);
                firstValue = firstValue == null ? arg.substring(arg.indexOf('=') + 1) : firstValue;
            }
        }
        Object target = c;
        Method handler = findHandler(c, c.getClass(), words.get(0), controlName != null);
        if (handler == null && control != null) {
            // an event the control handles itself (e.g. a link inside an attribute value control)
            target = control;
            handler = findHandler(c, control.getClass(), words.get(0), true);
        }
        if (handler == null) {
            throw new IllegalArgumentException("no handler " + words.get(0) + " on " + c.getComponentId());
        }
        if (handler.getParameterCount() == 2) {
            Class<?> type = handler.getParameterTypes()[0];
            if (target != c) {
                control = c.getControl(controlName + "_" + type.getSimpleName().toLowerCase(), type);
            } else if (control == null && controlName != null) {
                control = c.getControl(controlName, type); // made as the page's tag would
            } else if (control != null && !type.isInstance(control)) {
                throw new IllegalArgumentException(words.get(0) + " takes a " + type.getSimpleName() + ", not " + controlName);
            }
        }
        Class<?>[] p = handler.getParameterTypes();
        if (!args.names().isEmpty()) {
            Map<String, String> posted = new LinkedHashMap<String, String>();
            for (String name : args.names()) {
                posted.put(name, args.get(name));
            }
            c.postRequest(posted);
        }
        if (control instanceof Button) {
            c.validate(); // a button posts the form: its required controls are checked first
        }
        try {
            handler.invoke(target, p.length == 2 ? new Object[] {control == null ? c : control, args}
                    : p.length == 0 ? new Object[0] : new Object[] {p[0] == String.class ? firstValue : args});
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
        }
        printHostOutput();
        show();
    }

    /**
     * A public handler with (control, ArgumentList) when a control is named, (form, ArgumentList) when none is,
     * (ArgumentList), (String) or ().
     */
    private static Method findHandler(Component form, Class<?> cls, String name, boolean withControl) {
        Method handler = null;
        for (Method m : cls.getMethods()) {
            Class<?>[] p = m.getParameterTypes();
            if (m.getName().equals(name) && (p.length == 2 && p[1] == ArgumentList.class
                    && (withControl ? Control.class.isAssignableFrom(p[0]) : p[0].isInstance(form))
                    || p.length == 1 && (p[0] == ArgumentList.class || p[0] == String.class) || p.length == 0)) {
                handler = handler == null || handler.getParameterCount() < p.length ? m : handler;
            }
        }
        return handler;
    }

    /**
     * tree <nodeId>: a configured tree node (<node id>) is made at the top of the browser tree; any other id expands
     * that node of the tree. Prints the node's children.
     */
    private void tree(String nodeId) throws Exception {
        TreeNode node = treeNodes.get(nodeId);
        if (node == null) {
            IConfigElement config = ConfigService.getConfigLookup().lookupElement("node[id=" + nodeId + "]", new Context());
            if (config == null) {
                throw new IllegalArgumentException("no tree node " + nodeId);
            }
            browserTree = browserTree == null ? new WebTopBrowserTree() : browserTree;
            try {
                node = (TreeNode) Class.forName(config.getChildValue("class"))
                        .getConstructor(WebTopBrowserTree.class, String.class, String.class, String.class, String.class, TreeNode.class)
                        .newInstance(browserTree, nodeId, config.getChildValue("icon"), config.getChildValue("label"),
                                SessionManagerHttpBinding.getCurrentDocbase(), null);
            } catch (InvocationTargetException e) {
                throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
            }
        } else {
            node.getData();
        }
        out.println(node.getLabel() + " (" + node.getId() + ")");
        for (Iterator<TreeNode> it = node.getChildren(); it.hasNext();) {
            TreeNode child = it.next();
            treeNodes.put(child.getId(), child);
            out.println("  " + child.getLabel() + " (" + child.getId() + ")" + " " + child.getIcon()
                    + (child.mayHaveChildren() ? " +" : ""));
        }
        treeNodes.put(node.getId(), node);
    }

    /**
     * action <actionId> [name=value ...]: runs an action as a page's action control would, from the current component
     * (or a bare page when none is open): its preconditions, then its execution class.
     */
    private void action(List<String> words) {
        ArgumentList args = new ArgumentList();
        for (String w : words.subList(1, words.size())) {
            addArg(args, w);
        }
        Component c = Component.current() == null ? new Component() : Component.current();
        ActionService.execute(words.get(0), args, c.getContext(), c, null);
        printHostOutput();
    }

    /** show: the current form's controls with their values and grid rows, and its context (then its contained ones). */
    private void show() {
        for (Component c : forms()) {
            c.onRender();
            out.println("component " + c.getComponentId() + " (" + c.getClass().getName() + ")");
            for (Map.Entry<String, Control> e : c.controls().entrySet()) {
                Control control = e.getValue();
                out.println("  " + e.getKey() + " [" + control.getClass().getSimpleName() + "]"
                        + (control.isVisible() ? "" : " hidden") + ": " + control.describe());
            }
            out.println("  context: " + c.getContext());
        }
    }

    /** The current component, then the components a container holds (their controls share its page). */
    private static List<Component> forms() {
        List<Component> forms = new ArrayList<Component>();
        forms.add(currentComponent());
        if (currentComponent() instanceof NewContainer) {
            forms.addAll(((NewContainer) currentComponent()).getContainedComponents());
        }
        return forms;
    }

    /** The form whose class has the handler: the current one, else a component it contains. */
    private static Component formWithHandler(String handler) {
        for (Component f : forms()) {
            for (Method m : f.getClass().getMethods()) {
                if (m.getName().equals(handler)) {
                    return f;
                }
            }
        }
        return currentComponent();
    }

    /** The named control of the current form or of a component it contains. */
    private static Control findControl(String name) {
        for (Component f : forms()) {
            if (f.getControl(name) != null) {
                return f.getControl(name);
            }
        }
        return null;
    }

    private static Component currentComponent() {
        if (Component.current() == null) {
            throw new IllegalStateException("no component open");
        }
        return Component.current();
    }

    private static void addArg(ArgumentList args, String word) {
        int eq = word.indexOf('=');
        if (eq < 0) {
            throw new IllegalArgumentException("not name=value: " + word);
        }
        args.add(word.substring(0, eq), word.substring(eq + 1));
    }

    // ---- tag: renders one tag of the product's TLD in the current form ----

    /** The product's tag library on the class path. */
    public static final String TLD = "myinsight/tlds/myinsight.tld";

    /**
     * tag &lt;tagName&gt; [attr=value ...]: makes the tag the TLD names, sets its attributes as the JSP page would
     * (an attribute the TLD does not declare, or a required one left out, is an error), runs it in the current form and
     * prints the HTML it writes.
     */
    protected void tag(String rest) {
        SessionManagerHttpBinding.bind(sessionManager, docbase.getName());
        List<String> words = rest.isEmpty() ? List.of() : Arrays.asList(rest.split("\\s+"));
        if (words.isEmpty()) {
            throw new IllegalArgumentException("tag needs a tag name");
        }
        try {
            currentComponent();
            org.w3c.dom.Element tagDef = null;
            try (java.io.InputStream in = WebtopShell.class.getClassLoader().getResourceAsStream(TLD)) {
                org.w3c.dom.NodeList tags = javax.xml.parsers.DocumentBuilderFactory.newInstance().newDocumentBuilder()
                        .parse(in).getElementsByTagName("tag");
                for (int i = 0; i < tags.getLength() && tagDef == null; i++) {
                    org.w3c.dom.Element t = (org.w3c.dom.Element) tags.item(i);
                    tagDef = words.get(0).equals(tldChild(t, "name")) ? t : null;
                }
            }
            if (tagDef == null) {
                throw new IllegalArgumentException("no tag " + words.get(0) + " in " + TLD);
            }
            List<String> declared = new java.util.ArrayList<String>();
            org.w3c.dom.NodeList attrs = tagDef.getElementsByTagName("attribute");
            for (int i = 0; i < attrs.getLength(); i++) {
                org.w3c.dom.Element attr = (org.w3c.dom.Element) attrs.item(i);
                String name = tldChild(attr, "name");
                declared.add(name);
                if ("true".equals(tldChild(attr, "required")) && !(" " + rest).contains(" " + name + "=")) {
                    throw new IllegalArgumentException("attribute " + name + " is mandatory for tag " + words.get(0));
                }
            }
            javax.servlet.jsp.tagext.Tag tag = (javax.servlet.jsp.tagext.Tag) Class.forName(tldChild(tagDef, "tag-class"))
                    .getDeclaredConstructor().newInstance();
            standin.jsp.ShellPageContext page = standin.jsp.ShellPageContext.get();
            tag.setPageContext(page);
            for (String w : words.subList(1, words.size())) {
                int eq = w.indexOf('=');
                String name = eq < 0 ? w : w.substring(0, eq);
                if (eq < 0 || !declared.contains(name)) {
                    throw new IllegalArgumentException("tag " + words.get(0) + " has no attribute " + name);
                }
                tag.getClass().getMethod("set" + Character.toUpperCase(name.charAt(0)) + name.substring(1), String.class)
                        .invoke(tag, w.substring(eq + 1).replace("%20", " "));
            }
            if (tag instanceof com.documentum.web.formext.control.docbase.DocbaseAttributeValueTag) {
                // in a page a value tag sits in the tag of its attribute row, inside the attribute list's tag
                com.documentum.web.formext.control.docbase.DocbaseAttributeTag row =
                        new com.documentum.web.formext.control.docbase.DocbaseAttributeTag();
                row.setParent(new javax.servlet.jsp.tagext.TagSupport());
                tag.setParent(row);
            }
            page.getShellOut().take();
            try {
                tag.doStartTag();
                tag.doEndTag();
            } finally {
                page.endPage();
            }
            printHostOutput();
            out.println(page.getShellOut().take());
        } catch (InvocationTargetException e) {
            printHostOutput();
            out.println("error: " + e.getCause().getMessage());
        } catch (Exception e) {
            printHostOutput();
            out.println("error: " + e.getMessage());
        }
    }

    private static String tldChild(org.w3c.dom.Element e, String name) {
        org.w3c.dom.NodeList l = e.getElementsByTagName(name);
        return l.getLength() == 0 ? null : l.item(0).getTextContent().trim();
    }

    /** Prints what the host shows after a command: messages, errors, client events, nested components, returns. */
    private void printHostOutput() {
        for (String line : Form.hostOutput()) {
            out.println(line);
        }
        Form.hostOutput().clear();
    }
}
