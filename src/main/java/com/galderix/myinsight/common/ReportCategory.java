package com.galderix.myinsight.common;

import com.galderix.myinsight.common.method.AppSettings;
import com.galderix.myinsight.common.model.MyInsightBaseException.MyInsightError;
import com.galderix.myinsight.common.model.MyInsightException;
import com.documentum.fc.client.IDfFolder;
import com.documentum.fc.common.DfException;

/**
 * The folder a report definition lies in, seen as a report category.
 */
public final class ReportCategory {

	/** The root of the report categories, below the MyInsight cabinet. */
	static final String CATEGORIES = "/Categories";

	private final IDfFolder folder;

	ReportCategory(IDfFolder folder) {
		this.folder = folder;
	}

	/**
	 * @return the category's path below the categories root ("Sales/Europe")
	 * @throws MyInsightException
	 *            OBJECT_IS_NOT_REPORT_CATEGORY when the folder is not a category below the root.
	 */
	public String getPath() throws MyInsightException {
		try {
			final String root = "/" + AppSettings.getBasePath() + CATEGORIES + "/";
			if (ContentXml.isOfType(folder, "my_report_category"))
				for (int i = 0; i < folder.getFolderPathCount(); i++)
					if (folder.getFolderPath(i).startsWith(root))
						return folder.getFolderPath(i).substring(root.length());
			throw new MyInsightException(MyInsightError.OBJECT_IS_NOT_REPORT_CATEGORY,
					folder.getObjectName() + " is not a report category");
		} catch (final DfException e) {
			throw new MyInsightException(MyInsightError.OBJECT_IS_NOT_REPORT_CATEGORY, e);
		}
	}
}
