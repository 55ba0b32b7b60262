/*
 * Supplies JavaBeans introspection metadata for AddLine: a bean descriptor and three property
 * descriptors, each built on its first request and then cached in an instance field for later
 * calls.
 */
package com.installshield.wizardx.ascii;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/** 
 * Bean information for AddLine, describing the addOption, textLines
 * and location properties.
 */
public class AddLineBeanInfo extends SimpleBeanInfo
{
	private static final Class  beanClass = AddLine.class;
	private BeanDescriptor      beanDescriptor = null;
	private PropertyDescriptor[] propertyDescriptors = null;

	public PropertyDescriptor[] getPropertyDescriptors()
	{
		if ( propertyDescriptors == null )
		{
			// The same array, ordered addOption, textLines, location, is returned on every later
			// call.
			propertyDescriptors = new PropertyDescriptor[3];
			try
			{
				propertyDescriptors[0] = new PropertyDescriptor("addOption", beanClass);
                propertyDescriptors[1] = new PropertyDescriptor("textLines", beanClass);
				propertyDescriptors[2] = new PropertyDescriptor("location", beanClass);
			}
			catch(Exception e)
			{
				// A failed lookup surfaces as an unchecked Error, so callers handle no checked
				// exception.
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
