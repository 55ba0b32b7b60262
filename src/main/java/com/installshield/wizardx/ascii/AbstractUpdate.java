package com.installshield.wizardx.ascii;

/**
 * Base class of the updates: a field by field copy for clone.
 */
public abstract class AbstractUpdate implements Update, Cloneable {

	public Object clone() {
		try {
			return super.clone();
		}
		catch (CloneNotSupportedException e) {
			throw new InternalError(e.toString());
		}
	}
}
