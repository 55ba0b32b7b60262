package com.galderix.common.attributes.tools;

public interface IButtonAwareControl {

	/**
	 * Returns the image folder to use
	 */
	public String getImageFolder();

	/**
	 * Returns the buttonwidth to use
	 */
	public String getButtonWidth();

	/**
	 * Returns the buttonheight to use
	 */
	public String getButtonHeight();

	/**
	 * Returns the css-class to use for the button
	 */
	public String getButtonCssClass();

	/**
	 * Returns the css-style to use for the button
	 */
	public String getButtonCssStyle(); 
}
