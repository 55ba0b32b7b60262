/*
 * Holds one service entry as three strings, each with a getter and a setter. getInterface and
 * setInterface work on the field interfaceName, as interface is a Java keyword.
 */
package com.installshield.wizard.service;

import com.installshield.qjml.PropertyAccessible;

/**
 * A service of services.xml: its name, its interface and the wrapper class
 * that implements the interface.
 */
public class ServiceDef implements PropertyAccessible {

	private String name;
	private String interfaceName;
	private String defaultImpl;

	/**
	 * This constructor leaves all three fields null until the setters fill them.
	 */
	public ServiceDef() {
	}

	public ServiceDef(String name, String interfaceName, String defaultImpl) {
		this.name = name;
		this.interfaceName = interfaceName;
		this.defaultImpl = defaultImpl;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getInterface() {
		return interfaceName;
	}

	public void setInterface(String interfaceName) {
		this.interfaceName = interfaceName;
	}

	public String getDefaultImpl() {
		return defaultImpl;
	}

	public void setDefaultImpl(String defaultImpl) {
		this.defaultImpl = defaultImpl;
	}
}
