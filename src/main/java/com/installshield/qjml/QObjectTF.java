package com.installshield.qjml;

import com.jxml.quick.QContext;
import com.jxml.quick.QPE;
import com.jxml.quick.access.QAccess;
import com.jxml.quick.tf.QTargetFactory;

import java.beans.PropertyDescriptor;
import java.lang.reflect.Field;

/**
 * This class creates object wrappers. This is used primarily for the root target
 * factory, but can also be reused by other objects.
 */
public class QObjectTF implements QTargetFactory {

	private QObjectWrapper objectWrapper = null;
	private PropertyDescriptor[] pds = null;
	private Field[] fields = null;

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.jxml.quick.tf.QTargetFactory#create(com.jxml.quick.QContext)
	 */
	public Object create(QContext context) throws QPE {
		return new QObjectWrapper();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.jxml.quick.tf.QTargetFactory#isInstance(java.lang.Object,
	 *      com.jxml.quick.QContext)
	 */
	public boolean isInstance(Object object, QContext context) {
	    return object instanceof PropertyAccessible; 
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.jxml.quick.tf.QTargetFactory#getName(java.lang.Object)
	 */
	public String getName(Object object) {
		return "";
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.jxml.quick.tf.QTargetFactory#getText(java.lang.Object,
	 *      com.jxml.quick.QContext)
	 */
	public String getText(Object object, QContext context) throws QPE {
		return "";
	}

	/**
	 * Unwrap the object and set it as the document root or add it to the parent.
	 */
	public void add(Object object, String name, String text, QAccess access, Object parent,
		QTargetFactory parentFactory, QContext context) throws QPE {
		if (!(object instanceof QObjectWrapper)) {
			context.throwPE("Class mismatch: " + object.getClass().getName());
		}

		try {
			Object obj = ((QObjectWrapper) object).getObject(context);
			if (parent == null) {
			    context.doc.setRoot(obj);
			} else {
				access.add(parent, parentFactory, obj, context);
			}
		} catch (Throwable e) {
			context.throwPE("Couldn't create object from QObjectWrapper: " + "class = \""
				+ ((QObjectWrapper) object).getClassName() + "\": " + e.getMessage());
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.jxml.quick.tf.QTargetFactory#getPropertyDescriptors(com.jxml.quick.QContext)
	 */
	public PropertyDescriptor[] getPropertyDescriptors(QContext context) throws QPE {
		return new PropertyDescriptor[0];
	}
	
	public Field[] getFields(QContext context) throws QPE {
		return new Field[0];
	}
}
