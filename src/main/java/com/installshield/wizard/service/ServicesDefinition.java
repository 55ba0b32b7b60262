/*
 * Collects the services and service implementors of a definition into two Vectors, each kept in
 * the order added, and exposes them by count and index; the services can also be walked as an
 * Enumeration.
 */
package com.installshield.wizard.service;

import com.installshield.qjml.PropertyAccessible;

import java.util.Enumeration;
import java.util.Vector;

/**
 * The content of services.xml: the services and their implementors.
 */
public class ServicesDefinition implements PropertyAccessible {

	private Vector services = new Vector();
	private Vector implementors = new Vector();

	public int getServiceCount() {
		return services.size();
	}

	/**
	 * Vector.elementAt throws ArrayIndexOutOfBoundsException for an index outside 0 to
	 * getServiceCount() - 1, and getImplementor behaves the same way for its list.
	 */
	public ServiceDef getService(int index) {
		return (ServiceDef)services.elementAt(index);
	}

	public void addService(ServiceDef service) {
		services.addElement(service);
	}

	/** The ServiceDef objects. */
	public Enumeration services() {
		return services.elements();
	}

	public int getImplementorCount() {
		return implementors.size();
	}

	public ServiceImplementorDef getImplementor(int index) {
		return (ServiceImplementorDef)implementors.elementAt(index);
	}

	public void addImplementor(ServiceImplementorDef implementor) {
		implementors.addElement(implementor);
	}
}
