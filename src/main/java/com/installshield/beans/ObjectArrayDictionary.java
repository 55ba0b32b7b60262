package com.installshield.beans;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Vector;

/**
 * An ObjectArrayDictionary is a Dictionary which acts as a wrapper of an array of 
 * objects of arbitrary type. Only Java Bean-like objects are allowed in an 
 * ObjectArrayDictionary. When getting an object from the dictionary, a key 
 * must be provided. This key is checked against the <code>keyProperty</code> of all
 * the objects in the ObjectArrayDictionary to determine the correct object to return.
 * For instance, if an ObjectArrayDictionary were wrapping an array of objects of
 * type Car, and the <code>keyProperty</code> was "licensePlate", getting an object
 * from the dictionary with key "0ABC123" would check each object in the dictionary 
 * wrapping its array of Cars and determine if the <code>licensePlate</code> property 
 * equals "0ABC123", and if so return that Car instance.
 * <p>
 * The ObjectArrayDictionary keeps an internal array of Objects, along with the
 * property descriptor of the key property. When items are added to or removed from
 * the dictionary, the ObjectArrayDictionary creates a new array to hold the objects
 * and copies the current array into the new array. The reference to the internal
 * array is then updated to the new array. This way, the internal array always has
 * exactly the same number of items as the ObjectArrayDictionary has entries.
 * <p>
 * An ObjectArrayDictionary will not automatically be persistent or thread-safe
 * (in application use). These operations should be performed externally by the
 * client.
 */
public class ObjectArrayDictionary extends Dictionary {
	private Class objectType;
	private PropertyDescriptor keyProperty;
	private Object[] objects;

	/**
	 * Creates an ObjectArrayDictionary which will wrap objects of the given type,
	 * using the given property as the key property. It is assumed that the keyProperty
	 * value on the objects is unique.
	 */
	public ObjectArrayDictionary( Class objectType, String keyProperty)
		throws IntrospectionException, IllegalArgumentException {
		this.objectType = objectType;
		
		BeanInfo bi = ISIntrospector.getBeanInfo( objectType);
		PropertyDescriptor[] pds = bi.getPropertyDescriptors();
		
		/* check all of the property descriptors to determine if this property 
		   is legal/unambiguous */
		this.keyProperty = null;
		for( int i=0; this.keyProperty==null && i < pds.length; i++) {
			if( pds[i].getName().equals( keyProperty)) {
				Method read = pds[i].getReadMethod();
				if( read != null) {
					if( read.getParameterTypes().length > 0) {
						throw new IllegalArgumentException( "keyProperty " + keyProperty + " is indexed");
					}
					
					Method write = pds[i].getWriteMethod();
					if( write != null && write.getParameterTypes().length != 1) {
						throw new IllegalArgumentException( "keyProperty " + keyProperty + " has invalid write method");
					}
					
					this.keyProperty = pds[i];
				}
			}
		}
		if( this.keyProperty == null) {
			throw new IllegalArgumentException( keyProperty + " is not a readable property of " + objectType);
		}
		
		try {
			objects = (Object[])Array.newInstance( objectType, 0);
		}
		catch( Exception e) {
			throw new IllegalArgumentException( "cannot create instance of " + objectType + "[]");
		}
	}
	
	/**
	 * Sets the objects that go in the dictionary.
	 */
	public void setObjects( Object[] objects) {
		this.objects = objects;
	}
	
	/**
	 * Return an array containing the objects in the dictionary.
	 */
	public Object[] getObjects() {
		return objects;
	}
	
	/**
	 * <P>Returns the value to which the key is mapped in this ObjectArrayDictionary.
	 * The <B>get</B> method compares the key with the objects returned from reading
	 * the keyProperty property of the objects in the ObjectArrayDictionary's internal
	 * array. If a match is not found, this method will return null, otherwise it will
	 * return the matching object.
	 *
	 * @return The object to which the key is mapped in this dictionary; null if the key
	 *              is not mapped to any value in this dictionary.
	 */
	public Object get( Object key) {
		if( objects == null) {
			return null;
		}
		
		synchronized( objects) {
			for( int i=0; i < objects.length; i++) {
				try {
					Object curKey = keyProperty.getReadMethod().invoke( objects[i], new String[] { });
					
					if( curKey.equals( key)) {
						return objects[i];
					}
				}
				catch( Exception e) {
					if( System.getProperty( "is.debug") != null) {
						e.printStackTrace();
					}
				}
			}
		}
		
		return null;
	}

	/**
	 * Associates the specified value with the specified key in this ObjectArrayDictionary.
	 * Neither the key nor the value can be null.
	 *
	 * <p>If this map already contains the specified key, this method returns the old
	 * value and replaces the old value with the specified value.
	 */
	public Object put( Object key, Object value) {
		if( objects == null) {
			return null;
		}
		
		if( !objectType.isAssignableFrom( value.getClass())) {
			throw new IllegalArgumentException( "value must be a " + objectType);
		}
		
		if( keyProperty.getWriteMethod() == null) {
			try {
				Object valueKey = keyProperty.getReadMethod().invoke( value, new String[] { });
				if( !valueKey.equals( key)) {
					throw new IllegalArgumentException( "key must equal value's " + keyProperty.getName() + " property");
				}
			}
			catch( Exception e) {
				throw new IllegalArgumentException( "cannot confirm valid key: " + e);
			}
		}
		
		Object removed = remove( key);
		synchronized( objects) {
			Object[] newObjects = (Object[])Array.newInstance( objectType, objects.length + 1);
			System.arraycopy( objects, 0, newObjects, 0, objects.length);
			newObjects[ objects.length] = value;
			
			if( keyProperty.getWriteMethod() != null) {
				try {
					keyProperty.getWriteMethod().invoke( value, new Object[] { key});
				}
				catch( Exception e) {
					if( System.getProperty( "is.debug") != null) {
						e.printStackTrace();
					}
				}
			}
			
			objects = newObjects;
		}
		
		return removed;
	}

	/**
	 * Returns an enumeration of the values in this ObjectArrayDictionary; use the methods
	 * of the returned object to fetch the objects sequentially.
	 *
	 * @see Enumeration
	 * @see #keys()
	 */
	public Enumeration elements() {
		if( objects == null) {
			Vector v = new Vector();
			return v.elements();
		}
		
		Vector v = new Vector();
		synchronized( objects) {
			for( int i=0; i < objects.length; i++) {
				v.addElement( objects[i]);
			}
		}
		
		return v.elements();
	}
	

	/**
	 * Returns the number of entries in this ObjectArrayDictionary.
	 */
	public int size() {
		if( objects == null) {
			return 0;
		}
		
		return objects.length;
	}

	/**
	 * Returns an enumeration of the keys in this ObjectArrayDictionary. Use the Enumeration methods
	 * on the returned object to fetch the keys sequentially.
	 *
	 * @see Enumeration
	 * @see #elements()
	 */
	public Enumeration keys() {
		if( objects == null) {
			Vector v = new Vector();
			return v.elements();
		}
		
		Vector v = new Vector();
		synchronized( objects) {
			for( int i=0; i < objects.length; i++) {
				try {
					v.addElement( keyProperty.getReadMethod().invoke( objects[i], new String[] { }));
				}
				catch( Exception e) {
					if( System.getProperty( "is.debug") != null) {
						e.printStackTrace();
					}
				}
			}
		}
		
		return v.elements();
	}

	/**
	 * Returns true if this dictionary maps no keys to values; false otherwise.
	 */
	public boolean isEmpty() {
		if( objects == null) {
			return true;
		}
		
		return (objects.length == 0);
	}

	/**
	 * Removes the key and its corresponding value from this ObjectArrayDictionary. Note that
	 * the key argument must exactly match the getter value for one of the objects
	 * stored in the ObjectArrayDictionary. This method does nothing if the key is not in the
	 * dictionary.
	 *
	 * @return The value to which the key had been mapped in this dictionary;
	 *    null if the key did not have a mapping.
	 */
	public Object remove( Object key) {
		if( objects == null) {
			return null;
		}
		
		Object removed = null;
		synchronized( objects) {
			for( int i=0; removed==null && i < objects.length; i++) {
				try {
					Object curKey = keyProperty.getReadMethod().invoke( objects[i], new String[] { });
					
					if( curKey.equals( key)) {
						Object[] newObjects = (Object[])Array.newInstance( objectType, objects.length - 1);
						
						removed = objects[i];
						
						System.arraycopy( objects, 0, newObjects, 0, i);
						System.arraycopy( objects, i + 1, newObjects, i, objects.length - i - 1);
						
						objects = newObjects;
					}
				}
				catch( Exception e) {
					if( System.getProperty( "is.debug") != null) {
						e.printStackTrace();
					}
				}
			}
		}
		
		return removed;
	}
}
