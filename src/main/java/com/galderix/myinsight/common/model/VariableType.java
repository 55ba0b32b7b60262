package com.galderix.myinsight.common.model;

/**
 * Type of a report variable's values, stored by its id (my_report_definition variable_types).
 */
public enum VariableType {
	/** free text */
	TEXT(0),
	/** a number */
	NUMBER(1),
	/** a date */
	DATE(2),
	/** true or false */
	BOOLEAN(3),
	/** a repository object */
	OBJECT(4),
	/** a user or group */
	USER(5);

	private final int id;

	VariableType(final int id) {
		this.id = id;
	}

	/**
	 * @return the id stored for the type
	 */
	public int getId() {
		return id;
	}

	/**
	 * @param id a stored id
	 * @return the type with the id
	 * @throws IllegalArgumentException when no type has the id
	 */
	public static VariableType getById(final int id) {
		for (final VariableType type : values()) {
			if (type.id == id) {
				return type;
			}
		}
		throw new IllegalArgumentException("No variable type " + id);
	}
}
