package com.galderix.myinsight.common;

import com.galderix.myinsight.common.lw.ExportListener;
import com.galderix.myinsight.common.method.AppSettings;
import com.galderix.myinsight.common.model.MyInsightBaseException.MyInsightError;
import com.galderix.myinsight.common.model.MyInsightException;
import com.documentum.fc.client.DfQuery;
import com.documentum.fc.client.IDfCollection;
import com.documentum.fc.client.IDfFolder;
import com.documentum.fc.client.IDfQuery;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfSysObject;
import com.documentum.fc.common.DfException;

import java.io.OutputStream;

import javax.xml.transform.TransformerException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Writes all MyInsight content of a repository (the categories with their report definitions, the presentations and
 * the schedules) to one export file, which {@link ContentImporter} reads back.
 */
public final class ContentExporter {

	/** Root element of an export file. */
	static final String ROOT = "myinsight-export";
	/** Version of the export format; an importer takes only its own. */
	static final String FORMAT_VERSION = "1.0";
	/** The folders below the MyInsight cabinet that are exported, in the order they must be imported. */
	static final String[] FOLDERS = { "Presentations", "Categories", "Schedules" };

	/**
	 * Exports all content.
	 *
	 * @throws MyInsightException
	 *            when the export file cannot be written.
	 */
	public void exportAll(IDfSession session, OutputStream output, ExportListener listener) throws MyInsightException, DfException {
		try {
			final Document document = ContentXml.newDocument();
			final Element root = document.createElement(ROOT);
			root.setAttribute("version", FORMAT_VERSION);
			document.appendChild(root);
			for (final String name : FOLDERS) {
				final IDfFolder folder = (IDfFolder) session.getObjectByPath("/" + AppSettings.getBasePath() + "/" + name);
				if (folder != null)
					root.appendChild(exportFolder(document, session, folder));
			}
			ContentXml.write(document, output);
		} catch (final TransformerException e) {
			throw new MyInsightException(MyInsightError.IMPORT_INCOMPLETE, "The export file cannot be written: " + e.getMessage(), e);
		}
	}

	/** A folder with its sub-folders and objects (sub-folders first, each by name). */
	private Element exportFolder(Document document, IDfSession session, IDfFolder folder) throws DfException {
		final Element element = ContentXml.toElement(document, session, folder, ContentXml.FOLDER);
		final IDfCollection children = new DfQuery("select r_object_id, r_object_type from dm_sysobject where folder(id('"
				+ folder.getObjectId().getId() + "')) order by r_object_type, object_name").execute(session, IDfQuery.DF_READ_QUERY);
		try {
			final Element objects = document.createElement("objects");
			while (children.next()) {
				final IDfSysObject child = (IDfSysObject) session.getObject(children.getId("r_object_id"));
				if (child instanceof IDfFolder)
					element.appendChild(exportFolder(document, session, (IDfFolder) child));
				else
					objects.appendChild(ContentXml.toElement(document, session, child, ContentXml.OBJECT));
			}
			while (objects.getFirstChild() != null)
				element.appendChild(objects.getFirstChild());
		} finally {
			children.close();
		}
		return element;
	}
}
