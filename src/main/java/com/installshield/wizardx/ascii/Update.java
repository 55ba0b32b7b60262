package com.installshield.wizardx.ascii;

/**
 * One step of an ASCII file update. The steps of an update run in order on one
 * ModifyFile, each seeing the search results that the step before it left.
 */
public interface Update {

	/**
	 * A description of what this type of update does.
	 */
	public String getTypeDescription();

	/**
	 * A short description of what this update will do when performed.
	 */
	public String getShortDescription();

	/**
	 * Checks the update's settings and logs a "wrn" event on the support for each
	 * missing or bad one.
	 */
	public void verify(AsciiFileUpdateSupport support);

	/**
	 * Performs the update on the lines of the file.
	 * @return true if the lines were modified.
	 */
	public boolean execute(ModifyFile modify);

	public Object clone();
}
