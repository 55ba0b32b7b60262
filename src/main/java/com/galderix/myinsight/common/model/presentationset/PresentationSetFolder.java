/*
 * Holds one folder of a presentation set as an in-memory tree. Each folder owns a list of child
 * folders and a list of documents, and the add methods build new children and append them in call
 * order. The getters return those live lists, so callers share and can change the same state.
 * Documents are fixed triples of input file, action and output name.
 */
package com.galderix.myinsight.common.model.presentationset;

import com.galderix.myinsight.common.model.InputFileAction;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A folder of a presentation set, kept in memory.
 */
public class PresentationSetFolder implements IPresentationSetFolder {

	private final String name;
	private final List<IPresentationSetFolder> folders = new ArrayList<IPresentationSetFolder>();
	private final List<IPresentationSetDocument> documents = new ArrayList<IPresentationSetDocument>();

	public PresentationSetFolder(final String name) {
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void clearAll() {
		folders.clear();
		documents.clear();
	}

	@Override
	public IPresentationSetFolder addFolder(final String folderName) {
		// The child starts empty, and nothing checks the existing folders, so two children may
		// share a name.
		final IPresentationSetFolder folder = new PresentationSetFolder(folderName);
		folders.add(folder);
		return folder;
	}

	@Override
	public IPresentationSetDocument addDocument(final String inputFile, final InputFileAction action, final String documentName) {
		final IPresentationSetDocument document = new Document(inputFile, action, documentName);
		documents.add(document);
		return document;
	}

	@Override
	public void removeDocument(final String documentName) {
		// Removes every document whose name equals the argument, not only the first; removing
		// through the iterator keeps the loop valid while the list shrinks.
		for (final Iterator<IPresentationSetDocument> it = documents.iterator(); it.hasNext();) {
			if (it.next().getName().equals(documentName)) {
				it.remove();
			}
		}
	}

	@Override
	public List<IPresentationSetFolder> getSubFolders() {
		// Returned as is, not copied, so changes made through the returned list change this
		// folder.
		return folders;
	}

	@Override
	public List<IPresentationSetDocument> getDocuments() {
		return documents;
	}

	/** A document of the folder. */
	private static final class Document implements IPresentationSetDocument {
		private final String inputFile;
		private final InputFileAction action;
		private final String name;

		Document(final String inputFile, final InputFileAction action, final String name) {
			this.inputFile = inputFile;
			this.action = action;
			this.name = name;
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public InputFileAction getAction() {
			return action;
		}

		@Override
		public String getInputFile() {
			return inputFile;
		}
	}
}
