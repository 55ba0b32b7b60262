package com.galderix.myinsight.attributes.multirepeatingattribute.config;

import java.util.ArrayList;
import java.util.List;

public final class ButtonDefinition {
	
	/**
	 * NLS id of the button
	 */
	private String nlsId = null;
	
	private String component = null;
	
	private final List<Integer> argumentFieldIds = new ArrayList<Integer> ();
	
	private final List<String> argumentNames = new ArrayList<String> ();
	
	private final List<Integer> returnFieldIds = new ArrayList<Integer> ();
	
	private final List<String> returnNames = new ArrayList<String> ();
	
	private ButtonConstraint buttonConstraint = null;
	

	/**
	 * Default Constructor.
	 */
	public ButtonDefinition() {
		
	}

	/**
	 * @param fieldId of type int
	 * @param name of type String
	 */
	public void addArgumentField(final int fieldId, final String name) {
		this.argumentFieldIds.add(Integer.valueOf(fieldId));
		this.argumentNames.add(name);
	}

	/**
	 * @return int (size of the list of argument fields)
	 */
	public int getArgumentCount() {
		return this.argumentFieldIds.size();
	}

	

	/**
	 * @param index of type int
	 * @return int
	 */
	public int getArgumentFieldIdAt(final int index) {
		return ((Integer) this.argumentFieldIds.get(index)).intValue();
	}

	/**
	 * @param index of type int
	 * @return String
	 */
	public String getArgumentNameAt(final int index) {
		return (String) this.argumentNames.get(index);
	}

	/**
	 * @param fieldId of type int
	 * @param name of type String
	 */
	public void addReturnField(final int fieldId, final String name) {
		this.returnFieldIds.add(Integer.valueOf(fieldId));
		this.returnNames.add(name);
	}

	/**
	 * @return int (size of the list of field Ids)
	 */
	public int getReturnCount() {
		return this.returnFieldIds.size();
	}

	/**
	 * @param index of type int
	 * @return int (element at the index)
	 */
	public int getReturnFieldIdAt(final int index) {
		return ((Integer) this.returnFieldIds.get(index)).intValue();
	}

	/**
	 * @param index of type int
	 * @return String (element at the specified index)
	 */
	public String getReturnNameAt(final int index) {
		return (String) this.returnNames.get(index);
	}
	
	/**
	 * @return String (name of the component for the button definitions)
	 */
	public String getComponent() {
		return this.component;
	}

	/**
	 * @param componentName of type String
	 */
	public void setComponent(final String componentName) {
		this.component = componentName;
	}


	public String getNlsId() {
		return this.nlsId;
	}

	public void setNlsId(final String nlsId) {
		this.nlsId = nlsId;
	}

	/**
	 * @param constraint of type ButtonConstraint
	 */
	public void setButtonConstraint(final ButtonConstraint constraint) {
		this.buttonConstraint = constraint;
	}
	
	/**
	 * @return ButtonConstraint
	 */
	public ButtonConstraint getConstraint() {
		return this.buttonConstraint;
	}
}
