/*
 * Supplies java.beans introspection metadata for SetVariable, listing five properties:
 * variableName, variableValue, location, separator and respectCase. The descriptor array and bean
 * descriptor are built on first request and cached in instance fields, so later calls return the
 * cached objects.
 */
package com.installshield.wizardx.ascii;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class SetVariableBeanInfo extends SimpleBeanInfo {
    private static final Class beanClass = SetVariable.class;
    private BeanDescriptor beanDescriptor = null;
    private PropertyDescriptor[] propertyDescriptors = null;

    public PropertyDescriptor[] getPropertyDescriptors() {
        if  ( propertyDescriptors == null ) {
            propertyDescriptors = new PropertyDescriptor[5];
            try { 
                propertyDescriptors[0] = new PropertyDescriptor( "variableName", beanClass );
                propertyDescriptors[1] = new PropertyDescriptor( "variableValue", beanClass );
                propertyDescriptors[2] = new PropertyDescriptor( "location", beanClass );
                propertyDescriptors[3] = new PropertyDescriptor( "separator", beanClass );
                propertyDescriptors[4] = new PropertyDescriptor( "respectCase", beanClass );
            }
            catch( Exception e ) { 
                // A PropertyDescriptor constructor throws IntrospectionException if a named
                // property lacks its getter or setter on SetVariable; that exception becomes an
                // Error with no message.
                throw new Error();
            }
        }    
        return( propertyDescriptors ); 
    }

    public BeanDescriptor getBeanDescriptor() { 
        if ( beanDescriptor == null ) {
            beanDescriptor = new BeanDescriptor( beanClass );
        }
        return( beanDescriptor );        
    }
}
