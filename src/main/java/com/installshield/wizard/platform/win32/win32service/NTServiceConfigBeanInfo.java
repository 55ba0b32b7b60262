/*
 * Supplies JavaBeans introspection metadata for NTServiceConfig: the constructor builds ten
 * property descriptors once, and getPropertyDescriptors returns that same array on each call. When
 * the EnumerationPropertyEditor class can be loaded, serviceType, startType and errorControl get
 * that editor plus an enumerationValues attribute pairing display labels with NTServiceConfig
 * integer constants. Without that class, those properties keep default editing. getBeanDescriptor
 * builds its descriptor on first request and caches it.
 */
package com.installshield.wizard.platform.win32.win32service;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class NTServiceConfigBeanInfo extends SimpleBeanInfo {

	/* supported bean class */
	private static final Class beanClass = NTServiceConfig.class;

	/* bean descriptor */
	private BeanDescriptor beanDescriptor = null;

	/* property descriptors */
	private PropertyDescriptor[] pds = null;

	/**
	 * constructor
	 */
	public NTServiceConfigBeanInfo() {
		// The array has exactly ten slots; adding a property means enlarging it and filling the
		// new index before it is returned.
		pds = new PropertyDescriptor[10];
		
		Class enumerationPropertyEditor = null;
		try {
			
			// if the class exists
			try {
				// The class is loaded reflectively so this bean info still works when the editor
				// is absent from the classpath; a missing class just leaves the variable null.
				enumerationPropertyEditor = Class.forName("com.installshield.beans.editors.EnumerationPropertyEditor");
			} catch (ClassNotFoundException cnfe) {
			}
			
			// Each descriptor needs a matching getter and setter on NTServiceConfig; if one is
			// missing, the IntrospectionException skips all later assignments and leaves those
			// slots null.
			pds[0] = new PropertyDescriptor("displayName", beanClass);
			pds[1] = new PropertyDescriptor("serviceType", beanClass);
			pds[2] = new PropertyDescriptor("startType", beanClass);
			pds[3] = new PropertyDescriptor("errorControl", beanClass);
			pds[4] = new PropertyDescriptor("command", beanClass);
			pds[5] = new PropertyDescriptor("loadOrderGroup", beanClass);
			pds[6] = new PropertyDescriptor("dependencies", beanClass);
			pds[7] = new PropertyDescriptor("enableDesktopInteraction", beanClass);
			pds[8] = new PropertyDescriptor("userName", beanClass);
			pds[8].setDisplayName("Start Service As User");
			pds[9] = new PropertyDescriptor("password", beanClass);
			
			if (enumerationPropertyEditor != null) {
				pds[1].setPropertyEditorClass(enumerationPropertyEditor);
				// The values are flat triples of label, Integer constant and empty string, so
				// these nine choices make 27 elements; keep the triple layout when adding one.
				pds[1].setValue("enumerationValues",new Object[] {
					"Win32 Own Process", new Integer(NTServiceConfig.SERVICE_WIN32_OWN_PROCESS), "",
					"Win32 Share Process", new Integer(NTServiceConfig.SERVICE_WIN32_SHARE_PROCESS), "",
					"Win32 All", new Integer(NTServiceConfig.SERVICE_WIN32), "",
					"File System Driver", new Integer(NTServiceConfig.SERVICE_FILE_SYSTEM_DRIVER), "",
					"Kernel Driver", new Integer(NTServiceConfig.SERVICE_KERNEL_DRIVER), "",
					"Adapter", new Integer(NTServiceConfig.SERVICE_ADAPTER), "",
					"Recognizer Driver", new Integer(NTServiceConfig.SERVICE_RECOGNIZER_DRIVER), "",
					"Driver All", new Integer(NTServiceConfig.SERVICE_DRIVER), "",
					"All", new Integer(NTServiceConfig.SERVICE_TYPE_ALL), ""
				});
				
				pds[2].setPropertyEditorClass(enumerationPropertyEditor);
				pds[2].setValue("enumerationValues",new Object[] {				
					"Auto Start", new Integer(NTServiceConfig.SERVICE_AUTO_START), "",
					"Boot Start", new Integer(NTServiceConfig.SERVICE_BOOT_START), "",
					"Demand Start", new Integer(NTServiceConfig.SERVICE_DEMAND_START), "",
					"Disabled", new Integer(NTServiceConfig.SERVICE_DISABLED), "",
					"System Start", new Integer(NTServiceConfig.SERVICE_SYSTEM_START), ""
				});
				
				pds[3].setPropertyEditorClass(enumerationPropertyEditor);
				pds[3].setValue("enumerationValues",new Object[] {
					"Ignore", new Integer(NTServiceConfig.SERVICE_ERROR_IGNORE), "",
					"Normal", new Integer(NTServiceConfig.SERVICE_ERROR_NORMAL), "",
					"Severe", new Integer(NTServiceConfig.SERVICE_ERROR_SEVERE), "",
					"Critical", new Integer(NTServiceConfig.SERVICE_ERROR_CRITICAL), ""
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
