package com.galderix.myinsight.common.model.presentationset;

import com.galderix.myinsight.common.model.InputFileAction;

/**
 * A document of a presentation set: made from an input file by an action, written under its name.
 */
public interface IPresentationSetDocument extends IPresentationSetNode {

	/**
	 * @return what is done with the input file
	 */
	InputFileAction getAction();

	/**
	 * @return the input file (a presentation of the repository)
	 */
	String getInputFile();
}
