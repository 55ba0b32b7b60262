/*
 * Stand-in for InstallAnywhere's InstallerProxy (com.zerog.ia.api.pub): the installer's side of a running custom
 * code action. It holds the installer variables and hands status, progress, errors, the abort and the files kept
 * for the uninstaller to the host's display (standin.InstallerShell prints them).
 */
package com.zerog.ia.api.pub;

import java.util.Map;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InstallerProxy {

    private static final Pattern REFERENCE = Pattern.compile("\\$([A-Za-z0-9_]+)\\$");

    private final Map<String, String> variables;
    private final Consumer<String> display;
    private int shownPercent = -1;

    public InstallerProxy(Map<String, String> variables, Consumer<String> display) {
        this.variables = variables;
        this.display = display;
    }

    /** The value of an installer variable, or null when it is not set. */
    public Object getVariable(String name) {
        return variables.get(name);
    }

    /** The text with each {@code $NAME$} of a set variable replaced by its value; other text stays as written. */
    public String substitute(String text) {
        Matcher m = REFERENCE.matcher(text);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            String value = variables.get(m.group(1));
            m.appendReplacement(sb, Matcher.quoteReplacement(value != null ? value : m.group()));
        }
        return m.appendTail(sb).toString();
    }

    public void setStatus(String text) {
        display.accept("status: " + text);
    }

    /** Shows the progress in whole percent, each time it changes. */
    public void setProgress(float percent) {
        int p = (int) percent;
        if (p != shownPercent) {
            shownPercent = p;
            display.accept("progress: " + p + "%");
        }
    }

    public void reportError(String title, String message) {
        display.accept("error: " + title + ": " + message);
    }

    public void abortInstallation() {
        display.accept("installation aborted");
    }

    /** Keeps a file that the installer wrote, so that the uninstaller removes it. */
    public void addUninstallFile(String path) {
        display.accept("uninstall removes: " + path);
    }
}
