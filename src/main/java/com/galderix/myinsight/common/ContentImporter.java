package com.galderix.myinsight.common;

import com.galderix.myinsight.common.lw.ImportListener;
import com.galderix.myinsight.common.method.AppSettings;
import com.galderix.myinsight.common.model.MyInsightBaseException.MyInsightError;
import com.galderix.myinsight.common.model.MyInsightException;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.common.DfException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.transform.TransformerException;

import org.w3c.dom.Element;

/**
 * Reads an export file written by {@link ContentExporter} back into a repository, below the MyInsight cabinet.
 */
public final class ContentImporter {

	/**
	 * Imports all content of an export file.
	 *
	 * @throws MyInsightException
	 *            NOT_A_MYINSIGHT_EXPORT_FILE for any other file, INCOMPATIBLE_VERSION for a file of another export
	 *            format, IMPORT_INCOMPLETE when the content cannot be created.
	 */
	public void importAll(IDfSession session, File file, ImportListener listener) throws MyInsightException {
		final Element root;
		try (InputStream input = new FileInputStream(file)) {
			root = ContentXml.parse(input);
		} catch (final IOException | TransformerException e) {
			throw new MyInsightException(MyInsightError.NOT_A_MYINSIGHT_EXPORT_FILE, file.getName() + ": " + e.getMessage(), e);
		}
		if (!ContentExporter.ROOT.equals(root.getNodeName()))
			throw new MyInsightException(MyInsightError.NOT_A_MYINSIGHT_EXPORT_FILE, file.getName() + " is not a MyInsight export file");
		if (!ContentExporter.FORMAT_VERSION.equals(root.getAttribute("version")))
			throw new MyInsightException(MyInsightError.INCOMPATIBLE_VERSION,
					"Export format " + root.getAttribute("version") + " cannot be imported (" + ContentExporter.FORMAT_VERSION + " can)");
		try {
			final FolderImporter importer = new FolderImporter(session);
			for (final Element folder : ContentXml.children(root, ContentXml.FOLDER))
				importer.importFolder(folder, "/" + AppSettings.getBasePath());
		} catch (final DfException e) {
			throw new MyInsightException(MyInsightError.IMPORT_INCOMPLETE, e.getMessage(), e);
		}
	}
}
