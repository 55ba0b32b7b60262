/*
 * Supplies java.beans introspection metadata for DeleteLinesBetween, exposing only the tokens and
 * includeSearchLines properties. The bean descriptor and the two-element descriptor array are each
 * built on first request and cached in instance fields, so later calls return the cached objects.
 */
package com.installshield.wizardx.ascii;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class DeleteLinesBetweenBeanInfo extends SimpleBeanInfo { 
	private static final Class beanClass = DeleteLinesBetween.class;  
	private BeanDescriptor beanDescriptor = null; 
	private PropertyDescriptor[] propertyDescriptors = null; 
	
	public PropertyDescriptor[] getPropertyDescriptors() {
		if ( propertyDescriptors == null ) {
			propertyDescriptors = new PropertyDescriptor[2];
			try { 
				propertyDescriptors[0] = new PropertyDescriptor( "tokens", beanClass ); 
                propertyDescriptors[1] = new PropertyDescriptor( "includeSearchLines", beanClass );
			}
			catch( Exception e ) { 
				// Reached when either property lacks the accessors PropertyDescriptor looks for on
				// the bean class; the checked exception becomes an unchecked Error with no
				// message.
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
