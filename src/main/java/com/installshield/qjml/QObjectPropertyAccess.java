/*
 * Reads and writes properties of an object held in a QObjectWrapper. Iteration reuses
 * QPropertyAccess's setup with a QPropertyIterator once the parent is PropertyAccessible, and add
 * unwraps the target object and lets the child QProperty write itself onto it. Reading checks
 * PropertyAccessible while writing checks QObjectWrapper, so the two paths accept different parent
 * types.
 */
package com.installshield.qjml;

import com.jxml.quick.QContext;
import com.jxml.quick.QPE;
import com.jxml.quick.access.QIterator;
import com.jxml.quick.tf.QTargetFactory;

/**
 * This class provides access to the properties of other objects.
 */
public class QObjectPropertyAccess extends QPropertyAccess {

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.jxml.quick.access.QAccess#createIterator()
	 */
	public QIterator createIterator() {
		return new QPropertyIterator();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.jxml.quick.access.QAccess#setIteratorParent(com.jxml.quick.access.QIterator,
	 *      java.lang.Object, com.jxml.quick.tf.QTargetFactory, com.jxml.quick.QContext)
	 */
	public void setIteratorParent(QIterator it, Object parent, QTargetFactory parentFactory, QContext context)
		throws QPE {
		// Null and any other parent type are rejected here before the superclass sees them.
		if (parent instanceof PropertyAccessible) {
			super.setIteratorParent(it, parent, parentFactory, context);
		} else {
			throw new QPE("type mismatch: expected parent to be of type PropertyAccessible", context);
		}
	}

	/**
	 * Write the child property to the object wrapped by the parent.
	 */
	public void add(Object parent, QTargetFactory parentFactory, Object child, QContext context) throws QPE {
		if (!(parent instanceof QObjectWrapper)) {
			throw new QPE("type mismatch: expected parent to be of type QObjectWrapper", context);
		}
		if (!(child instanceof QProperty)) {
			throw new QPE("type mismatch: expected parent to be of type QProperty", context);
		}

		try {
			// Unwrapping and writing share one try block, so a failure in either is reported the
			// same way.
			Object obj = ((QObjectWrapper) parent).getObject(context);
			QProperty property = (QProperty) child;
			property.writeToParent(obj, context);
		} catch (Throwable e) {
			// Any Throwable, Errors included, is turned into a QPE that keeps only the message;
			// the cause and its stack trace are dropped, and a null message is passed on as is.
			throw new QPE(e.getMessage(), context);
		}
	}
}
