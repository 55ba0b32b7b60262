/*
 * Supplies JavaBeans metadata for Win2kServiceFailureActions: four property descriptors built in
 * the constructor, with actions marked hidden. The bean descriptor names a
 * FailureActionsCustomizer class when that class can be loaded.
 */
package com.installshield.wizard.platform.win32.win32service;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class Win2kServiceFailureActionsBeanInfo extends SimpleBeanInfo {

	/* supported bean class */
	private static final Class beanClass = Win2kServiceFailureActions.class;

	/* bean descriptor */
	private BeanDescriptor beanDescriptor = null;

	/* property descriptors */
	private PropertyDescriptor[] pds = null;

	/**
	 * constructor
	 */
	public Win2kServiceFailureActionsBeanInfo() {
		pds = new PropertyDescriptor[4];

		try {
			pds[0] = new PropertyDescriptor("resetPeriod", beanClass);
			pds[1] = new PropertyDescriptor("rebootMsg", beanClass);
			pds[2] = new PropertyDescriptor("command", beanClass);
			pds[3] = new PropertyDescriptor("actions", beanClass);
			// Hidden marks actions as not meant for generic property sheets.
			pds[3].setHidden(true);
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
		Class customizerClass = null;
		
		try {
			// The lookup runs on every call, but only the first call's result matters because the
			// descriptor is cached below; later calls return it unchanged even if the customizer
			// becomes loadable.
			customizerClass = Class.forName("com.installshield.wizard.platform.win32.infos.FailureActionsCustomizer");
		}
		catch (ClassNotFoundException e) { }
			
		if (beanDescriptor == null) {
			if (customizerClass == null) {
				beanDescriptor = new BeanDescriptor(beanClass);
			}
			else {
				beanDescriptor = new BeanDescriptor(beanClass, customizerClass);
			}
		}

		return beanDescriptor;
	}

}
