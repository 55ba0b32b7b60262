/*
 * Limits bean introspection of Platform to the arch, displayName, name and version properties, so
 * the parent display name and extended info are not exposed. An introspection failure becomes an
 * Error.
 */
package com.installshield.util;

import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class PlatformBeanInfo extends SimpleBeanInfo {

	
	public PropertyDescriptor[] getPropertyDescriptors() {
		try {
			PropertyDescriptor[] pds =
				new PropertyDescriptor[] {
					
					new PropertyDescriptor("arch", Platform.class),
					new PropertyDescriptor("displayName", Platform.class),
					new PropertyDescriptor("name", Platform.class),
					new PropertyDescriptor("version", Platform.class)
			};
			return pds;
		}
		catch (Exception e) {
			throw new Error();
		}
	}
    
}
