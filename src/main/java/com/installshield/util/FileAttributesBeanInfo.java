/*
 * Exposes only the int "attributes" property of FileAttributes to introspection, building the
 * descriptor array once and then reusing it.
 */
package com.installshield.util;

import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class FileAttributesBeanInfo extends SimpleBeanInfo {
    private PropertyDescriptor pds[] = null;

    public PropertyDescriptor[] getPropertyDescriptors() {
        if (pds == null) {
            try {
                pds = new PropertyDescriptor[1];
                pds[0] = new PropertyDescriptor("attributes", FileAttributes.class);
            }

            catch (Exception e) {
                // An IntrospectionException, raised when the getter or setter cannot be found,
                // becomes an Error.
                throw new java.lang.Error();
            }
        }

        return pds;
    }
}
