package com.galderix.install.common.action;

import com.galderix.install.common.exception.InstallActionException;
import com.galderix.install.common.util.InstallLogger;
import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

/**
 * Base class of the installer's custom code actions: keeps the installer proxy and gives the actions
 * variable resolution, status and progress, error reports, a logger and the abort decision.
 */
public abstract class GeneralAction extends CustomCodeAction {

	private final InstallLogger logger = new InstallLogger(getClass().getSimpleName());
	private InstallerProxy proxy = null;

	/** Keeps the proxy for the helpers below; the first call of install(). */
	protected void initialize (InstallerProxy p_proxy) {
		proxy = p_proxy;
	}

	/** The value of the installer variable p_name, with the variables it refers to ($NAME$) resolved. */
	protected String resolveVariables (String p_name) throws InstallActionException {
		Object l_value = proxy.getVariable(p_name);
		if (l_value == null || l_value.toString().isEmpty())
			throw new InstallActionException("Installer variable " + p_name + " is not set");
		return proxy.substitute(l_value.toString());
	}

	protected void setProgress (float p_percent) {
		proxy.setProgress(p_percent);
	}

	protected void setStatusMessage (String p_message) {
		proxy.setStatus(p_message);
	}

	protected InstallLogger getLogger () {
		return logger;
	}

	protected void reportError (String p_title, String p_message) {
		proxy.reportError(p_title, p_message);
	}

	/** Whether a failed action stops the installation; an action that may fail without harm overrides it. */
	protected boolean shouldAbort () {
		return true;
	}

	protected void abort () {
		proxy.abortInstallation();
	}

	/** Nothing to undo: the files installed through FileInstaller are removed by the uninstaller. */
	@Override
	public void uninstall (UninstallerProxy p_proxy) {
	}

	@Override
	public String getInstallStatusMessage () {
		return getClass().getSimpleName();
	}

	@Override
	public String getUninstallStatusMessage () {
		return getClass().getSimpleName();
	}
}
