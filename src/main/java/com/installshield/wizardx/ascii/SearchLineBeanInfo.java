/*
 * Supplies java.beans introspection metadata for SearchLine, exposing its six search properties in
 * a fixed order: tokens, respectCase, occurrenceFrequency, returnPosition, tokensNotFound and
 * ignoreCommentLines. Both the bean descriptor and the descriptor array are created lazily on
 * first call and cached per BeanInfo instance, so later calls return the cached objects.
 */
package com.installshield.wizardx.ascii;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class SearchLineBeanInfo extends SimpleBeanInfo { 
	private static final Class beanClass = SearchLine.class;  
	private BeanDescriptor beanDescriptor = null; 
	private PropertyDescriptor[] propertyDescriptors = null; 
	
	public PropertyDescriptor[] getPropertyDescriptors() {
		if ( propertyDescriptors == null ) {
			propertyDescriptors = new PropertyDescriptor[6];
			try { 
				propertyDescriptors[0] = new PropertyDescriptor( "tokens", beanClass ); 
				propertyDescriptors[1] = new PropertyDescriptor( "respectCase", beanClass ); 
				propertyDescriptors[2] = new PropertyDescriptor( "occurrenceFrequency", beanClass ); 
				propertyDescriptors[3] = new PropertyDescriptor( "returnPosition", beanClass ); 
				propertyDescriptors[4] = new PropertyDescriptor( "tokensNotFound", beanClass ); 
				propertyDescriptors[5] = new PropertyDescriptor( "ignoreCommentLines", beanClass ); 
			}
			catch( Exception e ) { 
				// Any IntrospectionException from a missing accessor surfaces as an unchecked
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
