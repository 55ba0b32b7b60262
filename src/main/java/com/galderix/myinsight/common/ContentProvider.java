package com.galderix.myinsight.common;

import com.galderix.myinsight.common.model.MyInsightException;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.IDfId;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.transform.TransformerException;

/**
 * A report definition: read from a content file and saved into a report category, or read from the repository with
 * its category and the history tables of its tracked properties.
 */
public interface ContentProvider {

	/**
	 * Reads the definition from a content file.
	 *
	 * @throws MyInsightException
	 *            OBJECT_IS_NOT_REPORT_DEFINITION when the file describes something else.
	 */
	void readFrom(InputStream input) throws IOException, TransformerException, MyInsightException;

	/** @param context where {@link #save()} puts the definition */
	void setImportContext(ImportContext context);

	/**
	 * Creates the definition read (or updates the one of its name) in the import context's category.
	 *
	 * @throws MyInsightException
	 *            OBJECT_IS_NOT_REPORT_CATEGORY when the destination is not a report category.
	 */
	void save() throws DfException, MyInsightException;

	/** @return the category the definition lies in */
	ReportCategory getCategory() throws DfException;

	/** @return how many properties keep historic data */
	int getTrackedPropertyCount() throws DfException;

	/** @return whether the history table name of a tracked property is unusable */
	boolean isInvalid(int index) throws DfException;

	/** @return the history table name of a tracked property */
	String getTableName(int index) throws DfException;

	/** @return the format of the definition's content, as the repository names it */
	ContentType getContentType() throws DfException;

	/** @return the definition's object name */
	String getObjectName() throws DfException;

	/** @return the definition's object id */
	IDfId getObjectId() throws DfException;

	/** @return the name the definition is shown with (its title, else its object name) */
	String getName() throws DfException;

	/** @return the definition's variables (variable_names with variable_types) */
	Iterable<ScheduleVariable> getVariables() throws DfException;
}
