/*
 * Adapts java.util.Properties for the quick layer: iteration passes the raw parent to a
 * QPropertiesIterator, and add stores each QProperty's name and value into the parent's
 * Properties. The parent may be a Properties itself or may expose a public no-argument
 * getProperties method.
 */
package com.installshield.qjml;

import com.jxml.quick.QContext;
import com.jxml.quick.QPE;
import com.jxml.quick.access.QAccess;
import com.jxml.quick.access.QIterator;
import com.jxml.quick.tf.QTargetFactory;

import java.util.Properties;

public class QPropertiesAccess extends QAccess {

	/**
	 * always readable
	 */
	public boolean readable(QTargetFactory parentFactory, QContext context) throws QPE {
		return true;
	}

	/**
	 * create a QPropertiesIterator
	 */
	public QIterator createIterator() {
		return new QPropertiesIterator();
	}

	/* (non-Javadoc)
	 * @see com.jxml.quick.access.QAccess#setIteratorParent(com.jxml.quick.access.QIterator, java.lang.Object, com.jxml.quick.tf.QTargetFactory, com.jxml.quick.QContext)
	 */
	public void setIteratorParent(QIterator it, Object parent, QTargetFactory parentFactory, QContext context) throws QPE {
		((QPropertiesIterator)it).setParent(parent);
	}

	/**
	 * always writeable
	 */
	public boolean writeable(QTargetFactory parentFactory, QContext context) throws QPE {
		return true;
	}
	
	public void add(Object parent, QTargetFactory parentFactory, Object child, QContext context) throws QPE {
        Properties properties = null;
        // A parent that is itself a Properties is used directly, and reflection is only tried
        // otherwise.
        if (parent instanceof Properties)
            properties = (Properties)parent;
        
        if (properties == null) {
            try {
                // Any Exception is swallowed and leaves properties null, including a
                // NullPointerException from a null parent and a ClassCastException from a
                // non-Properties result.
                properties = (Properties)parent.getClass().getMethod("getProperties").invoke(parent);
            } catch (Exception e) {
            }
        }
		
        // This case is reported as an unchecked IllegalArgumentException, not QPE.
        if (properties == null)
            throw new IllegalArgumentException("parent must be of type java.util.Properties or must have a method getProperties that returns java.util.Properties");

		if (!(child instanceof QProperty)) {	
			throw new QPE("type mismatch: expected parent to be of type QProperty", context);
		}
		QProperty property = (QProperty)child;
		
		try {
			// Properties extends Hashtable, so a null name or value throws NullPointerException;
			// that and anything from getValue, a QPE included, is wrapped in a new QPE.
			properties.put(property.getName(), property.getValue(context));
		} catch (Exception e) {
			throw new QPE(e, context);
		}
    }
}
