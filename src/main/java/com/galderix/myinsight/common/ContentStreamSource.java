package com.galderix.myinsight.common;

import com.galderix.myinsight.common.model.MyInsightException;
import com.documentum.fc.common.DfException;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.transform.TransformerException;

/**
 * Folder content read from a content file and created below a repository folder.
 */
public interface ContentStreamSource {

	/**
	 * Reads the folder content.
	 *
	 * @throws MyInsightException
	 *            when the file does not describe a folder.
	 */
	void readFrom(InputStream input) throws IOException, TransformerException, MyInsightException;

	/** @param path the repository folder the content goes into */
	void setFolderPath(String path);

	/** Creates the folder read, with its sub-folders and objects, or updates those that exist. */
	void execute() throws DfException, MyInsightException;
}
