/*
 * Adapts QProperty array values to the quick access layer: reading hands an array property's value
 * to a QArrayItemIterator, and writing lets each QArrayItem place itself into its parent property.
 * Both directions require the parent to be a QProperty, and failures from the underlying calls are
 * rewrapped as QPE with the current context.
 */
package com.installshield.qjml;

import com.jxml.quick.QContext;
import com.jxml.quick.QPE;
import com.jxml.quick.access.QAccess;
import com.jxml.quick.access.QIterator;
import com.jxml.quick.tf.QTargetFactory;

public class QArrayItemAccess extends QAccess {

	/**
	 * always readable
	 */
	public boolean readable(QTargetFactory parentFactory, QContext context) throws QPE {
		return true;
	}

	/**
	 * create a QArrayItemIterator
	 */
	public QIterator createIterator() {
		return new QArrayItemIterator();
	}

	/* (non-Javadoc)
	 * @see com.jxml.quick.access.QAccess#setIteratorParent(com.jxml.quick.access.QIterator, java.lang.Object, com.jxml.quick.tf.QTargetFactory, com.jxml.quick.QContext)
	 */
	public void setIteratorParent(QIterator it, Object parent, QTargetFactory parentFactory, QContext context) throws QPE {
		// A null parent also fails the instanceof test, so it raises the same QPE as any other
		// non-property parent.
		if (parent == null || !(parent instanceof QProperty)) {	
			throw new QPE("type mismatch: expected parent to be of type QProperty", context);
		}
		
		// For a non-array property the value is never read and the iterator is given a null array
		// instead.
		if (((QProperty)parent).isArray()) {
			// getValue may throw any exception, and it is rewrapped because QPE is the only
			// checked type this method declares.
			try {
				((QArrayItemIterator)it).setArray(((QProperty)parent).getValue(context));
			} catch (Exception e) {
				throw new QPE(e, context);
			}
		} else {
			((QArrayItemIterator)it).setArray(null);
		}
	}

	/**
	 * always writeable
	 */
	public boolean writeable(QTargetFactory parentFactory, QContext context) throws QPE {
		return true;
	}

	/* (non-Javadoc)
	 * @see com.jxml.quick.access.QAccess#add(java.lang.Object, com.jxml.quick.tf.QTargetFactory, java.lang.Object, com.jxml.quick.QContext)
	 */
	public void add(Object parent, QTargetFactory parentFactory, Object child, QContext context) throws QPE {
		if (parent == null || !(parent instanceof QProperty)) {	
			throw new QPE("type mismatch: expected parent to be of type QProperty", context);
		}
		if (child == null || !(child instanceof QArrayItem)) {	
			throw new QPE("type mismatch: expected parent to be of type QArrayItem", context);
		}
		QProperty array = (QProperty)parent;
		QArrayItem item = (QArrayItem)child;

		try {
			// This method only checks types; the item itself decides how it is stored into the
			// array property.
			item.setToArray(array, context);
		} catch (Exception e) {
			throw new QPE(e, context);
		}
	}
}
