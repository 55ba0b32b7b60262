package com.galderix.myinsight.common.model.presentationset;

/**
 * A folder or document of a presentation set.
 */
public interface IPresentationSetNode {

	/**
	 * @return the name of the folder, or the output name of the document
	 */
	String getName();
}
