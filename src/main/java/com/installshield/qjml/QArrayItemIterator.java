package com.installshield.qjml;

import com.jxml.quick.access.QIterator;

import java.lang.reflect.Array;

public class QArrayItemIterator implements QIterator {

	private Object parent = null;	// should be QProperty
	private Object array = null;	// should be array
	private int curIndex = -1;

	/**
	 * set the array to iterate over (or null) and reset the index
	 */
	public void setArray(Object array) {
	    if (array == null || array.getClass().isArray()) {
            this.array = array;
            clear();
	    } else {
	        throw new IllegalArgumentException("array must be an array");
	    }
	}
	
	public Object getArray() {
	    return array;
	}

	/**
	 * return the current array item, wrapped in a QArrayItem object
	 */
	public Object getCurrent() {
		if (!isComplete()) {
			Object item = Array.get(array, curIndex);
			if (item != null) {
				Class itemClass;
				if (array.getClass().getComponentType().isPrimitive()) {
					itemClass = array.getClass().getComponentType();
				} else {
					itemClass = item.getClass();
				}
				return new QArrayItem(itemClass, item);
			}
		}
		return null;
	}

	/**
	 * update the index of the current item
	 */
	public void getNext() {
		curIndex++;
	}

	/**
	 * return true once the index has moved past the last item
	 */
	public boolean isComplete() {
		return (array == null || curIndex < 0 || curIndex >= Array.getLength(array));
	}

	/**
	 * reset our current index to zero
	 */
	public void clear() {
		curIndex = 0;
	}
}
