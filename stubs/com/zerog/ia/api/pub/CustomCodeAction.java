/*
 * Stand-in for InstallAnywhere's CustomCodeAction (com.zerog.ia.api.pub): the base of an "Execute Custom Code"
 * action, which the installer loads by class name and runs with its proxy.
 */
package com.zerog.ia.api.pub;

public abstract class CustomCodeAction {

    public abstract void install(InstallerProxy proxy);

    public abstract void uninstall(UninstallerProxy proxy);

    /** Shown while the action installs. */
    public abstract String getInstallStatusMessage();

    /** Shown while the action uninstalls. */
    public abstract String getUninstallStatusMessage();

    /** Seconds the action is expected to take, for the progress estimate. */
    public abstract long getEstimatedTimeToInstall(InstallerProxy proxy);
}
