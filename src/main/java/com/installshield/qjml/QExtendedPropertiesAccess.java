/*
 * Lets the quick layer read and write a Dictionary of extended properties held by a parent object.
 * Iteration passes the raw parent to a QExtendedPropertiesIterator, while add finds the Dictionary
 * by reflection through a public no-argument getExtendedProperties method and puts each
 * QProperty's name and value into it.
 */
package com.installshield.qjml;

import com.jxml.quick.QContext;
import com.jxml.quick.QPE;
import com.jxml.quick.access.QAccess;
import com.jxml.quick.access.QIterator;
import com.jxml.quick.tf.QTargetFactory;

import java.util.Dictionary;

public class QExtendedPropertiesAccess extends QAccess {

    /**
     * always readable
     */
    public boolean readable(QTargetFactory parentFactory, QContext context) throws QPE {
        return true;
    }

    /**
     * create a QExtendedPropertiesIterator
     */
    public QIterator createIterator() {
        return new QExtendedPropertiesIterator();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.jxml.quick.access.QAccess#setIteratorParent(com.jxml.quick.access.QIterator,
     *      java.lang.Object, com.jxml.quick.tf.QTargetFactory, com.jxml.quick.QContext)
     */
    public void setIteratorParent(QIterator it, Object parent, QTargetFactory parentFactory, QContext context)
            throws QPE {
        ((QExtendedPropertiesIterator) it).setParent(parent);
    }

    /**
     * always writeable
     */
    public boolean writeable(QTargetFactory parentFactory, QContext context) throws QPE {
        return true;
    }

    public void add(Object parent, QTargetFactory parentFactory, Object child, QContext context) throws QPE {
        Dictionary properties = null;
        try {
            // Any parent type qualifies if it has this public method; a missing method, a failing
            // call, a non-Dictionary result or a null parent (its NullPointerException is caught
            // too) all leave properties null.
            properties = (Dictionary) parent.getClass().getMethod("getExtendedProperties").invoke(parent);
		} catch (Throwable t) {
        	// a missing or failing getExtendedProperties is reported below
        }
        
        // This case is reported as an unchecked IllegalArgumentException rather than QPE.
        if (properties == null)
            throw new IllegalArgumentException("parent a method getExtendedProperties that returns java.util.Dictionary");

		// A null child fails this test as well.
		if (!(child instanceof QProperty)) {	
			throw new QPE("type mismatch: expected parent to be of type QProperty", context);
		}
		QProperty property = (QProperty)child;
		
		try {
			// Dictionary.put throws NullPointerException on a null name or value, which the
			// generic catch wraps; a QPE from getValue is rethrown as is so it is not wrapped
			// twice.
			properties.put(property.getName(), property.getValue(context));
		} catch (QPE qpe) {
			throw qpe;
		} catch (Exception e) {
			throw new QPE(e, context);
		}
    }
}
