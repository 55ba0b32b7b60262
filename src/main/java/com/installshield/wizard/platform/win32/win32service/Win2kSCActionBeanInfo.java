/*
 * Describes Win2kSCAction to JavaBeans introspection with two properties, actionType and delay,
 * built once in the constructor and returned as the same array each time. If the
 * EnumerationPropertyEditor class loads, actionType is edited as a choice among four labelled
 * SC_ACTION constants. getBeanDescriptor creates its descriptor on first use and caches it.
 */
package com.installshield.wizard.platform.win32.win32service;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class Win2kSCActionBeanInfo extends SimpleBeanInfo {

	/* supported bean class */
	private static final Class beanClass = Win2kSCAction.class;

	/* bean descriptor */
	private BeanDescriptor beanDescriptor = null;

	/* property descriptors */
	private PropertyDescriptor[] pds = null;

	/**
	 * constructor
	 */
	public Win2kSCActionBeanInfo() {
		pds = new PropertyDescriptor[2];

		Class enumerationPropertyEditor = null;
		try {

			// if the class exists
			try {
				// A ClassNotFoundException is ignored, so actionType falls back to default
				// property editing.
				enumerationPropertyEditor = Class.forName("com.installshield.beans.editors.EnumerationPropertyEditor");
			} catch (ClassNotFoundException cnfe) {
			}

			pds[0] = new PropertyDescriptor("actionType", beanClass);
			pds[1] = new PropertyDescriptor("delay", beanClass);
			
			if (enumerationPropertyEditor != null) {
				pds[0].setPropertyEditorClass(enumerationPropertyEditor);
				// The layout is the same as elsewhere: label, Integer constant, empty string, with
				// four triples giving twelve elements.
				pds[0].setValue("enumerationValues",new Object[] {
					"None", new Integer(Win2kSCAction.SC_ACTION_NONE), "",
					"Run Command", new Integer(Win2kSCAction.SC_ACTION_RUN_COMMAND), "",
					"Restart Service", new Integer(Win2kSCAction.SC_ACTION_RESTART), "",
					"Reboot", new Integer(Win2kSCAction.SC_ACTION_REBOOT), ""
				});
			}
		}
		catch (IntrospectionException e) { }
	}

	/**
	 * get property descriptors
	 */
	public PropertyDescriptor[] getPropertyDescriptors() {
		return pds;
	}

	/**
	 * get bean descriptor
	 */
	public BeanDescriptor getBeanDescriptor() {
		if (beanDescriptor == null) {
			beanDescriptor = new BeanDescriptor(beanClass);
		}

		return beanDescriptor;
	}

}
