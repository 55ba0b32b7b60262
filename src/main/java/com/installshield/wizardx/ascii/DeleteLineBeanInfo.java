/*
 * Supplies JavaBeans introspection metadata for DeleteLine: a bean descriptor and two property
 * descriptors, each built on its first request and then cached in an instance field.
 */
package com.installshield.wizardx.ascii;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/** 
 * Bean information for DeleteLine, describing the deleteOption and
 * deleteText properties.
 */
public class DeleteLineBeanInfo extends SimpleBeanInfo
{
	private static final Class  beanClass = DeleteLine.class;
	private BeanDescriptor      beanDescriptor = null;
	private PropertyDescriptor[] propertyDescriptors = null;

	public PropertyDescriptor[] getPropertyDescriptors()
	{
		if ( propertyDescriptors == null )
		{
			propertyDescriptors = new PropertyDescriptor[2];
			try
			{
				// Each name must map to DeleteLine accessors by bean naming, such as
				// getDeleteOption or isDeleteOption plus setDeleteOption, or an
				// IntrospectionException is thrown.
				propertyDescriptors[0] = new PropertyDescriptor("deleteOption", beanClass);
                propertyDescriptors[1] = new PropertyDescriptor("deleteText", beanClass);
			}
			catch(Exception e)
			{
				throw new Error();
			}
		}
		return propertyDescriptors;
	}

	public BeanDescriptor getBeanDescriptor(){
		if ( beanDescriptor == null )
		{
			beanDescriptor = new BeanDescriptor(beanClass);
		}
		return beanDescriptor;
	}
}
