package com.galderix.myinsight.common.model.presentationset;

import com.galderix.myinsight.common.model.InputFileAction;

import java.util.List;

/**
 * A folder of a presentation set, holding folders and documents.
 */
public interface IPresentationSetFolder extends IPresentationSetNode {

	/** Removes all the folders and documents. */
	void clearAll();

	/**
	 * @param name the folder's name
	 * @return the new folder
	 */
	IPresentationSetFolder addFolder(String name);

	/**
	 * @param inputFile the input file
	 * @param action what is done with it
	 * @param name the output name
	 * @return the new document
	 */
	IPresentationSetDocument addDocument(String inputFile, InputFileAction action, String name);

	/**
	 * @param name the output name of the document to remove
	 */
	void removeDocument(String name);

	List<IPresentationSetFolder> getSubFolders();

	List<IPresentationSetDocument> getDocuments();
}
