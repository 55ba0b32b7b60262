/*
 * Holds the settings for installing one Windows service: display name, service type bit flags,
 * start and error-control modes, command, load order group, dependency names and account
 * credentials. The defaults describe an own-process, auto-start service with normal error control
 * and empty strings. validateForBuild reports inconsistent combinations by logging errors rather
 * than throwing. resolve returns a copy whose string fields have gone through a StringResolver,
 * leaving the original's property values as they were. The dependency list may be null, and each
 * dependency method first rebuilds it as an empty Vector through verifyDependencies.
 */
package com.installshield.wizard.platform.win32.win32service;

import com.installshield.qjml.PropertyAccessible;
import com.installshield.util.Log;
import com.zerog.interfaces.util.StringResolver;

import java.util.Vector;

public class NTServiceConfig implements PropertyAccessible {
	
	// service types
	public static final int SERVICE_FILE_SYSTEM_DRIVER = 2;
	public static final int SERVICE_KERNEL_DRIVER = 1;
	public static final int SERVICE_ADAPTER = 4;
	public static final int SERVICE_RECOGNIZER_DRIVER = 8;
	/**
	 * The four driver bits OR to 1|2|4|8 = 15, so ANDing a serviceType with this is nonzero when
	 * any driver bit is set. SERVICE_WIN32 is 16|32 = 48 and SERVICE_TYPE_ALL is 63.
	 */
	public static final int SERVICE_DRIVER = SERVICE_FILE_SYSTEM_DRIVER | SERVICE_KERNEL_DRIVER | SERVICE_ADAPTER
			| SERVICE_RECOGNIZER_DRIVER;
	public static final int SERVICE_WIN32_OWN_PROCESS = 16;
	public static final int SERVICE_WIN32_SHARE_PROCESS = 32;
	public static final int SERVICE_WIN32 = SERVICE_WIN32_OWN_PROCESS | SERVICE_WIN32_SHARE_PROCESS;
	public static final int SERVICE_TYPE_ALL = SERVICE_DRIVER | SERVICE_WIN32;

	// start types
	public static final int SERVICE_AUTO_START = 2;
	public static final int SERVICE_BOOT_START = 0;
	public static final int SERVICE_DEMAND_START = 3;
	public static final int SERVICE_DISABLED = 4;
	public static final int SERVICE_SYSTEM_START = 1;

	// error control types

	public static final int SERVICE_ERROR_IGNORE = 0;
	public static final int SERVICE_ERROR_NORMAL = 1;
	public static final int SERVICE_ERROR_SEVERE = 2;
	public static final int SERVICE_ERROR_CRITICAL = 3;

	// configuration attributes
	private String displayName = "";
	private int serviceType = SERVICE_WIN32_OWN_PROCESS;
	private boolean enableDesktopInteraction = false;
	private int startType = SERVICE_AUTO_START;
	private int errorControl = SERVICE_ERROR_NORMAL;
	private String command = "";
	private String loadOrderGroup = "";
	/**
	 * Can become null through setDependencies(null), so code that reads it calls
	 * verifyDependencies first.
	 */
	private Vector dependencies = new Vector();
	private String userName = "";
	private String password = "";

	public NTServiceConfig() {

	}

	/**
	 * Copy constructor. The strings are immutable and can be shared. The Vector is cloned so that
	 * adding dependencies to the copy leaves the source's list alone, and a null list stays null.
	 */
	public NTServiceConfig(NTServiceConfig config) {
		this.displayName = config.displayName;
		this.serviceType = config.serviceType;
		this.enableDesktopInteraction = config.enableDesktopInteraction;
		this.startType = config.startType;
		this.errorControl = config.errorControl;
		this.command = config.command;
		this.loadOrderGroup = config.loadOrderGroup;
		this.dependencies = (config.dependencies == null) ? null : (Vector) config.dependencies.clone();
		this.userName = config.userName;
		this.password = config.password;

	}

	/**
	 * toString method
	 */
	public String toString() {
		return "Service Configuration";
	}

	/**
	 * setter for displayName bean property
	 */
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	/**
	 * getter for displayName bean property
	 */
	public String getDisplayName() {
		return this.displayName;
	}

	/**
	 * setter for serviceType bean property (a combination of service type constants)
	 */
	public void setServiceType(int serviceType) {
		this.serviceType = serviceType;
	}

	/**
	 * getter for serviceType bean property
	 */
	public int getServiceType() {
		return this.serviceType;
	}

	/**
	 * setter for enableDesktopInteraction bean property
	 */
	public void setEnableDesktopInteraction(boolean enableDesktopInteraction) {
		this.enableDesktopInteraction = enableDesktopInteraction;
	}

	/**
	 * getter for enableDesktopInteraction bean property
	 */
	public boolean getEnableDesktopInteraction() {
		return this.enableDesktopInteraction;
	}

	/**
	 * setter for startType bean property
	 */
	public void setStartType(int startType) {
		this.startType = startType;
	}

	/**
	 * getter for startType bean property
	 */
	public int getStartType() {
		return this.startType;
	}

	/**
	 * setter for errorControl bean property
	 */
	public void setErrorControl(int errorControl) {
		this.errorControl = errorControl;
	}

	/**
	 * getter for errorControl bean property
	 */
	public int getErrorControl() {
		return this.errorControl;
	}

	/**
	 * setter for command bean property
	 */
	public void setCommand(String command) {
		this.command = command;
	}

	/**
	 * getter for command bean property
	 */
	public String getCommand() {
		return this.command;
	}

	/**
	 * setter for loadOrderGroup bean property
	 */
	public void setLoadOrderGroup(String loadOrderGroup) {
		this.loadOrderGroup = loadOrderGroup;
	}

	/**
	 * getter for loadOrderGroup bean property
	 */
	public String getLoadOrderGroup() {
		return this.loadOrderGroup;
	}

	/**
	 * setter for dependencies bean property
	 */
	public void setDependencies(String[] dependencies) {
		// A null argument drops the list entirely. A later getDependencies call still returns an
		// empty array, because verifyDependencies rebuilds the list.
		if (dependencies == null) {
			if (this.dependencies != null) {
				this.dependencies.removeAllElements();
				this.dependencies = null;
			}

			return;
		}

		// An earlier null call can leave the list null, and removeAllElements would then throw a
		// NullPointerException.
		verifyDependencies();

		this.dependencies.removeAllElements();

		// Goes through addDependency, so duplicates are dropped: {"A", "B", "A"} is stored as A,
		// B.
		for (int ii = 0; ii < dependencies.length; ii++) {
			addDependency(dependencies[ii]);
		}
	}

	/**
	 * getter for dependencies bean property
	 */
	public String[] getDependencies() {
		verifyDependencies();

		// Builds a fresh array, so a caller that edits its entries does not change the stored
		// list. resolve relies on this when it resolves the entries in place.
		String[] results = new String[dependencies.size()];
		dependencies.copyInto(results);

		return results;
	}

	/**
	 * add a dependency
	 */
	public void addDependency(String dependency) {
		verifyDependencies();

		// contains compares with equals, so only exact matches count as duplicates: "Tcpip" and
		// "tcpip" are both kept.
		if (!dependencies.contains(dependency)) {
			dependencies.addElement(dependency);
		}
	}

	/**
	 * setter for userName bean property
	 */
	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * getter for userName bean property
	 */
	public String getUserName() {
		return this.userName;
	}

	/**
	 * setter for password bean property
	 */
	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * getter for password bean property
	 */
	public String getPassword() {
		return this.password;
	}

	/**
	 * validate changes for build
	 */
	public void validateForBuild(Log log, Object logSource) {
		// Example: SERVICE_BOOT_START (0) with the default serviceType 16 gives 16 & 15 == 0, so
		// the error is logged. With SERVICE_KERNEL_DRIVER (1), 1 & 15 == 1 and nothing is logged.
		if ((startType == SERVICE_SYSTEM_START) || (startType == SERVICE_BOOT_START)) {
			if ((serviceType & SERVICE_DRIVER) == 0) {
				log.logEvent(logSource, "err",
						"Use service start type 'System Start' or 'Boot Start' only if you are installing a driver service");
			}
		}

		if (getEnableDesktopInteraction()) {
			// Only a null or empty userName passes this check when desktop interaction is on.
			if ((userName != null) && (userName.length() > 0)) {
				log.logEvent(logSource, "err",
						"Desktop interaction can only be enabled if the local system account is used to start the service.");
			}
		}
	}

	/**
	 * resolve property values
	 */
	public NTServiceConfig resolve(StringResolver resolver) {
		// Starting from a copy carries serviceType, startType, errorControl and the desktop flag
		// over unchanged; only the string fields are resolved below.
		NTServiceConfig resolvedConfig = new NTServiceConfig(this);
		resolvedConfig.setDisplayName(resolver.resolveString(getDisplayName()));
		resolvedConfig.setCommand(resolver.resolveString(getCommand()));
		resolvedConfig.setLoadOrderGroup(resolver.resolveString(getLoadOrderGroup()));

		// This calls verifyDependencies on this object, so a null list here is replaced by an
		// empty one.
		String[] dependencies = getDependencies();
		if (dependencies != null) {
			for (int ii = 0; ii < dependencies.length; ii++) {
				dependencies[ii] = resolver.resolveString(dependencies[ii]);
			}

			// setDependencies deduplicates after resolving, so two entries that resolve to the
			// same name end up as one in the copy.
			resolvedConfig.setDependencies(dependencies);
		}

		resolvedConfig.setUserName(resolver.resolveString(getUserName()));
		resolvedConfig.setPassword(resolver.resolveString(getPassword()));

		return resolvedConfig;
	}

	/**
	 * verify dependencies vector
	 */
	private void verifyDependencies() {
		// Lazily replaces a null list with an empty one, so callers can use the Vector without
		// their own null checks.
		if (dependencies == null) {
			dependencies = new Vector();
		}
	}
}
