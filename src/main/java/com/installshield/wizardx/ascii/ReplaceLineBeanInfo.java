/*
 * Supplies JavaBeans introspection metadata for ReplaceLine: one bean descriptor and three
 * property descriptors, each built on first request and cached in instance fields for later calls.
 */
package com.installshield.wizardx.ascii;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class ReplaceLineBeanInfo extends SimpleBeanInfo { 
	private static final Class beanClass = ReplaceLine.class;  
	private BeanDescriptor beanDescriptor = null; 
	private PropertyDescriptor[] propertyDescriptors = null; 
	
	public PropertyDescriptor[] getPropertyDescriptors() {
		if ( propertyDescriptors == null ) {
			propertyDescriptors = new PropertyDescriptor[3];
			try { 
				// Each name-based descriptor needs matching accessors on ReplaceLine, such as
				// getReplaceOption and setReplaceOption.
				propertyDescriptors[0] = new PropertyDescriptor( "replaceOption", beanClass ); 
				propertyDescriptors[1] = new PropertyDescriptor( "oldLine", beanClass ); 
				propertyDescriptors[2] = new PropertyDescriptor("newLines",beanClass); 
			}
			catch( Exception e ) { 
				// A failed descriptor lookup becomes an unchecked Error with no message or cause.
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
