/*
 * Wraps a my_report_definition object as a ContentProvider, either loaded by id or created on
 * import from an XML element. An import needs readFrom, setImportContext and save in that order.
 * save checks that the destination is a report category before writing, and the getters then read
 * the saved object. At most one property is tracked: table_name, and only while historic_data is
 * set.
 */
package com.galderix.myinsight.common;

import com.galderix.myinsight.common.model.MyInsightBaseException.MyInsightError;
import com.galderix.myinsight.common.model.MyInsightException;
import com.galderix.myinsight.common.model.VariableType;
import com.documentum.fc.client.IDfFolder;
import com.documentum.fc.client.IDfPersistentObject;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfSysObject;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.IDfId;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.transform.TransformerException;

import org.w3c.dom.Element;

/**
 * A report definition (my_report_definition) in the repository. When its historic data is on, its table
 * ({@code table_name}) is the tracked property whose history tables are kept.
 */
public final class DocbaseReportDefinition implements ContentProvider {

	private static final String TYPE = "my_report_definition";
	/** Longest table name a history table suffix still fits behind (30-character database names). */
	private static final int MAX_TABLE_NAME = 25;

	private final IDfSession session;
	private final String type;
	/**
	 * Stays null after the type constructor until save stores the created object, and every getter
	 * reads through it.
	 */
	private IDfSysObject object;
	private Element source = null;
	private ImportContext context = null;

	/**
	 * A report definition of the repository.
	 *
	 * @throws MyInsightException
	 *            OBJECT_IS_NOT_REPORT_DEFINITION when the object is something else.
	 */
	public DocbaseReportDefinition(IDfSession session, IDfId id) throws DfException, MyInsightException {
		this.session = session;
		final IDfPersistentObject found = session.getObject(id);
		if (!ContentXml.isOfType(found, TYPE))
			throw new MyInsightException(MyInsightError.OBJECT_IS_NOT_REPORT_DEFINITION, id.getId() + " is not a report definition");
		this.object = (IDfSysObject) found;
		this.type = object.getTypeName();
	}

	/**
	 * A new report definition, to read from a content file.
	 *
	 * @param type
	 *           the definition type the file must describe.
	 */
	public DocbaseReportDefinition(IDfSession session, String type) {
		this.session = session;
		this.type = type;
	}

	@Override
	public void readFrom(InputStream input) throws IOException, TransformerException, MyInsightException {
		final Element element = ContentXml.parse(input);
		// Accepts only an object element whose type attribute equals this definition's type
		// exactly, so a folder element or another type fails.
		if (!ContentXml.OBJECT.equals(element.getNodeName()) || !type.equals(element.getAttribute("type")))
			throw new MyInsightException(MyInsightError.OBJECT_IS_NOT_REPORT_DEFINITION, "The file does not describe a " + type);
		source = element;
	}

	@Override
	public void setImportContext(ImportContext context) {
		this.context = context;
	}

	@Override
	public void save() throws DfException, MyInsightException {
		// Needs setImportContext first, and opens the destination folder with the context's
		// session, not the constructor's.
		final IDfFolder folder = (IDfFolder) context.getSession().getObject(context.getFolderId());
		// The path is discarded. The call only makes save fail with OBJECT_IS_NOT_REPORT_CATEGORY,
		// before anything is written, when the folder is not a category below the categories root.
		new ReportCategory(folder).getPath();
		object = ContentXml.save(context.getSession(), source, folder.getFolderPath(0));
	}

	@Override
	public ReportCategory getCategory() throws DfException {
		return new ReportCategory((IDfFolder) session.getObject(object.getFolderId(0)));
	}

	@Override
	public int getTrackedPropertyCount() throws DfException {
		// A report definition has one table, so the count is 1 with historic data on and 0
		// otherwise.
		return object.getBoolean("historic_data") ? 1 : 0;
	}

	@Override
	public boolean isInvalid(int index) throws DfException {
		final String name = getTableName(index);
		// Example: sales_q1 passes, 2sales fails for its leading digit, and a 26-character name
		// fails for length.
		return name.length() > MAX_TABLE_NAME || !name.matches("[A-Za-z][A-Za-z0-9_]*");
	}

	@Override
	public String getTableName(int index) throws DfException {
		// The index is ignored because the only tracked property is the table_name attribute.
		return object.getString("table_name");
	}

	@Override
	public ContentType getContentType() throws DfException {
		return ContentType.of(session, object.getContentType());
	}

	@Override
	public String getObjectName() throws DfException {
		return object.getObjectName();
	}

	@Override
	public IDfId getObjectId() throws DfException {
		return object.getObjectId();
	}

	@Override
	public String getName() throws DfException {
		final String title = object.getTitle();
		// A null or empty title falls back to the object name.
		return title == null || title.length() == 0 ? object.getObjectName() : title;
	}

	@Override
	public Iterable<ScheduleVariable> getVariables() throws DfException {
		final List<ScheduleVariable> variables = new ArrayList<>();
		// variable_types may hold fewer values than variable_names, and names past its end get
		// type id 0. Example: names a, b, c with types "2" give a type 2 and b, c type 0. A
		// non-numeric type value makes Integer.parseInt throw NumberFormatException.
		final int types = object.getValueCount("variable_types");
		for (int i = 0; i < object.getValueCount("variable_names"); i++)
			variables.add(new ScheduleVariable(object.getRepeatingString("variable_names", i),
					VariableType.getById(i < types ? Integer.parseInt(object.getRepeatingString("variable_types", i)) : 0)));
		return variables;
	}
}
