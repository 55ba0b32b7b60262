package com.galderix.myinsight.attributes.multirepeatingattribute.config;

/**
 * The kinds of column a multi repeating attribute table can hold.
 */
public enum MRAFieldType {
	/** single line text input */
	TEXT,
	/** multi line text input (strings longer than 255 characters) */
	TEXTAREA,
	/** text input accepting whole numbers */
	INTEGER,
	/** check box (boolean attributes) */
	CHECKBOX,
	/** drop down list (attributes with value assistance) */
	SELECT,
	/** value kept in the row but not shown */
	HIDDEN,
	/** button column opening a component for the row */
	BUTTON
}
