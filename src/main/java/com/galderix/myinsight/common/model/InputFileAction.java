package com.galderix.myinsight.common.model;

/**
 * What the report server does with an input file of a presentation set.
 */
public enum InputFileAction {
	/** the file is copied to the output as it is */
	COPY(0),
	/** the report's data is merged into the file */
	MERGE(1);

	private final int id;

	InputFileAction(final int id) {
		this.id = id;
	}

	/**
	 * @return the id stored for the action
	 */
	public int getId() {
		return id;
	}

	/**
	 * @param id a stored id
	 * @return the action with the id
	 * @throws IllegalArgumentException when no action has the id
	 */
	public static InputFileAction getById(final int id) {
		for (final InputFileAction action : values()) {
			if (action.id == id) {
				return action;
			}
		}
		throw new IllegalArgumentException("No input file action " + id);
	}
}
