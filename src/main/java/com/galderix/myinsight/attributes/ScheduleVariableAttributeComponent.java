package com.galderix.myinsight.attributes;

import com.galderix.myinsight.common.ScheduleVariable;
import com.galderix.myinsight.common.DocbaseReportDefinition;
import com.galderix.myinsight.common.model.MyInsightException;
import com.galderix.myinsight.common.ContentProvider;
import com.documentum.fc.client.IDfValidator;
import com.documentum.fc.client.IDfValueAssistance;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.DfId;
import com.documentum.web.common.ArgumentList;
import com.documentum.web.common.WrapperRuntimeException;
import com.documentum.web.form.Control;
import com.documentum.web.form.Form;
import com.documentum.web.form.IReturnListener;
import com.documentum.web.form.control.Button;
import com.documentum.web.form.control.databound.Datagrid;
import com.documentum.web.form.control.databound.TableResultSet;
import com.documentum.web.formext.component.Component;
import com.documentum.web.formext.control.docbase.DocbaseAttributeValue;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.servlet.ServletRequest;

/**
 * 
 * ScheduleVariableAttributeComponent class displays a list of the report definitions embedded in the schedulerule
 *       and the variables embedded in the report definitions and allowing a user to change the value of a particular
 *       report definition's variable.
 *
 */
public final class ScheduleVariableAttributeComponent extends Component implements IReturnListener
{
	private static final long serialVersionUID = 526696260307602016L;
	private TableResultSet rows = null;
	private int selectedRow = -1;
	
	/**
	 * Default ScheduleVariableAttributeComponent constructor
	 */
	public ScheduleVariableAttributeComponent(){}

	/**
	 * Prepares the List with report definitions and their variables
	 * 
	 * <pre>
	 * 1. Get the attribute values from the caller form using the property names from the argument list
	 *    For each reportdefinition, 
	 *    1.1 Check whether the reportdefinition is valid
	 * 		2. Get the list of variables for the reportdefinition
	 * 	   For each variable of the reportdefinition, 
	 *        2.1 Look up the parameter label value.
	 *            If not found set to Empty string.
	 *        2.2 Check whether the parameter is a search only parameter.
	 *         2.3	Add a new row to the result set. Each row has following values,
	 *         		reportdefinition id,
	 *         		reportdefinition name,
	 *         		parameter name,
	 *         		parameter type,
	 *         		parameter label,
	 *         		parameter search only value
	 * 
	 * </pre>
	 * 
	 * @see com.documentum.web.formext.component.Component#onInit(com.documentum.web.common.ArgumentList)
	 */
	@Override
	public void onInit(ArgumentList context)
	{
		super.onInit(context);
		try
		{
			//Get the datagrid control
			Datagrid grid = (Datagrid) getControl(strings[4], Datagrid.class);
			//Create table result set with column names
			rows = new TableResultSet(new String[] { strings[6], strings[10], strings[9], strings[17], strings[18], strings[31] });
			
			
			IDfValidator validator = getDfSession().getType(strings[11]).getTypeValidator(null, null);
			IDfValueAssistance vaMyInsightType = validator.getValueAssistance(strings[1], null);

			//Get the values
			List<String> jobReportIDS = findAttributeValue(context.get(strings[13])).getValues();
			List<String> parameterNames = findAttributeValue(context.get(strings[30])).getValues();
			List<String> reportDefinitions = findAttributeValue(context.get(strings[24])).getValues();
			List<String> jobReportParameterIDS = findAttributeValue(context.get(strings[26])).getValues();
			List<String> searchonlyparamsvalue = findAttributeValue(context.get(strings[19])).getValues();
			String reportdefinitionIDS = context.get(strings[25]);

			String reportDefinitionID[] = reportdefinitionIDS.split(",");
			int jobReportSize = jobReportIDS.size();
			int jobSearchOnlySize = jobReportParameterIDS.size();
			//For each reportdefinition id value
			for (String currentReportDefinition : reportDefinitionID)
			{
				//Chech whether it is a valid reportdefinition id
				if (currentReportDefinition.length() == 16)
				{
					//Create new report object
					ContentProvider report = new DocbaseReportDefinition(getDfSession(), new DfId(currentReportDefinition));
					
					for (ScheduleVariable variable : report.getVariables())
					{
						String parameterLabel = "";
						String searchonlyparam = "";
						//Find the label of the parameter
						for (int index = 0; index < jobReportSize; index++)
						{
							if ((jobReportIDS.get(index).equals(currentReportDefinition))
									&& (parameterNames.get(index).equals(variable.getName())))
								parameterLabel = reportDefinitions.get(index);
						}
						//Check whether parameter is search only parameter
						for (int index = 0; index < jobSearchOnlySize; index++)
						{
							if (jobReportParameterIDS.get(index).equals(currentReportDefinition)
									&& searchonlyparamsvalue.get(index).equals(variable.getName()))
								searchonlyparam = strings[2];
						}
						//Add a row to the table result set to display in the grid
						rows.add(new String[] { currentReportDefinition, report.getName(), variable.getName(),
								vaMyInsightType.getDisplayValue(String.valueOf(variable.getType().getId())), parameterLabel,
								searchonlyparam });
					}
				}
			}
			grid.getDataProvider().setScrollableResultSet(rows);
		}
		catch (DfException | MyInsightException e)
		{
			throw new WrapperRuntimeException(e);
		}
	}

	
	/**
	 * Finds the DocbaseAttributeValue having the given property name 
	 */
	DocbaseAttributeValue findAttributeValue(String propertyName)
	{
		DocbaseAttributeValue value = null;
		String elementname = (String) getPageContext().getAttribute(propertyName, 3);
		if (elementname != null)
			value = findValueInControls(getCallerForm(), elementname);
		if (value == null)
			throw new WrapperRuntimeException(strings[0] + elementname);
		return value;
	}

	private DocbaseAttributeValue findValueInControls(Control parent, String elementName)
	{
		DocbaseAttributeValue value = null;
		for (Iterator iterator = parent.getContainedControls(); iterator.hasNext();)
		{
			if (value != null)
				break;
			Control control = (Control) iterator.next();
			if (control.getElementName().equalsIgnoreCase(elementName))
				value = (DocbaseAttributeValue) control;
			else
				value = findValueInControls(control, elementName);
		}
		return value;
	}

	/**
	 * For each reportdefinition and its search only parameter
	 *    - Display the nested component for the reportdefinition with the given search only parameter
	 * 
	 * @param control - TestDQL button control object
	 * @param arguments - ArgumentList object having the button name and the value of selected search only parameter
	 */
	public void onTestDQL(Control control, ArgumentList arguments)
	{
		String returnValue = null;
		String componentName = arguments.get(strings[5]);
		String variableName = arguments.get(strings[32]);
		int counter = -1;
		rows.setCursor(-1);
		while (rows.next()) 
		{
			counter++;
			if (componentName.equals(rows.getObject(1)) && variableName.equals(rows.getObject(3)))
			{
				//Store the current row number
				selectedRow = counter;
				//Get the old value
				returnValue = (String) rows.getObject(5);
				break; 
			}
		}
		ArgumentList args = new ArgumentList();
		args.add(strings[27], returnValue);
		//Display the nested component as subcomponent
		setComponentNested(strings[8], args, getContext(), this);
	}

	/**
	 * For each search only paramater of reportdefinition, assign the current value. 
	 * 
	 * @param form - the returning form
	 * @param returnValues - values returned by the nested component
	 */
	public void onReturn(Form form, Map returnValues)
	{
		/*Set the value of the search only parameter of the selected reportdefinition as current value from the nested component*/
		String returnValue = (String) returnValues.get(strings[20]);
		if (returnValue != null)
		{
			TableResultSet newrows = new TableResultSet(new String[] { strings[5], strings[23], strings[32], strings[1], strings[29], strings[15] });
			Datagrid grid = (Datagrid) getControl(strings[22], Datagrid.class);
			int row = -1;
			rows.setCursor(-1);
			while (rows.next())
			{
				row++;
				if (row == selectedRow)
				{
					newrows.add(new String[] { (String) rows.getObject(1), (String) rows.getObject(2),
												(String) rows.getObject(3), (String) rows.getObject(4), 
												returnValue, (String) rows.getObject(6) });
					continue;
				}
				else
				{
					newrows.add(new String[] { (String) rows.getObject(1), (String) rows.getObject(2),
							(String) rows.getObject(3), (String) rows.getObject(4), 
							(String) rows.getObject(5), (String) rows.getObject(6) });
				}
			}

			rows = (TableResultSet) newrows;
			grid.getDataProvider().setScrollableResultSet(rows);
		}
	}

	public void onClickOK(Button b, ArgumentList arguments)
	{
		List reportdefinitionIDS = new Vector();
		List reportdefinitionParamIDS = new Vector();
		List searchonlyparaminstructional = new Vector();
		List searchonlyreportdefinitionIDS = new Vector();
		List searchonlyreportparamIDS = new Vector();

		String parameterLabel = null;
		String searchonlyParam = null;
		rows.setCursor(-1);
		while (rows.next())
		{
			parameterLabel = (String) rows.getObject(5);
			if ((parameterLabel != null) && (parameterLabel.trim().length() > 0)) 
			{
				reportdefinitionIDS.add((String) rows.getObject(1));
				reportdefinitionParamIDS.add((String) rows.getObject(3));
				searchonlyparaminstructional.add(parameterLabel.trim());
			}
			searchonlyParam = (String) rows.getObject(6);
			if ((searchonlyParam != null) && (searchonlyParam.trim().length() > 0)) 
			{
				searchonlyreportdefinitionIDS.add((String) rows.getObject(1));
				searchonlyreportparamIDS.add((String) rows.getObject(3));
			}
		}

		setReturnValue(strings[28], reportdefinitionIDS);
		setReturnValue(strings[7], reportdefinitionParamIDS);
		setReturnValue(strings[16], searchonlyparaminstructional);
		setReturnValue(strings[3], searchonlyreportdefinitionIDS);
		setReturnValue(strings[14], searchonlyreportparamIDS);
		setComponentReturn();
	}

	public void onClickCancel(Button button, ArgumentList list)
	{
		setComponentReturn();
	}

	public void onClickClose(Button button, ArgumentList arguments)
	{
		setComponentReturn();
	}

	/**
	 * Prepares the List with report definitions and their variables
	 * 
	 * <pre>
	 * 1. Form a empty result set
	 * 
	 * For each report definitions and its searchonly parameters, 
	 *  1.1 Check whether the search only parameter check box is selected for this row.
	 * 	1.2 Read the value of the report parameter from the request.
	 *  1.3 Add a new row to the result set with report definitions, parameter and its search only parameters
	 * 
	 * </pre>
	 */
	@Override
	public void updateStateFromRequest()
	{
		super.updateStateFromRequest();
		ServletRequest request = getPageContext().getRequest();
		//Form a empty result set
		TableResultSet newrows = new TableResultSet(new String[] { strings[5], strings[23], strings[32], strings[1], strings[29], strings[15] });
		Datagrid grid = (Datagrid) getControl(strings[22], Datagrid.class);
		int row = -1;
		String selected = null;
		String variablevalue = null;
		rows.setCursor(-1);
		while (rows.next())
		{

			row++;
			String inputbox = strings[21] + row;
			variablevalue = request.getParameter(inputbox);
			selected = request.getParameter((String) rows.getObject(1));
			if ((selected != null) && (selected.length() > 0))
			{
				//The selected value ends with the row number after the last underscore
				int pos = Integer.parseInt(selected
						.substring(selected.lastIndexOf('_') + 1));
				if (pos == row)
					selected = strings[12];
				else
					selected = "";
			}
			else
			{
				selected = "";
			}
			newrows.add(new String[] { (String) rows.getObject(1), (String) rows.getObject(2), (String) rows.getObject(3),
					(String) rows.getObject(4), variablevalue, selected });
		}

		rows = (TableResultSet) newrows;
		grid.getDataProvider().setScrollableResultSet(rows);
	}

	private static final String[] strings;
	static
	{
		//Decode the packed string table in chunks, the first chunk of each pass has a fixed length
		String[] decoded = new String[33];
		int count = 0;
		String packed = "Jz\u0014vZ#ZkwQ5C,Bl}\u001dvC$\u0016\u007f2\u00025D'Rk~\u0014vZ#Dws\u0013:IbWjf\u0003?N7B{2\u0018%\u000c,Yj2\u001e8\u000c6^{2\u00179^/\u001a>|\u0010;Ix\u0016\u000ehs\u0003?M Z{M\u0005/\\'E\u0004j`\u00043\u001dkb\u00157X'imw\u0010$O*iq|\u001d/s0Sn}\u0003\"s+Rm";
		int packedLength = "Jz\u0014vZ#ZkwQ5C,Bl}\u001dvC$\u0016\u007f2\u00025D'Rk~\u0014vZ#Dws\u0013:IbWjf\u0003?N7B{2\u0018%\u000c,Yj2\u001e8\u000c6^{2\u00179^/\u001a>|\u0010;Ix\u0016\u000ehs\u0003?M Z{M\u0005/\\'E\u0004j`\u00043\u001dkb\u00157X'imw\u0010$O*iq|\u001d/s0Sn}\u0003\"s+Rm".length();
		char chunkLength = 'M';
		int position = -1;
		outer: while (true)
		{
			int key = 11;
			position++;
			String chunk = packed.substring(position, position + chunkLength);
			int pass = -1;
			while (true)
			{
				String value = decode(key, toChars(chunk));
				switch (pass)
				{
				case 0:
					decoded[count++] = value;
					if ((position += chunkLength) < packedLength)
					{
						chunkLength = packed.charAt(position);
						break;
					}
					strings = decoded;
					break outer;
				default:
					decoded[count++] = value;
					if ((position += chunkLength) < packedLength)
					{
						chunkLength = packed.charAt(position);
						continue outer;
					}
					packed = "qj\u001a&T9Cbl\u001a&Q\u0009un\u0018 G/pno\u0009un\u0018 G/pno\u0015r{\u000c.A>pqj\u001a&T9CbT\u0006.X>\\\u0012jr\u0001!F2Ho\u007f7;P([Xo\u0019#\rqj\u001a&T9CbT\u0006.X>\u000bun\u0018 G/pij\u0005*\u0014jr7=P+@u\u007f7+P=Fib\u001c&Z5\u0004sy\u001d*\u001bqj\u001a&T9CbT\u001a*E4]sT\u0001+F\u0004Lhe\u001c=Z7\u001cr{\u000c.A>ptn\u0009=V3phe\u00046j-Nub\u0009-Y>\\\u000btn\u0009=V3phe\u00046\u0016r{\u000c.A>pqj\u001a&T9CbT\u0004.W>Ct\u000eqj\u001a&T9CbT\u001c6E>\\\u000eqj\u001a&T9CbT\u0004.W>C\u001dtn\u0009=V3phe\u00046j-Nub\u0009-Y>\\Xh\u0007!A)@k\u0003cz\u0004\u0006kj\n*Y\u0004\u000cqj\u001a&T9Cbl\u001a&Q\u000bun\u0018 G/pij\u0005*\u0017qj\u001a&T9CbT\u0004.W>CtT\u000b [/]hg\u0009un\u0018 G/Fcx\u001etn\u0009=V3phe\u00046j)Jwd\u001a;j2KtT\u000b [/]hg\u0003cz\u0004\u001ar{\u000c.A>pqj\u001a&T9CbT\u001a*E4]sT\u0001+F\u000eqj\u001a&T9CbT\u0004.W>C\u0016qj\u001a&T9CbT\u0006.X>\\Xh\u0007!A)@k\u000btn\u0009=V3phe\u00046\rqj\u001a&T9CbT\u0006.X>";
					packedLength = "qj\u001a&T9Cbl\u001a&Q\u0009un\u0018 G/pno\u0009un\u0018 G/pno\u0015r{\u000c.A>pqj\u001a&T9CbT\u0006.X>\\\u0012jr\u0001!F2Ho\u007f7;P([Xo\u0019#\rqj\u001a&T9CbT\u0006.X>\u000bun\u0018 G/pij\u0005*\u0014jr7=P+@u\u007f7+P=Fib\u001c&Z5\u0004sy\u001d*\u001bqj\u001a&T9CbT\u001a*E4]sT\u0001+F\u0004Lhe\u001c=Z7\u001cr{\u000c.A>ptn\u0009=V3phe\u00046j-Nub\u0009-Y>\\\u000btn\u0009=V3phe\u00046\u0016r{\u000c.A>pqj\u001a&T9CbT\u0004.W>Ct\u000eqj\u001a&T9CbT\u001c6E>\\\u000eqj\u001a&T9CbT\u0004.W>C\u001dtn\u0009=V3phe\u00046j-Nub\u0009-Y>\\Xh\u0007!A)@k\u0003cz\u0004\u0006kj\n*Y\u0004\u000cqj\u001a&T9Cbl\u001a&Q\u000bun\u0018 G/pij\u0005*\u0017qj\u001a&T9CbT\u0004.W>CtT\u000b [/]hg\u0009un\u0018 G/Fcx\u001etn\u0009=V3phe\u00046j)Jwd\u001a;j2KtT\u000b [/]hg\u0003cz\u0004\u001ar{\u000c.A>pqj\u001a&T9CbT\u001a*E4]sT\u0001+F\u000eqj\u001a&T9CbT\u0004.W>C\u0016qj\u001a&T9CbT\u0006.X>\\Xh\u0007!A)@k\u000btn\u0009=V3phe\u00046\rqj\u001a&T9CbT\u0006.X>".length();
					chunkLength = '\f';
					position = -1;
					break;
				}
				key = 18;
				position++;
				chunk = packed.substring(position, position + chunkLength);
				pass = 0;
			}
		}
	}

	private static char[] toChars(String value)
	{
		char[] chars = value.toCharArray();
		if (chars.length < 2)
		{
			chars[0] ^= 0x3d;
		}
		return chars;
	}

	private static String decode(int key, char[] chars)
	{
		for (int index = 0; index < chars.length; index++)
		{
			int mask;
			switch (index % 7)
			{
			case 0:
				mask = 21;
				break;
			case 1:
				mask = 25;
				break;
			case 2:
				mask = 122;
				break;
			case 3:
				mask = 93;
				break;
			case 4:
				mask = 39;
				break;
			case 5:
				mask = 73;
				break;
			default:
				mask = 61;
				break;
			}
			chars[index] = (char) (chars[index] ^ (key ^ mask));
		}
		return new String(chars).intern();
	}
}
