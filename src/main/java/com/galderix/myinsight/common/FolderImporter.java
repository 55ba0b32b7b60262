package com.galderix.myinsight.common;

import com.galderix.myinsight.common.model.MyInsightBaseException.MyInsightError;
import com.galderix.myinsight.common.model.MyInsightException;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfSysObject;
import com.documentum.fc.common.DfException;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.transform.TransformerException;

import org.w3c.dom.Element;

/**
 * Imports a folder of MyInsight content (categories, report definitions, presentations, schedules) below a folder.
 * Objects that exist under the same path are updated; imported schedules are kept in step with Report Scheduling.
 */
public final class FolderImporter implements ContentStreamSource {

	private final IDfSession session;
	private Element source = null;
	private String folderPath = null;

	public FolderImporter(IDfSession session) {
		this.session = session;
	}

	@Override
	public void readFrom(InputStream input) throws IOException, TransformerException, MyInsightException {
		final Element element = ContentXml.parse(input);
		if (!ContentXml.FOLDER.equals(element.getNodeName()))
			throw new MyInsightException(MyInsightError.IMPORT_INCOMPLETE, "The file does not describe a folder");
		source = element;
	}

	@Override
	public void setFolderPath(String path) {
		folderPath = path;
	}

	@Override
	public void execute() throws DfException, MyInsightException {
		importFolder(source, folderPath);
	}

	/** Creates a folder element below a folder, then its sub-folders and objects. */
	void importFolder(Element folder, String parentPath) throws DfException {
		final IDfSysObject created = ContentXml.save(session, folder, parentPath);
		final String path = ContentXml.pathOf(session, created);
		for (final Element child : ContentXml.children(folder, ContentXml.FOLDER))
			importFolder(child, path);
		for (final Element child : ContentXml.children(folder, ContentXml.OBJECT)) {
			final IDfSysObject object = ContentXml.save(session, child, path);
			if (ContentXml.isOfType(object, "my_report_schedule")) {
				final ContentSource updater = new DfScheduleUpdater(object);
				updater.prepare();
				updater.apply(updater.compute());
				updater.complete();
			}
		}
	}
}
