package com.galderix.common.attributes;

import com.galderix.common.attributes.tools.IButtonAwareControl;
import com.galderix.myinsight.attributes.multirepeatingattribute.config.ButtonConstraint;
import com.galderix.myinsight.attributes.multirepeatingattribute.config.ButtonDefinition;
import com.galderix.myinsight.attributes.multirepeatingattribute.config.FieldConstraint;
import com.galderix.myinsight.attributes.multirepeatingattribute.config.FieldDefinition;
import com.galderix.myinsight.attributes.multirepeatingattribute.config.FieldRequired;
import com.galderix.myinsight.attributes.multirepeatingattribute.config.FieldSetValue;
import com.galderix.myinsight.attributes.multirepeatingattribute.config.MRAFieldType;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.IDfList;
import com.documentum.web.common.ArgumentList;
import com.documentum.web.common.WrapperRuntimeException;
import com.documentum.web.form.Control;
import com.documentum.web.form.Util;
import com.documentum.web.formext.config.IConfigElement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.servlet.ServletRequest;

/**
 * Custom control type that allows multiple repeating attributes to be modified inline on a repeatable form.
 */
public final class MultiRepeatingAttribute extends Control implements IButtonAwareControl
{
	private static final long serialVersionUID = 20151007L;
	public static final String VALUE_BOOLEAN_TRUE = "true";
	public static final String VALUE_BOOLEAN_FALSE = "false";
	public static final String EVENT_ONCLICK;

	private int cachedRowCount = -1;
	private final List<FieldDefinition> fieldDefinitions = new ArrayList<FieldDefinition>();
	private final List<String> fieldNames = new ArrayList<String>();
	private List<String> newRowValues = null;
	private List<String> origIdList = null;
	private String hiddenInputName = null;
	private String errorMessage = null;
	private String tooltipText = null;
	private String defaultRowValue = null;
	private String separator = "";
	private String bannerText = null;
	private String dataSourceName = null;
	private String buttonCssStyle = null;
	private String buttonCssClass = null;
	private String buttonHeight = null;
	private String buttonWidth = null;
	private String imageFolder = MultiRepeatingAttribute.messageTable[3];
	private String notRemovableIds = "";
	private boolean firstRender = true;
	private static final String[] messageTable;

	@Override
	public void onInit(final ArgumentList list)
	{
		super.onInit(list);
		this.setRunAtClient(true);
	}

	@Override
	public String[] getEventNames() {
		return Util.concatarray(super.getEventNames(), new String[] { MultiRepeatingAttribute.messageTable[8] });
	}

	/**
	 * Gets the field definition for one column based on its index
	 *
	 * @param fieldIndex
	 *            The zero based index of the field to get
	 * @return FieldDefinition The complete field definition contained in the column
	 */
	public FieldDefinition getField(final int fieldIndex) {
		return fieldDefinitions.get(fieldIndex);
	}

	/**
	 * Add a field to this multi-repeating attribute, without specifying a list of display/actual values
	 *
	 * @param name
	 *            A 'programmatic name' for the field
	 * @param label
	 *            The label (column header) of the field, it should not contain any double quotation marks
	 * @param type
	 * @param values
	 *            The values that are currently in each row
	 * @return FieldDefinition The complete field definition of the field being added
	 */
	public FieldDefinition addField(final String name, final String label, final MRAFieldType type, final List<String> values) {
		return this.addField(name, label, type, values, true, null, null);
		// last 2 arguments = null -> no VA Values / VA Actual Values
	}

	/**
	 * Add a field to this multi-repeating attribute, specifying a list of display/actual values
	 *
	 * @param name
	 *            A 'programmatic name' for the field
	 * @param label
	 *            The label (column header) of the field, it should not contain any double quotation marks
	 * @param values
	 *            The vulues that are currently in each row
	 * @param addEmptyValue
	 *            Indicates if an empty value should be added to the valueAssistance list
	 * @param vaDisplayValues
	 *            The list contains values that are to be displayed for the current value assistance field
	 * @param vaActualValues
	 *            The list contains values that are to be looked up for the selected values of vaDisplayValues
	 * @return FieldDefinition The complete field definition of the field being added
	 */
	public FieldDefinition addField(final String name, final String label, final MRAFieldType type, final List<String> values,
			final boolean addEmptyValue, final IDfList vaDisplayValues, final IDfList vaActualValues) {
		try {
			// first get a FieldDefinition object for the current field and initialize it
			final FieldDefinition fieldDef = new FieldDefinition();
			fieldDef.setLabel(label);
			fieldDef.setType(type);
			fieldDef.setValues(values);

			// then - if vaDisplayValues != null - populate the VA... lists in the field definition
			if (vaDisplayValues != null) {
				if (!addEmptyValue) {
					fieldDef.addVAValue("", ""); // normally we need an empty value as the first element in the
													// combobox
				}
				for (int i = 0; i < vaDisplayValues.getCount(); i++) {
					fieldDef.addVAValue(vaDisplayValues.getString(i), vaActualValues.getString(i));
				} // for
			} // if

			// store the smallest number of rows present over all fields
			if ((values.size() < this.cachedRowCount) || (this.cachedRowCount == -1)) {
				this.cachedRowCount = values.size();
			}

			// finally: add the field definition to the internal lists
			fieldDefinitions.add(fieldDef);
			fieldNames.add(name);

			return fieldDef;
		} catch (final DfException ex) {
			throw new WrapperRuntimeException(MultiRepeatingAttribute.messageTable[18], ex);
		}
	}

	/**
	 * Add a button to a single cell in the table
	 *
	 * @param fieldName
	 *            The reference to the column, remember this can't be changed dynamically
	 * @param nlsId
	 *            The message ID of the button
	 * @param component
	 *            The component to be opened when clicking the button
	 * @param argumentNames
	 *            The names of the fields that should be passed to the called component. Can also be null
	 * @param argumentFieldIds
	 *            The actual id's of the corresponding fields (the same ones that would be passed to the getValue
	 *            function)
	 * @param returnNames
	 *            The names of the fields to which the return values should be copied. Can also be null
	 * @param returnFieldIds
	 *            The actual id's of the corresponding fields (the same ones that would be passed to the setValue
	 *            function)
	 * @param childConstraint
	 *            XML configuration element for an optional button constraint
	 * @throws DfException
	 */
	public void addButton(final String fieldName, final String nlsId, final String component,
			final List<String> argumentNames, final List<String> argumentFieldIds, final List<String> returnNames,
			final List<String> returnFieldIds, final IConfigElement childConstraint) throws DfException {
		int i;
		String invalidName; // temporary variables

		if (!fieldNames.contains(fieldName)) {
			throw new DfException(MultiRepeatingAttribute.messageTable[10] + fieldName + MultiRepeatingAttribute.messageTable[12]);
		}

		// instantiate a ButtonDefinition object and initialize it
		final ButtonDefinition theButton = new ButtonDefinition();

		// populate the argumentFieldsMapping list if argumentNames != null
		if (argumentNames != null) {
			for (i = 0; i < argumentNames.size(); i++) {
				if (fieldNames.contains(argumentNames.get(i))) {
					theButton.addArgumentField(fieldNames.indexOf(argumentNames.get(i)), argumentFieldIds.get(i));
				} else {
					invalidName = argumentNames.get(i);
					throw new DfException(MultiRepeatingAttribute.messageTable[16] + invalidName + MultiRepeatingAttribute.messageTable[13]);
				}
			} // for
		} // if

		// populate the returnFieldsMapping list if returnNames != null
		if (returnNames != null) {
			for (i = 0; i < returnNames.size(); i++) {
				if (fieldNames.contains(returnNames.get(i))) {
					theButton.addReturnField(fieldNames.indexOf(returnNames.get(i)), returnFieldIds.get(i));
				} else {
					invalidName = returnNames.get(i);
					throw new DfException(MultiRepeatingAttribute.messageTable[16] + invalidName + MultiRepeatingAttribute.messageTable[13]);
				}
			} // for
		} // if

		if (childConstraint != null) {
			final Iterator<?> childIterator = childConstraint.getChildElements();
			if (childIterator.hasNext()) {
				final IConfigElement configElem = (IConfigElement) childIterator.next();
				if (childIterator.hasNext()) {
					throw new DfException(MultiRepeatingAttribute.messageTable[1]);
				}
				theButton.setButtonConstraint(new ButtonConstraint(configElem, fieldNames, fieldDefinitions));
			} // if
		} // if

		// initialize more properties of the ButtonDefinition object
		theButton.setNlsId(nlsId);
		theButton.setComponent(component);

		// finally add the newly created button to the field in question
		fieldDefinitions.get(fieldNames.indexOf(fieldName)).addButton(theButton);
	}

	/**
	 * Appends all elements of notRemovableIds, each surrounded by spaces
	 *
	 * @param notRemovableIds
	 */
	public void setNotRemovableIds(final String notRemovableIds) throws DfException {
		if (notRemovableIds != null) {
			for (final String element : notRemovableIds.split(",")) {
				this.notRemovableIds += " " + element + " ";
			}
		}
	}

	/**
	 * Getter for the notRemovableIds private class variable
	 *
	 * @return The ids that can't be removed, each surrounded by spaces (String)
	 */
	String getNotRemovableIds() {
		return notRemovableIds;
	}

	/**
	 * Getter for the hiddenInputName private class variable
	 *
	 * @return Name of the hidden input field where the original id's will be stored inside of the html form (String)
	 */
	String getHiddenInputName() {
		return hiddenInputName;
	}

	/**
	 * Setter for the hiddenInputNname private class variable
	 *
	 * @param hiddenInputName
	 *            Name of the hidden input field where the original id's will be stored (String)
	 */
	void setHiddenInputName(final String hiddenInputName) {
		this.hiddenInputName = hiddenInputName;
	}

	/**
	 * Getter for the errorMessage private class variable
	 *
	 * @return An error message that should be shown over the table (can be null)
	 */
	String getErrorMessage() {
		return errorMessage;
	}

	/**
	 * Setter for the errorMessage private class variable
	 *
	 * @param errorMessage
	 *            The error message to be shown over the table
	 */
	void setErrorMessage(final String errorMessage) {
		this.errorMessage = errorMessage;
	}

	/**
	 * Getter for the tooltipText private class variable
	 *
	 * @return The HTML tooltip to show when the user hovers the mouse over the table. Can be null for empty tooltip
	 */
	String getTooltipText() {
		return tooltipText;
	}

	/**
	 * Setter for the tooltipText class variable
	 *
	 * @param tooltipText
	 *            The HTML tooltip to show when the user hovers the mouse over the table
	 */
	void setTooltipText(final String tooltipText) {
		this.tooltipText = tooltipText;
	}

	/**
	 * Getter for the defaultRowValue class variable
	 *
	 * @return defaultRowValue The value with which to pre-populate each field of a new row
	 */
	String getDefaultRowValue() {
		return defaultRowValue;
	}

	/**
	 * Setter for the defaultRowValue class variable
	 *
	 * @param defaultRowValue
	 *            The value with which to pre-populate each field of a new row
	 */
	void setDefaultRowValue(final String defaultRowValue) {
		this.defaultRowValue = defaultRowValue;
	}

	/**
	 * Getter for the private separator class variable
	 *
	 * @return The separator
	 */
	String getSeparator() {
		return separator;
	}

	/**
	 * Setter for the private separator class variable
	 *
	 * @param separator
	 *            The separator
	 */
	void setSeparator(final String separator) {
		this.separator = separator;
	}

	/**
	 * Getter for the bannerText private class variable
	 *
	 * @return The text to show as a banner above the table (null for no banner)
	 */
	String getBannerText() {
		return bannerText;
	}

	/**
	 * Setter for the bannerText private class variable
	 *
	 * @param bannerText
	 *            The text to show as a banner above the table (null for no banner)
	 */
	void setBannerText(final String bannerText) {
		this.bannerText = bannerText;
	}

	/**
	 * Getter for the dataSourceName private class variable
	 *
	 * @return The name of the datasource to use
	 */
	String getDataSourceName() {
		return dataSourceName;
	}

	/**
	 * Setter for the dataSourceName private class variable
	 *
	 * @param dataSourceName
	 *            The name of the datasource to use
	 */
	void setDataSourceName(final String dataSourceName) {
		this.dataSourceName = dataSourceName;
	}

	/**
	 * Getter for the buttonHeight private class variable
	 *
	 * @return The default height with which to display buttons
	 */
	@Override
	public String getButtonHeight() {
		return buttonHeight;
	}

	/**
	 * Setter for the buttonHeight private class variable
	 *
	 * @param buttonHeight
	 *            The default height with which to display buttons
	 */
	void setButtonHeight(final String buttonHeight) {
		this.buttonHeight = buttonHeight;
	}

	/**
	 * Getter for the buttonWidth private class variable
	 *
	 * @return The default width with which to display buttons
	 */
	@Override
	public String getButtonWidth() {
		return buttonWidth;
	}

	/**
	 * Setter for the buttonWidth private class variable
	 *
	 * @param buttonWidth
	 *            The default width with which to display buttons
	 */
	void setButtonWidth(final String buttonWidth) {
		this.buttonWidth = buttonWidth;
	}

	/**
	 * Getter for the buttonCssStyle private class variable
	 *
	 * @return cssStyle
	 */
	@Override
	public String getButtonCssStyle() {
		return this.buttonCssStyle;
	}

	/**
	 * Setter for the buttonCssStyle private class variable
	 *
	 * @param cssStyle
	 *            The CSS style to use for controlling the button
	 */
	void setButtonCssStyle(final String cssStyle) {
		this.buttonCssStyle = cssStyle;
	}

	/**
	 * Getter for the buttonCssClass private class variable
	 *
	 * @return cssClass
	 */
	@Override
	public String getButtonCssClass() {
		return this.buttonCssClass;
	}

	/**
	 * Setter for the buttonCssClass private class variable
	 *
	 * @param cssClass
	 *            The CSS class to use for controlling the button
	 */
	void setButtonCssClass(final String cssClass) {
		this.buttonCssClass = cssClass;
	}

	/**
	 * Getter for the imageFolder private class variable
	 *
	 * @return imageFolder The folder that contains the folder with the images
	 */
	@Override
	public String getImageFolder() {
		return this.imageFolder;
	}

	/*
	 * pseudo getters
	 */

	/**
	 * Gets the number of rows in this multi repeating attribute
	 *
	 * @return The number of rows present in the MultiRepeatingAttribute.
	 */
	public int getRowCount() {
		FieldDefinition fieldDef = null;
		int calculatedRowCount = 0;

		// get the first column
		if (!fieldDefinitions.isEmpty()) {
			fieldDef = fieldDefinitions.get(0);
		}

		if (fieldDef != null) {
			if (!fieldDef.getNewValueList().isEmpty()) {
				// if there is at least one value in newValueList -> return that value
				calculatedRowCount = fieldDef.getNewValueList().size();
			} else {
				// if the firstRender is not set (=false), then it is possible that all values have
				// been deleted by the user.
				if (!firstRender) {
					calculatedRowCount = 0;
				} else {
					// first render always have the cachedRowCount.
					calculatedRowCount = this.cachedRowCount;
				}
			}
		} else {
			// in case no field definition is give, the method should always return the cachedRowCount.
			calculatedRowCount = this.cachedRowCount;
		}
		return calculatedRowCount;
	}

	/**
	 * Gets the number of columns in this multi repeating attribute.
	 *
	 * @return The number of columns present in the MultiRepeatingAttribute.
	 */
	public int getColumnCount() {
		return fieldDefinitions.size();
	}

	/**
	 * Method that defines how many rows are in the control at the very beginning
	 *
	 * @return The amount of rows to be present at the beginning
	 */
	int getInitialCapacity() {
		return 5;
	}

	/**
	 * Method that defines what the default width of the MRA tag will be
	 *
	 * @return The default width
	 */
	int getDefaultWidth() {
		return 40;
	}

	/**
	 * Gets the value for a field in a row by the index of that field.
	 *
	 * @param rowIndex
	 *            The zero based index of the row.
	 * @param fieldIndex
	 *            The zero based index of the field in that row.
	 * @return The value of the field indicated by the row- and the fieldIndex.
	 */
	String getFieldValueAt(final int rowIndex, final int fieldIndex) {
		return fieldDefinitions.get(fieldIndex).getValueAt(rowIndex);
	}

	/**
	 * Gets the label for a column, based on the fieldIndex
	 *
	 * @param fieldIndex
	 *            The zero based index of the field in that row.
	 * @return The label of the field indicated by the fieldIndex.
	 */
	String getFieldLabel(final int fieldIndex) {
		return fieldDefinitions.get(fieldIndex).getLabel();
	}

	/**
	 * Gets the type of the field for a column, based on the fieldIndex
	 *
	 * @param fieldIndex
	 *            The zero based index of the field in that row.
	 * @return The type of the field indicated by the fieldIndex.
	 */
	MRAFieldType getFieldType(final int fieldIndex) {
		return fieldDefinitions.get(fieldIndex).getType();
	}

	/**
	 * Gets an array of new values (not yet in the data dictionary) per field
	 *
	 * @param fieldIndex
	 *            The zero based index of the field in that row.
	 * @return The list of new values for the field !! Never copy this arrayList as it is necessary to update this list
	 *         during the event handling.
	 */
	public List<String> getNewValuesForField(final int fieldIndex) {
		return fieldDefinitions.get(fieldIndex).getNewValueList();
	}

	/**
	 * Getter for the VA diaplay values for a specific field
	 *
	 * @param fieldIndex
	 *            The field for which the VA values should be returned
	 * @return The list of VA values that must be displayed for the corresponding field
	 */
	public List<String> getVAValuesForField(final int fieldIndex) {
		return fieldDefinitions.get(fieldIndex).getVAValues();
	}

	/**
	 * Getter for the VA actual values for a specific field
	 *
	 * @param fieldIndex
	 *            The field for which the VA values should be returned
	 * @return The list of VA values that is associated with the current value of the corresponding field
	 */
	public List<String> getVAActualValuesForField(final int fieldIndex) {
		return fieldDefinitions.get(fieldIndex).getVAActualValues();
	}

	/**
	 * Gets the value to be displayed from a field on a row (this can be the actual value or an edit value in the form
	 * object) If it is a new row, it will get the new value
	 *
	 * @param rowIndex
	 * @param fieldIndex
	 * @return The value to be displayed on the selected field
	 */
	public String getDisplayedValueFromField(final int rowIndex, final int fieldIndex) {
		// get a reference to the FieldDefinition object of the specified field
		final FieldDefinition fieldDef = fieldDefinitions.get(fieldIndex);

		// return the aproppos value
		if (fieldDef.getEditValueAt(rowIndex) != null) {
			return fieldDef.getEditValueAt(rowIndex);
		} else if (!fieldDef.getNewValueList().isEmpty()) {
			return fieldDef.getNewValueList().get(rowIndex);
		} else {
			return fieldDef.getValueAt(rowIndex);
		}
	}

	/**
	 * Determines if any fields are being edited on this row
	 *
	 * @param rowIndex
	 *            The zero based index of the row.
	 * @return true if a field of a certain row is in edit mode.
	 */
	public boolean isRowInEditMode(final int rowIndex) {
		if (!fieldDefinitions.isEmpty()) {
			if (fieldDefinitions.get(0).isRowInEditMode(rowIndex)) {
				return true;
			}
		} else {
			return false;
		}
		return false;
	}

	/**
	 * Method to check if a field is part of a change constraint
	 *
	 * @param fieldIndex
	 *            The index of the field (column)
	 * @return Boolean indicating if the field should be updated as soon as the field containing the constraint is
	 *         updated
	 */
	public boolean isFieldUsedInConstraint(final int fieldIndex) {
		return fieldDefinitions.get(fieldIndex).isUsedInConstraint();
	}

	/**
	 * Method to check if the javascript function is defined for each change event
	 *
	 * @param fieldIndex
	 *            The index of the field (column)
	 * @return The name of the JavaScript method that should be called when a field is changed
	 */
	public String getCustomChangeMethod(final int fieldIndex) {
		return fieldDefinitions.get(fieldIndex).getCustomChangeMethod();
	}

	/**
	 * Method to obtain a list of buttons associated with the current fieldIndex, values are not yet resolved
	 *
	 * @param fieldIndex
	 *            The index of the field (column)
	 * @return The list of buttons for this field
	 */
	public List<ButtonDefinition> getButtonsForField(final int fieldIndex) {
		return fieldDefinitions.get(fieldIndex).getButtons();
	}

	/**
	 * Gets the list of original id's
	 *
	 * @return List<String> A copy of the complete list of original id's, resulting list is never NULL A copy of the
	 *         list thus it should never be updated.
	 */
	public List<String> getOrigIdList() {
		if (origIdList == null) {
			return new ArrayList<String>();
		} else {
			return new ArrayList<String>(origIdList);
		}
	}

	/*
	 * Setters for constraints or value assignments
	 */

	/**
	 * Sets the field constraint for a single field
	 *
	 * @param fieldName
	 *            The field for which the behavior should be set
	 * @param childConstraint
	 *            Configuration element pointing to the configuration XML file, should be of the type 'fieldConstraint'
	 * @throws DfException
	 */
	public void setFieldConstraint(final String fieldName, final IConfigElement childConstraint) throws DfException {
		if (childConstraint != null) {
			final Iterator<?> childIterator = childConstraint.getChildElements();
			if (childIterator.hasNext()) {
				final IConfigElement configElem = (IConfigElement) childIterator.next();
				if (childIterator.hasNext()) {
					throw new DfException(MultiRepeatingAttribute.messageTable[4]);
				}
				fieldDefinitions.get(fieldNames.indexOf(fieldName)).setFieldConstraint(
						new FieldConstraint(configElem, fieldNames, fieldDefinitions));
			}
		}
	}

	/**
	 * Sets the field set value for a single field
	 *
	 * @param fieldName
	 *            The field for which the behavior should be set
	 * @param childConstraint
	 *            Configuration element pointing to the configuration XML file, should be of the type 'fieldSetValue'
	 * @throws DfException
	 */
	public void setFieldSetValue(final String fieldName, final IConfigElement childConstraint) throws DfException {
		if (childConstraint != null) {
			final Iterator<?> childIterator = childConstraint.getChildElements();
			if (childIterator.hasNext()) {
				final IConfigElement configElem = (IConfigElement) childIterator.next();
				if (childIterator.hasNext()) {
					throw new DfException(MultiRepeatingAttribute.messageTable[5]);
				}
				fieldDefinitions.get(fieldNames.indexOf(fieldName)).setFieldSetValue(
						new FieldSetValue(configElem, fieldNames, fieldDefinitions));
			}
		}
	}

	/**
	 * Sets the field required field for a single field
	 *
	 * @param fieldName
	 *            The field for which the behavior should be set
	 * @param childConstraint
	 *            Configuration element pointing to the configuration XML file, should be of the type 'fieldRequired'
	 * @throws DfException
	 */
	public void setFieldRequired(final String fieldName, final IConfigElement childConstraint) throws DfException {
		if (childConstraint != null) {
			final Iterator<?> childIterator = childConstraint.getChildElements();
			if (childIterator.hasNext()) {
				final IConfigElement configElem = (IConfigElement) childIterator.next();
				if (childIterator.hasNext()) {
					throw new DfException(MultiRepeatingAttribute.messageTable[17]);
				}
				fieldDefinitions.get(fieldNames.indexOf(fieldName)).setFieldRequired(
						new FieldRequired(configElem, fieldNames, fieldDefinitions));
			}
		}
	}

	/**
	 * Reads Request/Session parameters and handles then, resets all fields to inactive
	 */
	@Override
	protected void updateStateFromRequest() {
		super.updateStateFromRequest();

		firstRender = false; // when update state is called from the request the first render is gone. So we set this
								// boolean.

		final ServletRequest servReq = this.getPageContext().getRequest();

		// first read and store current field values into the form object
		this.newRowValues = new ArrayList<String>();

		for (int fieldIndex = 0; fieldIndex < this.getColumnCount(); fieldIndex++) {

			final FieldDefinition fieldDef = fieldDefinitions.get(fieldIndex);

			// remove prev. stored values in newvalue list.
			fieldDef.removeAllNewValues();
			// get the content of the current field array; a terminator is appended so trailing empty values
			// survive the split, the last element is skipped below
			final String postStr[] = (servReq
					.getParameter(MultiRepeatingAttribute.messageTable[14] + fieldIndex) + MultiRepeatingAttribute.messageTable[2])
					.split(MultiRepeatingAttribute.messageTable[7]);

			for (int valueIndex = 0; valueIndex < postStr.length - 1; valueIndex++) {
				String newValue = postStr[valueIndex];
				if ((newValue.length() == 0) && (postStr.length == 2)) {
					continue;
				} else {
					if (newValue.length() == 0) {
						newValue = " ";
					}
					fieldDef.addNewValue(newValue);
				}
			}

			// get the list of values in edit mode (pairs of row index and value)
			fieldDef.removeAllEditValues();
			final String[] editFields = (servReq
					.getParameter(MultiRepeatingAttribute.messageTable[0] + fieldIndex) + MultiRepeatingAttribute.messageTable[9])
					.split(MultiRepeatingAttribute.messageTable[6]);

			for (int index = 0; index < editFields.length - 2; index += 2) {
				fieldDef.setEditValue(Integer.parseInt(editFields[index]), editFields[index + 1]);
			}

			// read and store the value in edit mode
			String newFieldValue = servReq.getParameter(MultiRepeatingAttribute.messageTable[19] + fieldIndex);
			// an unchecked checkbox is not sent in the request
			if (fieldDef.getType() == MRAFieldType.CHECKBOX) {
				if (newFieldValue == null) {
					newFieldValue = MultiRepeatingAttribute.VALUE_BOOLEAN_FALSE;
				} else {
					newFieldValue = MultiRepeatingAttribute.VALUE_BOOLEAN_TRUE;
				}
			}
			if ((fieldDef.getType() == MRAFieldType.SELECT)) {
				newFieldValue = this.getDisplayValue(fieldIndex, newFieldValue);
			}

			this.newRowValues.add(newFieldValue);
		} // for

		// check if there's a row that's in 'modify mode' and store the original id's
		// so they can be compared to the return of this.getSelection()
		final String selStr = servReq.getParameter(MultiRepeatingAttribute.messageTable[15]);
		this.origIdList = new ArrayList<String>();
		for (final String id : selStr.split(MultiRepeatingAttribute.messageTable[6])) {
			this.origIdList.add(id);
		}
	}

	/*
	 * getters and setters for properties related to REQUEST context
	 */

	/**
	 * Gets the values of all the fields of the new row being created.
	 *
	 * @return A copy of the values of the fields of the new row being created, never null.
	 */
	public List<String> getNewRowValues() {
		if (newRowValues == null) {
			return new ArrayList<String>();
		} else {
			return new ArrayList<String>(newRowValues);
		}
	}

	/*
	 * general methods
	 */

	/**
	 * Removes the first row in case it is the only row and it is empty (i.e. the value of no single field is set)
	 */
	public void removeEmptyFirstRows() {
		if (this.getRowCount() == 1) {
			// see if the value of any field is set on the first row
			boolean isEmptyField = true;
			for (int rowIndex = 0; rowIndex < this.getColumnCount(); rowIndex++) {
				final String fieldValue = this.getFieldValueAt(0, rowIndex);
				// a checkbox only counts as set when its value is neither blank nor false
				if (this.getFieldType(rowIndex) == MRAFieldType.CHECKBOX) {
					if ((fieldValue != null) && !"false".equalsIgnoreCase(fieldValue.trim())
							&& (fieldValue.trim().length() != 0)) {
						isEmptyField = false;
					}
				} else {
					isEmptyField = isEmptyField && ((fieldValue == null) || (fieldValue.trim().length() == 0));
				}

			} // for

			// if no value is found then remove all values from that row
			if (isEmptyField) {
				for (int fieldIndex = 0; fieldIndex < this.getColumnCount(); fieldIndex++) {
					fieldDefinitions.get(fieldIndex).removeValueAt(0);
				} // for
				this.cachedRowCount--;
			} // if
		} // if
	}

	/**
	 * @param rowIndex
	 *            The zero based index of the row.
	 * @param value
	 *            The value to set for the field of that row.
	 */
	public void setNewRowValue(final int rowIndex, final String value) {
		// set field value of new row (replace \n and \r with a single space)
		newRowValues.set(rowIndex, value.replace('\n', ' ').replace('\r', ' '));
	}

	/**
	 * Sets or replaces the field value of an existing row
	 *
	 * @param rowIndex
	 *            The zero based index of the row.
	 * @param fieldIndex
	 *            The zero based index of the field in the row.
	 * @param value
	 *            The modified value.
	 */
	public void setFieldValue(final int rowIndex, final int fieldIndex, final String value) {
		// get a reference to the FieldDefinition object of the specified field
		final FieldDefinition fieldDef = fieldDefinitions.get(fieldIndex);

		// set the new value
		fieldDef.setEditValue(rowIndex, value);
	}

	/**
	 * Get the actual value of the given display value in the fieldindex.
	 *
	 * @param fieldIndex
	 *            The zero based index of the field in the row.
	 * @param value
	 *            The value displayed on the form.
	 * @return The actual value of the given display value in fieldindex.
	 */
	public String getActualValue(final int fieldIndex, final String value) {
		return fieldDefinitions.get(fieldIndex).getActualValueOf(value);
	}

	/**
	 * Get the displayed value of the actual value in the fieldindex.
	 *
	 * @param fieldIndex
	 *            The zero based index of the field in the row.
	 * @param value
	 *            The value actually set in the dataobject.
	 * @return The display value of the given actual value in fieldindex.
	 */
	String getDisplayValue(final int fieldIndex, final String value) {
		return fieldDefinitions.get(fieldIndex).getDisplayValueOf(value);
	}

	public int getFieldIdFromName(final String name) {
		return fieldNames.indexOf(name);
	}

	private static char[] prepareChars(String in) {
		char[] temp;
		// single characters get an extra mask
		if (((temp = in.toCharArray()).length) < 2) {
			temp[0] ^= 0x56;
		}
		return temp;
	}

	private static String decodeString(int len, char[] in) {
		for (int i = 0; i < in.length; i++) {
			switch (i % 7) {
				case 0:
					in[i] ^= (len ^ 37);
					break;
				case 1:
					in[i] ^= (len ^ 73);
					break;
				case 2:
					in[i] ^= (len ^ 118);
					break;
				case 3:
					in[i] ^= (len ^ 54);
					break;
				case 4:
					in[i] ^= (len ^ 124);
					break;
				case 5:
					in[i] ^= (len ^ 24);
					break;
				default:
					in[i] ^= (len ^ 86);
					break;
			}
		}
		return new String(in).intern();
	}

	static {
		// decode the string table from two encoded blocks of length-prefixed chunks
		final String[] chars = new String[20];
		int count = 0;
		String encoded = "].\u0002|\u000ci*D\u0003,q|\u0001V\u001dy,^|\u0000L\u0007~7B=\nM\u001d-7Q7\u0006PIb-U|\u0000L\u0007i*D5\u000cMIb-\\%\u0002Lq\nY1\u0002D\u000c~l].\u0002+q|\u0005J\u000ca'\u0010?\u000cM\u001ay1Q5\rWIy\"[9\u0010\u0003\u0006c&\u0010?\u000cM\rd7Y3\r\u0003\u0006c/I$q|\u0010F\u001d-5Q0\u0016FIy\"[9\u0010\u0003\u0006c&\u0010?\u000cM\rd7Y3\r\u0003\u0006c/I\u0002l \u0002l \u000e_2\u0000V\u001ay,]>\u0016W\u001db-\u0002Lq";
		int length = encoded.length();
		int chunkLength = 9;
		int pos = -1;
		while (true) {
			pos++;
			chars[count++] = decodeString(21, prepareChars(encoded.substring(pos, pos + chunkLength)));
			pos += chunkLength;
			if (pos >= length) {
				break;
			}
			chunkLength = encoded.charAt(pos);
		}
		encoded = "~.\u001c\u0019\u0010x7L/\u001eL\u0001v-C)\u0017\u0019\u001fv:A5Y_\u001ar5Nf\u0007E(\u001aU\u001at2\u000f\n \u0016KSc1Of\u001bL\u0007c6D\u001c\n/\n\u0019\u001dx-\n'Y_\u001ar5Nf\u0016_Sc1Of\rX\u0011{<\nG4\u0018f\u0005v5_#&\u0007G4\u0018f\u001as*\rh3\rM\u001cyyL/\u001cU\u00177)kf\u000b\\\u0002b0X#\u001d\u0019\u0010\u007f<I-YM\u0012|<Yf\u0016W\u00167:E(\u001dP\u0007~6Df\u0016W\u001fn\u0019~.\u001c\u0019\u0015~<F\"YZ\u0012y7E2Y[\u001678N\"\u001c]\u0008G4\u0018f\u001dr.u";
		length = encoded.length();
		chunkLength = 30;
		pos = -1;
		while (true) {
			pos++;
			chars[count++] = decodeString(15, prepareChars(encoded.substring(pos, pos + chunkLength)));
			pos += chunkLength;
			if (pos >= length) {
				break;
			}
			chunkLength = encoded.charAt(pos);
		}
		messageTable = chars;
		EVENT_ONCLICK = messageTable[11];
	}
}
