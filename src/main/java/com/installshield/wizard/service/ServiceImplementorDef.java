package com.installshield.wizard.service;

import com.installshield.qjml.PropertyAccessible;

import java.util.Properties;
import java.util.Vector;

/**
 * The implementors of a service in services.xml: the implementor interface,
 * the candidate classes (the best fit for the system is used), the fallback
 * class and the properties passed to the implementor.
 */
public class ServiceImplementorDef implements PropertyAccessible {

	private String name;
	private String interfaceName;
	private Vector impls = new Vector();
	private String defaultImpl;
	private Properties properties = new Properties();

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

	public int getImplCount() {
		return impls.size();
	}

	public String getImpl(int index) {
		return (String)impls.elementAt(index);
	}

	public void addImpl(String impl) {
		impls.addElement(impl);
	}

	public String getDefaultImpl() {
		return defaultImpl;
	}

	public void setDefaultImpl(String defaultImpl) {
		this.defaultImpl = defaultImpl;
	}

	public Properties getProperties() {
		return properties;
	}

	public void addProperty(String name, String value) {
		properties.put(name, value);
	}
}
