package com.installshield.qjml;

import com.jxml.quick.QContext;
import com.jxml.quick.QPE;
import com.jxml.quick.access.QAccess;
import com.jxml.quick.access.QIterator;
import com.jxml.quick.tf.QTargetFactory;

/**
 * Access object that provides read/write access to a JavaBean's
 * properties.
 */
public class QPropertyAccess extends QAccess {

    /*
     * Objects are always readable.
     */
    @Override
    public boolean readable(QTargetFactory parentFactory, QContext context) throws QPE {
        return true;
    }

    @Override
    public QIterator createIterator() {
        return new QPropertyIterator();
    }

    @Override
    public void setIteratorParent(QIterator it, Object parent, QTargetFactory parentFactory, QContext context) throws QPE {
        try {
            ((QPropertyIterator)it).setParent(parent, context);
        }
        
        catch (Exception e) {
            throw new QPE(e, context);
        }
    }

    /*
     * Objects are always writeable.
     */
    @Override
    public boolean writeable(QTargetFactory parentFactory, QContext context) throws QPE {
        return true;
    }

    /*
     * Adds the property to the parent JavaBean. The parent must be a
     * property or a PropertyAccessible object, and the child must be a property.
     */
    @Override
    public void add(Object parent, QTargetFactory parentFactory, Object child, QContext context) throws QPE {
        if (!(parent instanceof QProperty) && !(parent instanceof PropertyAccessible))
            throw new QPE("type mismatch: expected parent to be of type QProperty or PropertyAccessible", context);

        if (!(child instanceof QProperty))
            throw new QPE("type mismatch: expected parent to be of type QProperty", context);

        // add the property to the parent
        //
        try {
            Object
            	propertyParent;

            if (parent instanceof QProperty)
                propertyParent = ((QProperty)parent).getValue(context);
            else
                propertyParent = parent;

            QProperty
            	property = (QProperty) child;

            property.writeToParent(propertyParent, context);
        }
        catch (Exception e) {
            if (System.getProperty("is.debug") != null) {
                if (parent != null)
                    System.out.println("Parent class type = " + parent.getClass().getName());

                if (child != null)
                    System.out.println("  Child Name = " + ((QProperty) child).getName());
            }

            throw new QPE(e, context);
        }
    }
}
