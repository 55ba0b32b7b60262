package com.galderix.myinsight.attributes;

import com.galderix.common.attributes.MultiRepeatingAttribute;
import com.galderix.common.attributes.MultiRepeatingAttributeComponent;
import com.galderix.myinsight.MyInsightTools;
import com.galderix.myinsight.attributes.multirepeatingattribute.config.MRAFieldType;
import com.galderix.myinsight.common.ReportRepository;
import com.galderix.myinsight.common.ReportRepositoryLoader;
import com.galderix.myinsight.common.fusion.FusionInterfaceSetting;
import com.galderix.myinsight.common.fusion.DefaultFusionInterfaceSetting;
import com.galderix.myinsight.common.model.MyInsightException;
import com.galderix.myinsight.common.model.ReportPresentationType;
import com.documentum.fc.client.DfQuery;
import com.documentum.fc.client.IDfCollection;
import com.documentum.fc.client.IDfQuery;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.DfList;
import com.documentum.fc.common.IDfList;
import com.documentum.web.common.ArgumentList;
import com.documentum.web.common.WrapperRuntimeException;
import com.documentum.web.form.control.Button;
import com.documentum.web.form.control.Label;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class PresentationAttributeComponent extends MultiRepeatingAttributeComponent
{

	private static final long serialVersionUID = 20151121L;
	private int rowCount;
	private static final String fusionQuery;
	public final Map<String, List<FusionInterfaceSetting>> m_mFISettings;
	String currentKey;
	private List<String> fiFieldValues;
	private static final String[] strings;

	public PresentationAttributeComponent()
	{
		rowCount = -1;
		m_mFISettings = new HashMap<String, List<FusionInterfaceSetting>>();
		currentKey = null;
		fiFieldValues = null;
	}

	@Override
	public void onInit(ArgumentList args)
	{
		try
		{
			MultiRepeatingAttribute control = (MultiRepeatingAttribute)getControl(strings[27], MultiRepeatingAttribute.class);
			addFusionSelectField(control, args);
			super.onInit(args);
			String aryKey = args.get(strings[43]);
			String lstBoxKeys = args.get(strings[21]);
			String colAryKey = args.get(strings[45]);
			List aryValues = (List)getPageContext().getAttribute(strings[25] + aryKey, 3);
			List lstBoxRows = (List)getPageContext().getAttribute(strings[25] + lstBoxKeys, 3);
			List colValues = (List)getPageContext().getAttribute(strings[25] + colAryKey, 3);
			populateAttributeRows(control, aryValues, lstBoxRows, colValues);
			addButtonFields(control, colValues.size());
			loadFISettings(args);
		}
		catch(MyInsightException e)
		{
			throw new WrapperRuntimeException(e.toString(), e);
		}
		catch(DfException e)
		{
			throw new WrapperRuntimeException(e);
		}
	}

	private void populateAttributeRows(MultiRepeatingAttribute mra, List objIds, List lstBoxRowDisps, List colValues)
	{
		Label lblPrsAttr = (Label)getControl(strings[33], Label.class);
		StringBuilder sbLblValues = (new StringBuilder(getString(strings[44]))).append('\n');
		int iColCount = colValues.size();
		rowCount = objIds.size();
		List rows = new ArrayList(rowCount);
		List lstEmptyValues = new ArrayList(iColCount);
		for(int i = 0; i < iColCount; i++)
			lstEmptyValues.add("");

		for(int i = 0; i < rowCount; i++)
			rows.add(new ArrayList(lstEmptyValues));

		for(int iColIndex = 0; iColIndex < iColCount; iColIndex++)
		{
			String values[] = ((String)colValues.get(iColIndex)).split(",");
			int valueIndex = 0;
			for(int valueCount = values.length; valueIndex < valueCount; valueIndex++)
			{
				String rowNum = values[valueIndex];
				try
				{
					((List)rows.get(Integer.parseInt(rowNum))).set(iColIndex, "true");
				}
				catch(NumberFormatException e) { }
			}

		}

		for(int iRowNum = 0; iRowNum < rowCount; iRowNum++)
		{
			mra.addField(strings[14] + iRowNum, String.valueOf(iRowNum), MRAFieldType.CHECKBOX, (List)rows.get(iRowNum));
			sbLblValues.append(iRowNum).append(strings[22]).append(lstBoxRowDisps.get(iRowNum)).append(strings[31]).append(objIds.get(iRowNum)).append('\n');
		}

		lblPrsAttr.setLabel(sbLblValues.toString());
	}

	private void loadFISettings(ArgumentList args)
		throws MyInsightException
	{
		List m_mFIName = (List)getPageContext().getAttribute(strings[25] + args.get(strings[4]), 3);
		List m_mFIvUrl = (List)getPageContext().getAttribute(strings[25] + args.get(strings[8]), 3);
		List m_mFIuName = (List)getPageContext().getAttribute(strings[25] + args.get(strings[19]), 3);
		List m_mFIuPwd = (List)getPageContext().getAttribute(strings[25] + args.get(strings[38]), 3);
		List m_mFIJobArg = (List)getPageContext().getAttribute(strings[25] + args.get(strings[37]), 3);
		fiFieldValues = (List)getPageContext().getAttribute(strings[25] + args.get(strings[1]), 3);
		if(m_mFIName.size() == 1 && ((String)m_mFIName.get(0)).length() == 0)
		{
			m_mFIName.remove(0);
			m_mFIvUrl.remove(0);
			m_mFIuName.remove(0);
			m_mFIuPwd.remove(0);
			m_mFIJobArg.remove(0);
		}
		for(int i = 0; i < m_mFIName.size(); i++)
		{
			String name = (String)m_mFIName.get(i);
			if(!m_mFISettings.containsKey(name))
				m_mFISettings.put(name, new ArrayList());
			m_mFISettings.get(name).add(new DefaultFusionInterfaceSetting((String)m_mFIvUrl.get(i), (String)m_mFIuName.get(i), (String)m_mFIuPwd.get(i), Boolean.parseBoolean((String)m_mFIJobArg.get(i))));
		}

	}

	private void addButtonFields(MultiRepeatingAttribute mra, int colsCount)
		throws DfException
	{
		mra.removeEmptyFirstRows();
		List lstEmptyValues = new ArrayList(colsCount);
		List lstButtonNumbers = new ArrayList(colsCount);
		if(mra.getRowCount() > 0)
		{
			for(int i = 0; i < colsCount; i++)
			{
				lstEmptyValues.add("");
				lstButtonNumbers.add(Integer.toString(i));
			}

		}
		mra.addField(strings[35], getString(strings[34]), MRAFieldType.BUTTON, lstEmptyValues);
		mra.setFieldConstraint(strings[7], lookupElement(strings[18]).getChildElement(strings[41]));
		mra.addField(strings[42], "", MRAFieldType.HIDDEN, lstButtonNumbers);
	}

	private void addFusionSelectField(MultiRepeatingAttribute mra, ArgumentList args)
		throws DfException
	{
		IDfList lstDbRepNames = new DfList();
		IDfList lstViewRepNames = new DfList();
		IDfCollection rs = null;
		IDfQuery query = new DfQuery(fusionQuery);
		try
		{
			rs = query.execute(getDfSession(), 4);
			while(rs.next()) 
			{
				ReportRepository cab = ReportRepositoryLoader.load(getDfSession(), rs.getId(strings[40]));
				lstDbRepNames.appendString(cab.getName());
				lstViewRepNames.appendString(cab.getLabel());
			}
		}
		finally
		{
			MyInsightTools.closeDFCObjects(null, rs);
		}
		lstDbRepNames.appendString(strings[9]);
		lstViewRepNames.appendString(getString(strings[20]));
		String colAryKey = args.get(strings[13]);
		List m_mRepositories = (List)getPageContext().getAttribute(strings[39] + colAryKey, 3);
		List colValues = new ArrayList(m_mRepositories.size());
		for(Iterator repositories = m_mRepositories.iterator(); repositories.hasNext();)
		{
			String repository = (String)repositories.next();
			if(repository.length() == 0)
				colValues.add("");
			else
			if(lstDbRepNames.findStringIndex(repository) < 0)
				colValues.add(strings[10]);
			else
				colValues.add(repository);
		}

		mra.addField(strings[5], getString(strings[32]), MRAFieldType.SELECT, colValues, true, lstViewRepNames, lstDbRepNames).setCustomChangeMethod(strings[28]);
	}

	@Override
	public void onClickOK(Button btn, ArgumentList args)
	{
		MultiRepeatingAttribute mra = (MultiRepeatingAttribute)getControl(strings[36], MultiRepeatingAttribute.class);
		int iCounter = 1;
		for(Iterator elements = lookupElement(strings[27]).getChildElements(); elements.hasNext(); iCounter++)
			elements.next();

		Vector lstAllOptions = new Vector(rowCount);
		List m_mPrsAttrSelect = new ArrayList(rowCount);
		for(int i = 0; i < rowCount; i++)
			m_mPrsAttrSelect.add(mra.getNewValuesForField(iCounter + i));

		if(!m_mPrsAttrSelect.isEmpty())
		{
			StringBuilder sbCurrentOptions = new StringBuilder();
			for(int iRowWeWantToProgress = 0; iRowWeWantToProgress < ((List)m_mPrsAttrSelect.get(0)).size(); iRowWeWantToProgress++)
			{
				sbCurrentOptions.setLength(0);
				for(int iCurrentColumn = 0; iCurrentColumn < m_mPrsAttrSelect.size(); iCurrentColumn++)
				{
					String option = (String)((List)m_mPrsAttrSelect.get(iCurrentColumn)).get(iRowWeWantToProgress);
					if("true".equalsIgnoreCase(option))
					{
						if(sbCurrentOptions.length() > 0)
							sbCurrentOptions.append(',');
						sbCurrentOptions.append(String.valueOf(iCurrentColumn));
					}
				}

				lstAllOptions.add(sbCurrentOptions.toString());
			}

		}
		setReturnValue(strings[24], lstAllOptions);
		setFISettingReturnValues(mra);
		super.onClickOK(btn, args);
	}

	private void setFISettingReturnValues(MultiRepeatingAttribute mra)
	{
		List fiFields = mra.getNewValuesForField(mra.getFieldIdFromName(strings[42]));
		int size = fiFields.size();
		List returnValueFiRows = new Vector(size);
		List returnValueFiName = new Vector(size);
		List returnValueFiVUrl = new Vector(size);
		List returnValueFiUName = new Vector(size);
		List returnValueFiJobArg = new Vector(size);
		for(int i = 0; i < size; i++)
		{
			String fiIndex = (String)fiFields.get(i);
			if(fiIndex.length() != 0 && m_mFISettings.containsKey(fiIndex))
			{
				FusionInterfaceSetting fiSettings;
				for(Iterator settings = m_mFISettings.get(fiIndex).iterator(); settings.hasNext(); returnValueFiJobArg.add(Boolean.toString(fiSettings.isJobArgument())))
				{
					fiSettings = (FusionInterfaceSetting)settings.next();
					returnValueFiRows.add(Integer.toString(i));
					returnValueFiName.add(fiSettings.getName());
					returnValueFiVUrl.add(fiSettings.getViewUrl());
					returnValueFiUName.add(fiSettings.getUserName());
				}

			}
		}

		setReturnValue(strings[11], returnValueFiRows);
		setReturnValue(strings[12], returnValueFiName);
		setReturnValue(strings[30], returnValueFiVUrl);
		setReturnValue(strings[17], returnValueFiUName);
		setReturnValue(strings[0], returnValueFiJobArg);
	}

	public void onClickFieldButton(MultiRepeatingAttribute mra, ArgumentList args)
	{
		String event = args.get(strings[3]);
		int fieldId = mra.getFieldIdFromName(strings[15]);
		if(event.startsWith(strings[46]))
		{
			currentKey = (String)mra.getNewRowValues().get(fieldId);
			if(currentKey.length() == 0)
			{
				currentKey = String.valueOf((new Date()).getTime());
				mra.setNewRowValue(fieldId, currentKey);
			}
		} else
		{
			String parameterArray[] = event.split(":");
			int row = Integer.parseInt(parameterArray[1]);
			currentKey = mra.getDisplayedValueFromField(row, fieldId);
			if(currentKey.length() == 0)
			{
				currentKey = String.valueOf((new Date()).getTime());
				mra.setFieldValue(row, fieldId, currentKey);
			}
		}
		if(m_mFISettings.containsKey(currentKey))
		{
			List fiSettings = m_mFISettings.get(currentKey);
			getPageContext().setAttribute(strings[6], fiSettings, 3);
		} else
		{
			getPageContext().setAttribute(strings[2], new ArrayList(), 3);
		}
		getPageContext().setAttribute(strings[26], fiFieldValues, 3);
		setComponentNested(strings[16], new ArgumentList(), getContext(), new PresentationAttributeComponent$FusionInterfaceReturnListener(this));
	}

	private static char[] toDecodeChars(String s)
	{
		char c[] = s.toCharArray();
		int len = c.length;
		if(len < 2)
		{
			int i = c[0];
			i ^= 0x3e;
			c[0] = (char)i;
		}
		return c;
	}

	private static String decodeChars2(int key, char enc[])
	{
		for(int i = 0; i < enc.length; i++)
		{
			char c = enc[i];
			byte mask;
			switch(i % 7)
			{
			case 0:
				mask = 65;
				break;

			case 1:
				mask = 60;
				break;

			case 2:
				mask = 17;
				break;

			case 3:
				mask = 64;
				break;

			case 4:
				mask = 44;
				break;

			case 5:
				mask = 22;
				break;

			default:
				mask = 62;
				break;
			}
			enc[i] = (char)(c ^ (key ^ mask));
		}

		return (new String(enc)).intern();
	}

	// Decodes the string table in two length-prefixed passes with different keys.
	static 
	{
		String[] decoded = new String[47];
		int count = 0;
		String encoded = ">F\u007f+Ryk-_D I~k*D|?KyZ?E\u0014(Yw?Krk%Wv/UCW$Xo8Ip\u000b-_D9Ch@\"X|9\u000b-_~&B~A?Bt$\u0013-_D8Ikk Sb9y\u007f[%Bi%J\u0013(Yw?Krk9Sk%Uu@$Dr/U\u000b-_D9Ch@\"X|9\u000f-Ch#Irk8So>OrS8\u0014-_D<OyC\u0014Ci&UCW$Xo8Ip\u0004%Yu/\u0004%Yu/\u0012>F\u007f+Ryk-_D8Ikk Sb9\u0014>F\u007f+Ryk-_D<OyC\u0014Xz'Co\u001b(Yw?Krk9Sk%Uu@$Dr/UCW$Xo8Ip\r;D~9Cr@*Br%HC\u0006-_D!Ce\u001a&Or$UuS#BD,So]$XD#HhQ9Pz)C\u0014>F\u007f+Ryk-_D?UyF\u0014Xz'Co\u000e-Ch#IrG.Bo#H{G\u0015-_D?UyF\u0014Xz'Cok(Yu>TsX\u0011\u0006e\\\u0015hSk\u0019sK\u0005uU`\u0004dB\u001b;D~9Cr@*Br%HCX*T~&UCW$Xo8Ip\u0002q\u0016I8Sw/Eh\u00149it(LyW?ir.\u0006zF$[;'_CF.Ft8RCD9Sh/HhU?_t$\u0006k\\.D~jVnQ8Su>Gh]$XD>_lQk\u000b;\u001b>F\u007f+Ryk(Yw?Krk;D~9Cr@*Br%Ho\n&Dz<GpA.ED\u0009-_D,OyX/E\u0006-_~&Bo\u0008&Dz\u0009NyW \u0015kYi.Cn\u0014)O;%DvQ(BD$GqQ\u0013>F\u007f+Ryk-_D<OyC\u0014Ci&U\u0003k\u0019;\u0015\u0006e\\\u0015`Ig\u0002yU\u0015tYd\u0004eR\u001eiNm\r;D~9Cr@*Br%Ho\u0013\u0006e\\\u0015`Ig\u0002yU\u0015uY`\u001f\u007fU\ru\u000f-Ch#Irk8So>OrS8\u0006-_~&Bo\u0018-_D I~k*D|?KyZ?ED)Ir@9Yw\u0019-_D?UyF\u0014Fz9Uk[9Rh\u0015EsZ?Dt&\n&Dz<GpA.ED\u000b9it(LyW?ir.\u000f-_~&B_[%Eo8GuZ?\u0006-_D!Ce\u0018;D~9Cr@*Br%HC]/ED)Ir@9Yw";
		int encodedLength = ">F\u007f+Ryk-_D I~k*D|?KyZ?E\u0014(Yw?Krk%Wv/UCW$Xo8Ip\u000b-_D9Ch@\"X|9\u000b-_~&B~A?Bt$\u0013-_D8Ikk Sb9y\u007f[%Bi%J\u0013(Yw?Krk9Sk%Uu@$Dr/U\u000b-_D9Ch@\"X|9\u000f-Ch#Irk8So>OrS8\u0014-_D<OyC\u0014Ci&UCW$Xo8Ip\u0004%Yu/\u0004%Yu/\u0012>F\u007f+Ryk-_D8Ikk Sb9\u0014>F\u007f+Ryk-_D<OyC\u0014Xz'Co\u001b(Yw?Krk9Sk%Uu@$Dr/UCW$Xo8Ip\r;D~9Cr@*Br%HC\u0006-_D!Ce\u001a&Or$UuS#BD,So]$XD#HhQ9Pz)C\u0014>F\u007f+Ryk-_D?UyF\u0014Xz'Co\u000e-Ch#IrG.Bo#H{G\u0015-_D?UyF\u0014Xz'Cok(Yu>TsX\u0011\u0006e\\\u0015hSk\u0019sK\u0005uU`\u0004dB\u001b;D~9Cr@*Br%HCX*T~&UCW$Xo8Ip\u0002q\u0016I8Sw/Eh\u00149it(LyW?ir.\u0006zF$[;'_CF.Ft8RCD9Sh/HhU?_t$\u0006k\\.D~jVnQ8Su>Gh]$XD>_lQk\u000b;\u001b>F\u007f+Ryk(Yw?Krk;D~9Cr@*Br%Ho\n&Dz<GpA.ED\u0009-_D,OyX/E\u0006-_~&Bo\u0008&Dz\u0009NyW \u0015kYi.Cn\u0014)O;%DvQ(BD$GqQ\u0013>F\u007f+Ryk-_D<OyC\u0014Ci&U\u0003k\u0019;\u0015\u0006e\\\u0015`Ig\u0002yU\u0015tYd\u0004eR\u001eiNm\r;D~9Cr@*Br%Ho\u0013\u0006e\\\u0015`Ig\u0002yU\u0015uY`\u001f\u007fU\ru\u000f-Ch#Irk8So>OrS8\u0006-_~&Bo\u0018-_D I~k*D|?KyZ?ED)Ir@9Yw\u0019-_D?UyF\u0014Fz9Uk[9Rh\u0015EsZ?Dt&\n&Dz<GpA.ED\u000b9it(LyW?ir.\u000f-_~&B_[%Eo8GuZ?\u0006-_D!Ce\u0018;D~9Cr@*Br%HC]/ED)Ir@9Yw".length();
		char chunkLength = 23;
		int i = -1;
		do
		{
			i++;
			decoded[count++] = decodeChars2(10, toDecodeChars(encoded.substring(i, i + chunkLength)));
			i += chunkLength;
			if(i < encodedLength)
				chunkLength = encoded.charAt(i);
		} while(i < encodedLength);
		encoded = "c\u00009p\u0013+\u0014}\u00160{\u0002-\u0018a\u001d-p\u000c?\u000ez\u001b;p\u00006\u001d{\u001e0|\u001cM<\u0012Z.\u0017\u000e^!\u001b\\&\u0017%O'\u0017@-\n\u000eM<\u0010[1\u0016=\u000e@6\u0009I*\u001c=J1\u000b[7\u0016?";
		encodedLength = "c\u00009p\u0013+\u0014}\u00160{\u0002-\u0018a\u001d-p\u000c?\u000ez\u001b;p\u00006\u001d{\u001e0|\u001cM<\u0012Z.\u0017\u000e^!\u001b\\&\u0017%O'\u0017@-\n\u000eM<\u0010[1\u0016=\u000e@6\u0009I*\u001c=J1\u000b[7\u0016?".length();
		chunkLength = 32;
		i = -1;
		do
		{
			i++;
			decoded[count++] = decodeChars2(111, toDecodeChars(encoded.substring(i, i + chunkLength)));
			i += chunkLength;
			if(i < encodedLength)
				chunkLength = encoded.charAt(i);
		} while(i < encodedLength);
		strings = decoded;
		int presentationTypeId = ReportPresentationType.FUSIONINTERFACE.getId();
		fusionQuery = strings[23] + presentationTypeId + strings[29];
	}

}
