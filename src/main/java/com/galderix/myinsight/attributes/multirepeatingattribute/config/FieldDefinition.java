package com.galderix.myinsight.attributes.multirepeatingattribute.config;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public final class FieldDefinition {
	
	private String label = null;
	
	private List<String> values = null;
	
	private final List<String> newValues = new Vector<String> ();
	
	private final List<String> vaValues = new ArrayList<String> ();
	
	private final List<String> vaActualValues = new ArrayList<String> ();
	
	private MRAFieldType type = null;
	
	private final List<ButtonDefinition> buttons = new ArrayList<ButtonDefinition> ();
	
	private List<String> editValues = null;
	
	private boolean usedInConstraint = false;
	
	private FieldConstraint constraint = null;
	
	private FieldSetValue setValue = null;
	
	private FieldRequired requiredCheck = null;
	
	private String customChangeMethod = null;

	/**
	 * Default constructor, construct an empty object
	 */
	public FieldDefinition() {
	}

	/**
	 * Reset the edit values to one empty slot per new value
	 */
	public void removeAllEditValues() {
		this.editValues = new ArrayList<String> (this.newValues.size());
		for (int i = 0; i < this.newValues.size(); i++) {
			this.editValues.add(null);
		}
		
	}

	/**
	 * removing all the NewValues from within the fieldDefinition
	 */
	public void removeAllNewValues() {
		this.newValues.clear();
	}

	/**
	 * get the value of an edit field at an index
	 * 
	 * @param index field position
	 * @return edit field value
	 */
	public String getEditValueAt(final int index) {
		if (this.editValues != null && this.editValues.size() > index) {
			return (String) this.editValues.get(index);
		}
		return null;
	}

	/**
	 * check if a new row is inEdit mode
	 * 
	 * @param index position of row
	 * @return true if edit mode is on for row
	 */
	public boolean isRowInEditMode(int index) {
		return (this.editValues != null && this.editValues.size() > index && this.editValues.get(index) != null);
	}

	/**
	 * setting an edit value
	 * @param index of type int
	 * @param newValue of type String
	 */
	public void setEditValue(final int index, final String newValue) {
		this.editValues.set(index, newValue.replace('\n', ' ').replace('\r', ' '));
	}

	/**
	 * adding a button of type ButtonDefinition
	 * @param newButton of type ButtonDefinition
	 */
	public void addButton(final ButtonDefinition newButton) {
		this.buttons.add(newButton);
	}

	/**
	 * @param newLabel of type String
	 */
	public void setLabel(final String newLabel) {
		this.label = newLabel;
	}

	/**
	 * Setting the type of the multirepeating attribute field
	 * @param fieldType of type MRAFieldType
	 */
	public void setType(final MRAFieldType fieldType) {
		this.type = fieldType;
	}

	/**
	 * @param applicableValues of type List<String>
	 */
	public void setValues(final List<String> applicableValues) {
		int index = 0;
		this.values = new ArrayList<String>(applicableValues);
		while (index < this.values.size()) {
			if (this.values.get(index).length() == 0) {
				this.values.set(index, " ");
			} else if (this.values.get(index).indexOf('\r') != -1 || this.values.get(index).indexOf('\n') != -1) {
				this.values.set(index, ((String) this.values.get(index)).replace('\r', ' ').replace('\n', ' '));
			}
			index++;
		}
	}

	/**
	 * adding the display values from the datadictionary and the storedValue to the local display and the storedValue lists.
	 * @param displayValue of type String
	 * @param storedValue of type String
	 */
	public void addVAValue(final String displayValue, final String storedValue) {
		this.vaValues.add(displayValue);
		this.vaActualValues.add(storedValue);
	}

	/**
	 * @param newValue of type String
	 */
	public void addNewValue(final String newValue) {
		if (newValue.length() == 0) {
			this.newValues.add(" ");
			return;
		}
		this.newValues.add(newValue.replace('\r', ' ').replace('\n', ' '));
	}

	/**
	 * Removing a value from a multivalued attribute
	 * @param index of type int
	 */
	public void removeValueAt(final int index) {
		if (this.values.size() > index) {
			this.values.remove(index);
		}
	}

	/**
	 * Retrieves the value of a specific index of a repeating attribute
	 * @param index of type int
	 * @return String (value of the index)
	 */
	public String getValueAt(final int index) {
		String result = null;
		if (this.values.size() > index) {
			result = (String) this.values.get(index);
		}
		return result;
	}

	
	/**
	 * @return String (label of the field)
	 */
	public String getLabel() {
		return this.label;
	}

	
	/**
	 * @return MRAFieldType
	 */
	public MRAFieldType getType() {
		return this.type;
	}

	
	/**
	 * @return List<String> (values)
	 */
	public List<String> getVAValues() {
		return new ArrayList<String> (this.vaValues);
	}

	/**
	 * @return List<String> (actual values)
	 */
	public List<String> getVAActualValues() {
		return new ArrayList<String> (this.vaActualValues);
	}
	
	/**
	 * getting the stroredValue of a displayValue, by searching the displayValue within the displayValues and returning the storedValue at the same index
	 * @param displayValue of type String
	 * @return String (actual value of the field)
	 */
	public String getActualValueOf(final String displayValue) {
		int index = -1;
		String result = "";
		index = this.vaValues.indexOf(displayValue);
		if (index != -1) {
			result = (String) this.vaActualValues.get(index);
		}
		return result;
	}
	
	/**
	 * getting the displayValue from storedValue, by searching the storedValue within the storedValues list and returning the displayValue at the same index
	 * @param storedValue of type String
	 * @return String (display value of the field)
	 */
	public String getDisplayValueOf(final String storedValue) {
		int index = -1;
		String result = storedValue;
		index = this.vaActualValues.indexOf(storedValue);
		if (index != -1) {
			result = (String) this.vaValues.get(index);
		}
		return result;
	}

	/**
	 * @return List<String> (List of new values)
	 */
	public List<String> getNewValueList() {
		return new Vector<String> (this.newValues);
	}

	/**
	 * @return List<ButtonDefinition> (List of buttons)
	 */
	public List<ButtonDefinition> getButtons() {
		return new ArrayList<ButtonDefinition> (this.buttons);
	}

	/**
	 * @param used of type boolean
	 */
	public void setIsUsedInConstraint(final boolean used) {
		this.usedInConstraint = used;
	}

	
	/**
	 * @return boolean (true if used in constraint)
	 */
	public boolean isUsedInConstraint() {
		return this.usedInConstraint;
	}

	/**
	 * @return String (name of the custom change method)
	 */
	public String getCustomChangeMethod() {
		return this.customChangeMethod;
	}

	/**
	 * @param constraint of type FieldConstraint
	 */
	public void setFieldConstraint(final FieldConstraint constraint) {
		this.constraint = constraint;
	}

	/**
	 * @param set of type FieldSetValue
	 */
	public void setFieldSetValue(final FieldSetValue set) {
		this.setValue = set;
	}

	
	/**
	 * @param required of type FieldRequired
	 */
	public void setFieldRequired(final FieldRequired required) {
		this.requiredCheck = required;
	}

	
	/**
	 * @return FieldConstraint
	 */
	public FieldConstraint getConstraint() {
		return this.constraint;
	}

	/**
	 * @return FieldSetValue
	 */
	public FieldSetValue getSetValue() {
		return this.setValue;
	}

	
	/**
	 * @return FieldRequired
	 */
	public FieldRequired getRequiredCheck() {
		return this.requiredCheck;
	}
	/**
	 * @param methodName of type String
	 */
	public void setCustomChangeMethod(final String methodName) {
		this.customChangeMethod = methodName;
	}

}
