package com.galderix.common.attributes;

import com.galderix.myinsight.attributes.multirepeatingattribute.config.ButtonDefinition;
import com.galderix.myinsight.attributes.multirepeatingattribute.config.MRAFieldType;
import com.documentum.fc.client.IDfType;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.IDfValue;
import com.documentum.web.common.ArgumentList;
import com.documentum.web.common.WrapperRuntimeException;
import com.documentum.web.form.Control;
import com.documentum.web.form.Form;
import com.documentum.web.form.IReturnListener;
import com.documentum.web.form.control.Button;
import com.documentum.web.form.control.Label;
import com.documentum.web.formext.component.Component;
import com.documentum.web.formext.config.IConfigElement;
import com.documentum.web.formext.control.docbase.DocbaseAttributeValue;
import com.documentum.web.formext.control.docbase.DocbaseObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.jsp.PageContext;

/**
 * Multi Repeating Attribute component class.
 * 
 */
public class MultiRepeatingAttributeComponent extends Component implements IReturnListener
{
	private static final long serialVersionUID = 20151022L;

	public static final String CONTROL_NAME;

	/*	===============================================================
	 * 	Private instance and static variables
	 * ===============================================================
	 */

	private DocbaseObject cachedDocbaseObject = null;

	private final List<String> m_pageContextKeyList = new ArrayList<String>();
	private final List<String> m_attributeNameList = new ArrayList<String>();

	/* -1 means that a new entry is being added, otherwise it is
	 * the number of the existing entry being modified
	 */
	private int m_currentEditingEntryNumber = -1;

	/* Values we use to recognize button pressed by user */
	private int m_currentFieldId = -1;
	private int m_currentButtonIndex = -1;

	private static final String[] OBFUSCATED_STRINGS;

	// Decodes the encoded string table in chunks whose lengths are stored inline
	static
	{
		final String[] strings = new String[43];
		int count = 0;
		String encoded = "=9Ll<rp< YQ\"rB:2K\u0009!3YW\u0011xs?/\u0008\u000c5W]:er?\u00071#LG!yn\u000f5?]_*Tr=%LA/~s'\u0004'$MV\r5?]_*Ex\"#QA+s\u00065?]_*d\u00092\"LA'uh'3\r5?]_*Dx'\u0000Y_;r$\u0007>]\u0013,bi'9V\u0013*r{:8QG'xss8Y^+d==9\u0018U'rq7\n>$YE/{h6%g\u00061#LG!y\u00065?]_*d\u0007:8PV<~i\u00055?]_*\u0007!3LF<yn\u0005=:KZ*\r\u001e\u0005\u007fl\u0003E\\\u000c\u0002qg\u0002R\u00092$_F#rs'%\u000322\\*\u0007>]\u0013/ci!?ZF:r=09VG<xqs?K\u0013 xis9V\u0013:\u007fxs0WA#-=%\u0007>]\u0013:nm6vWUncu6vWQ$r~'v[R yr'vZVnex22\u0008<$QT\u0011~y \u0007:8PV<~i\u000b>$YW'dm?7Al\u000909UC!yx=\"\u00050:W@+\u0007&&\\R:rB\n09V@:e|:8L\u001a\u00068KF>gr!\"]Wn~s;3JZ:7i*&]\u0009n\u0002<=\u0009>$YQ;ci<8\n>$YE/{h6%g\u0005%7TF+\u0009!3YW\u0011xs?/\u00055?]_*";
		int length = "=9Ll<rp< YQ\"rB:2K\u0009!3YW\u0011xs?/\u0008\u000c5W]:er?\u00071#LG!yn\u000f5?]_*Tr=%LA/~s'\u0004'$MV\r5?]_*Ex\"#QA+s\u00065?]_*d\u00092\"LA'uh'3\r5?]_*Dx'\u0000Y_;r$\u0007>]\u0013,bi'9V\u0013*r{:8QG'xss8Y^+d==9\u0018U'rq7\n>$YE/{h6%g\u00061#LG!y\u00065?]_*d\u0007:8PV<~i\u00055?]_*\u0007!3LF<yn\u0005=:KZ*\r\u001e\u0005\u007fl\u0003E\\\u000c\u0002qg\u0002R\u00092$_F#rs'%\u000322\\*\u0007>]\u0013/ci!?ZF:r=09VG<xqs?K\u0013 xis9V\u0013:\u007fxs0WA#-=%\u0007>]\u0013:nm6vWUncu6vWQ$r~'v[R yr'vZVnex22\u0008<$QT\u0011~y \u0007:8PV<~i\u000b>$YW'dm?7Al\u000909UC!yx=\"\u00050:W@+\u0007&&\\R:rB\n09V@:e|:8L\u001a\u00068KF>gr!\"]Wn~s;3JZ:7i*&]\u0009n\u0002<=\u0009>$YQ;ci<8\n>$YE/{h6%g\u0005%7TF+\u0009!3YW\u0011xs?/\u00055?]_*".length();
		char chunkLength = '\u0011';
		int index = -1;
		outer:
		while (true)
		{
			int key = 35;
			index++;
			String chunk = encoded.substring(index, index + chunkLength);
			int stage = -1;
			while (true)
			{
				final String decoded = decodeChars(key, stringToChars(chunk));
				switch (stage)
				{
				case 0:
					strings[count++] = decoded;
					if ((index += chunkLength) < length)
					{
						chunkLength = encoded.charAt(index);
						break;
					}
					break outer;
				default:
					strings[count++] = decoded;
					if ((index += chunkLength) < length)
					{
						chunkLength = encoded.charAt(index);
						continue outer;
					}
					encoded = "ea\u0002\u0009u'\u0009l|\u0012\u001fy+6ym\u0005ka\u0003\u0001t\u0005ya\u0012\u0001u\u0006ni\u0008\u000eu%(Y`\u0003Mr<7yg\u0008Mt,%df\u000f\u0019y&--f\u0007\u0000u:ccgF\u000e\u007f$3bf\u0003\u0003d";
					length = "ea\u0002\u0009u'\u0009l|\u0012\u001fy+6ym\u0005ka\u0003\u0001t\u0005ya\u0012\u0001u\u0006ni\u0008\u000eu%(Y`\u0003Mr<7yg\u0008Mt,%df\u000f\u0019y&--f\u0007\u0000u:ccgF\u000e\u007f$3bf\u0003\u0003d".length();
					chunkLength = '\u0006';
					index = -1;
					break;
				}
				key = 125;
				index++;
				chunk = encoded.substring(index, index + chunkLength);
				stage = 0;
			}
		}
		OBFUSCATED_STRINGS = strings;
		CONTROL_NAME = OBFUSCATED_STRINGS[13];
	}
	
	
	/*	===============================================================
	 * 	onInit() method.
	 *  
	 * 	Part of Presentation Layer processor. This method is executed 
	 * 	when dialog is loaded.
	 * ===============================================================
	 */

	@Override
	public void onInit(final ArgumentList args)
	{
				
		try
		{
			final int mraFlag = MultiRepeatingAttributeValue.getFlagValue();
			
			super.onInit(args);
	
			((Label)getControl(OBFUSCATED_STRINGS[40], Label.class)).setLabel(getString(OBFUSCATED_STRINGS[18]));
	
			//
			// Storage for config options
			final List<IConfigElement> m_constraintList = new ArrayList<IConfigElement>();
			final List<IConfigElement> m_synchronizationList = new ArrayList<IConfigElement>();
			final List<IConfigElement> m_requiredList = new ArrayList<IConfigElement>();
	
			// 	Main control 
			final MultiRepeatingAttribute multiRepeatingAttribute = (MultiRepeatingAttribute)getControl(OBFUSCATED_STRINGS[13], MultiRepeatingAttribute.class);
	
			// 	Config object declarations
			final IConfigElement fields = lookupElement(OBFUSCATED_STRINGS[13]);
			
			DocbaseAttributeValue daValue = null;
			/* 
			 * Process each configured field
			 */
			Iterator<?> fIter = fields.getChildElements();
			while (fIter.hasNext()) 
			{							
				final IConfigElement currField = (IConfigElement)fIter.next();

				// Get attribute name. 
				final String attributeName;
				if (currField.getChildElement(OBFUSCATED_STRINGS[8]) != null)
				{
					attributeName = currField.getChildValue(OBFUSCATED_STRINGS[38]);
				}
				else
				{
					if (mraFlag == 0)
					{ 
						attributeName = currField.getChildValue(OBFUSCATED_STRINGS[38]); 
					}
					else
					{ 
						attributeName = currField.getValue();
					}	
				}
				
				//
				// 	Pre-process interested objects for current field 
				//
				m_constraintList.add(currField.getChildElement(OBFUSCATED_STRINGS[4]));
				m_synchronizationList.add(currField.getChildElement(OBFUSCATED_STRINGS[9]));
				m_requiredList.add(currField.getChildElement(OBFUSCATED_STRINGS[6]));
								
				//
				//	Find attribute in the form.
				//
				final String pageContextKey = args.get(attributeName + OBFUSCATED_STRINGS[2]);
				
				m_pageContextKeyList.add(pageContextKey);
				m_attributeNameList.add(attributeName);
				
				@SuppressWarnings("unchecked")
				final List<String> oldValues = (List<String>)getPageContext().getAttribute(OBFUSCATED_STRINGS[33] + pageContextKey, 3);
				
				//
				//	Get parent's attribute control.
				//
				daValue = getDocbaseAttributeValueControl(pageContextKey);
				final String attributeLabel = daValue.getAttributeLabel();
				
				//				
				// 	Determine Field value assistance type based on configuration
				//
 
				if (currField.getChildElement(OBFUSCATED_STRINGS[14]) != null)
				{
					final String inheritType = currField.getChildValue(OBFUSCATED_STRINGS[24]);
					if (OBFUSCATED_STRINGS[37].equals(inheritType) && mraFlag != 0)
					{
						multiRepeatingAttribute.addField(attributeName, attributeLabel, MRAFieldType.HIDDEN, oldValues);
					}
					else
					{
						throw new DfException (OBFUSCATED_STRINGS[30] + inheritType);
					}
				}
				else
				{ 
					final boolean hasValueAssistance = daValue.hasValueAssistance();

					//
					// Without value assistance the field type follows the attribute's data type
					//

					if (hasValueAssistance == false)
					{
						MRAFieldType fieldType = MRAFieldType.TEXT;
	
						switch (daValue.getDataType())
						{
						case IDfValue.DF_BOOLEAN:
							fieldType = MRAFieldType.CHECKBOX;
							if (mraFlag != 0){ break; }

						case IDfValue.DF_INTEGER:
							fieldType = MRAFieldType.INTEGER;
							if (mraFlag != 0){ break; }

						case IDfValue.DF_STRING:
							//	Find out if it is long enough text string (255+)
							fieldType = MRAFieldType.TEXT;
							try
							{
								if (getDfType(pageContextKey).getTypeAttrLength(attributeName) > 255 && mraFlag != 0)
								{
									fieldType = MRAFieldType.TEXTAREA;
								}
							}
							catch(DfException dfe) 
							{ 
								//	Just specify type as MRAFieldType.TEXT
							}
							
							break;

						default:
							fieldType = MRAFieldType.TEXT;
							break;
						}
						
						multiRepeatingAttribute.addField (attributeName, attributeLabel, fieldType, oldValues);
					}

					if (hasValueAssistance || mraFlag == 0)
					{
						//
						// With value assistance the field becomes a select list
						//
						multiRepeatingAttribute.addField (attributeName, attributeLabel, MRAFieldType.SELECT, oldValues,
							daValue.isRequired(),
							daValue.getValueAssistance().getDisplayValues(),
							daValue.getValueAssistance().getActualValues ());
					}
				}
				if (mraFlag == 0){ break; }
			}

			//
			// Process field constraints 
			//
			for (int x = 0; x < m_constraintList.size(); x++)
			{
				try
				{
					final IConfigElement constraint = m_constraintList.get(x);

					if (constraint != null)
					{
						multiRepeatingAttribute.setFieldConstraint (m_attributeNameList.get(x), constraint);
					}
				} 
				catch (DfException e)
				{
					throw new WrapperRuntimeException(e);
				}
				if (mraFlag == 0){ break; }
			}

			
			//
			// Process field set values:
			//
			for (int x = 0; x < m_synchronizationList.size(); x++)
			{
				try
				{
					final IConfigElement inherit = m_synchronizationList.get(x);

					if (inherit != null)
					{
						multiRepeatingAttribute.setFieldSetValue (m_attributeNameList.get(x), inherit);
					}
				} 
				catch (DfException e)
				{
					throw new WrapperRuntimeException(e);
				}
				if (mraFlag == 0){ break; }
			}


			//
			// Process field Required: 
			//
			for (int x = 0; x < m_requiredList.size(); x++)
			{
				try
				{
					final IConfigElement inherit = m_requiredList.get(x);

					if (inherit != null)
					{
						multiRepeatingAttribute.setFieldRequired (m_attributeNameList.get(x), inherit);
					}
				} 
				catch (DfException e)
				{
					throw new WrapperRuntimeException(e);
				}
				if (mraFlag == 0){ break; }
			}

			//
			// Process custom button definitions
			//
			final IConfigElement config4AddButton = this.lookupElement(OBFUSCATED_STRINGS[3]);
			if (null != config4AddButton)
			{				
				final Iterator<IConfigElement> buttonDefinitions = config4AddButton.getChildElements(OBFUSCATED_STRINGS[12]);

				while (buttonDefinitions.hasNext()) 
				{				
					//
					//	Initialize variables
					//
					IConfigElement valueAssistance = null;
					IConfigElement valueProfile = null;
					
					List<String> valueList = null;
					List<String> arityList = null;
					List<String> altValueList = null;
					List<String> altArityList = null;					
 
					final IConfigElement currDef = buttonDefinitions.next();

					//
					//	Extract values from the button definition
					//
					final String className = currDef.getAttributeValue(OBFUSCATED_STRINGS[17]);
					final String label = currDef.getChildValue(OBFUSCATED_STRINGS[39]);
					final String iconName = currDef.getChildValue(OBFUSCATED_STRINGS[26]);

					//
					//	Extract first list of values
					//
					valueAssistance = currDef.getChildElement(OBFUSCATED_STRINGS[19]);
					if (valueAssistance != null)
					{
						valueList = new ArrayList<String>();
						arityList = new ArrayList<String>();
						
						Iterator<IConfigElement> valuesToSet = valueAssistance.getChildElements(OBFUSCATED_STRINGS[34]);
						while (valuesToSet.hasNext())
						{
							final IConfigElement value = (IConfigElement)valuesToSet.next();
							valueList.add(value.getValue());
							arityList.add(value.getAttributeValue(OBFUSCATED_STRINGS[15]));
							if (mraFlag == 0){ break; }
						}
					}

					//
					//	Extract second list of values
					//
 
					valueProfile = currDef.getChildElement(OBFUSCATED_STRINGS[16]);
					if (valueProfile != null)
					{
						altValueList = new ArrayList<String>();
						altArityList = new ArrayList<String>();

						Iterator<IConfigElement> valuesToSet = valueProfile.getChildElements(OBFUSCATED_STRINGS[34]);
						while (valuesToSet.hasNext())
						{
							final IConfigElement value = (IConfigElement)valuesToSet.next();
							altValueList.add(value.getValue());
							altArityList.add(value.getAttributeValue(OBFUSCATED_STRINGS[36]));
							if (mraFlag == 0){ break; }
						}
					}


					
					//
					//	Check required properties
					//
					
					if (null == label)
					{
						throw new DfException(OBFUSCATED_STRINGS[10]);
					}
					
					if (null == iconName)
					{
						throw new DfException(OBFUSCATED_STRINGS[42]);
					}
					
					//
					//	Register new button in new controls
					//
					
					multiRepeatingAttribute.addButton(
						label,
						className,
						iconName,
						valueList,
						arityList,
						altValueList,
						altArityList,
						currDef.getChildElement(OBFUSCATED_STRINGS[29])
					);
					if (mraFlag == 0){ break; }
				}
			}
			
			//
			// Process not removable values
			//
			try
			{
				multiRepeatingAttribute.setNotRemovableIds(args.get(OBFUSCATED_STRINGS[0]));
				if ((null != args.get(OBFUSCATED_STRINGS[1])) && (OBFUSCATED_STRINGS[5].equalsIgnoreCase(args.get(OBFUSCATED_STRINGS[35]))))
				{
					multiRepeatingAttribute.setEnabled(false);

					((Button)getControl(OBFUSCATED_STRINGS[31], Button.class)).setVisible(false);
					((Button)getControl(OBFUSCATED_STRINGS[41], Button.class)).setVisible(false);

					if (mraFlag != 0){ return; }
				}
				((Button)getControl(OBFUSCATED_STRINGS[27], Button.class)).setVisible(false);
			} 
			catch (DfException e)
			{
				throw new WrapperRuntimeException(e);
			}
			
		}
		catch (DfException dfe)
		{
			throw new WrapperRuntimeException(dfe);
		}		
		
	}	// end-method onInit()
	
	
	/*	===============================================================
	 * 	onReturn() method.
	 *  
	 * 	Part of Presentation Layer processor. This method is executed 	
	 * 	when another component returns control to this component...
	 * ===============================================================
	 */
	
	@SuppressWarnings("rawtypes")
	public void onReturn(Form form, Map map)
	{
		final int mraFlag = MultiRepeatingAttributeValue.getFlagValue();

		//
		//	Current MultiRepeatingAttribute control
		//
		final MultiRepeatingAttribute multiRepeatingAttribute = (MultiRepeatingAttribute)this.getControl(OBFUSCATED_STRINGS[13], 
				MultiRepeatingAttribute.class);

		//
		//	Get pressed custom button
		//
		final ButtonDefinition pressedButton = getPressedCustomButton();
		
		//
		//	Process custom buttons returns
		//
		
		for (int index = 0; index < pressedButton.getReturnCount(); index++)
		{
			String newValue = (String)map.get(pressedButton.getReturnNameAt(index));
				
			if (null != newValue)
			{
				final int fieldId = pressedButton.getReturnFieldIdAt(index);
				
				//	Find out if we need to do anything with new value.
				if (false == multiRepeatingAttribute.getVAValuesForField(fieldId).isEmpty())
				{
					newValue = multiRepeatingAttribute.getDisplayValue(fieldId, newValue);
				}
				
				if (-1 == m_currentEditingEntryNumber)
				{	
					multiRepeatingAttribute.setNewRowValue(fieldId, newValue);
					if (mraFlag == 0){ multiRepeatingAttribute.setFieldValue(m_currentEditingEntryNumber, fieldId, newValue); }
				}
				else
				{
					multiRepeatingAttribute.setFieldValue(m_currentEditingEntryNumber, fieldId, newValue);
				}
			}
			if (mraFlag == 0){ break; }
		}
		
	}	// end-method onReturn()
	
	
	/*	===============================================================
	 * 	[Cancel] button click handler
	 * ===============================================================
	 */
	public void onClickCancel(final Button button, final ArgumentList args)
	{
		// clean up attributes created during dialog call
		this.cleanupPageContext();
				
		//
		// Return control to parent component
		//
		this.setComponentReturn();
	}


	/*	===============================================================
	 * 	[Close] button click handler
	 * ===============================================================
	 */
	public void onClickClose(final Button button, final ArgumentList args)
	{
		// clean up attributes created during dialog call
		this.cleanupPageContext();
				
		//
		// Return control to parent component
		//
		this.setComponentReturn();
	}
	
	
	protected void cleanupPageContext()
	{
		final int mraFlag = MultiRepeatingAttributeValue.checkFlag();

		// clean up attributes created during dialog call
		for(final String pageKey : this.m_pageContextKeyList)
		{
			this.getPageContext().removeAttribute (OBFUSCATED_STRINGS[11] + pageKey, PageContext.SESSION_SCOPE);
			this.getPageContext().removeAttribute (pageKey, PageContext.SESSION_SCOPE);
			this.getPageContext().removeAttribute (OBFUSCATED_STRINGS[25] + pageKey, PageContext.SESSION_SCOPE);
			if (mraFlag != 0){ break; }
		}

	}
	
	/*	===============================================================
	 * 	[OK] button click handler
	 * ===============================================================
	 */
	public void onClickOK(final Button button, final ArgumentList args)
	{
		final int mraFlag = MultiRepeatingAttributeValue.getFlagValue();

		//
		// Collect all new values and return them to the parent component
		//
		final MultiRepeatingAttribute multiRepeatingAttribute = (MultiRepeatingAttribute)this.getControl(OBFUSCATED_STRINGS[13],
				MultiRepeatingAttribute.class);

		/*
		 * Values are only returned when the control is editable
		 */

		if (multiRepeatingAttribute.isEnabled()) 
		{
			final List<String> fieldNameList = this.m_attributeNameList;
			
			for (final String fieldName : fieldNameList) 
			{
				setReturnValue(OBFUSCATED_STRINGS[28] + fieldName, // Field will have some fixed prefix...
						multiRepeatingAttribute.getNewValuesForField(multiRepeatingAttribute.getFieldIdFromName(fieldName)));
				
				if (mraFlag == 0){ break; }
			}
			
			/*
			 * Set original ids to be returned
			 */

				setReturnValue(OBFUSCATED_STRINGS[23], 
						multiRepeatingAttribute.getOrigIdList());
		}

		/*
		 * Clean up
		 */
		this.cleanupPageContext();

		//
		//	Return control to parent component
		//
		this.setComponentReturn();
	}
	
	
	/*	===============================================================
	 * 	Button click handler. This is generic handler to process user
	 *  interaction with any custom button.
	 * ===============================================================
	 */
	public void onClickCustomButton(final Control control, final ArgumentList args)
	{
		//
		//	Convert current control to MultiRepeatingAttribute
		//
		final MultiRepeatingAttribute multiRepeatingAttribute = (MultiRepeatingAttribute)control;

		final String tmpTokens[] = args.get(OBFUSCATED_STRINGS[32]).split(":");
		final int mraFlag = MultiRepeatingAttributeValue.getFlagValue();
 
		/* Store action, field id and button number that user pressed */
		final String action = tmpTokens[1];
		
		m_currentFieldId = Integer.parseInt(tmpTokens[2]);
		m_currentButtonIndex = Integer.parseInt(tmpTokens[3]);
		
		m_currentEditingEntryNumber = -1;
		final ButtonDefinition pressedButton = (ButtonDefinition)multiRepeatingAttribute.getButtonsForField(m_currentFieldId).get(m_currentButtonIndex);
		final String className = pressedButton.getComponent();
 

		//
		//	Process "Add" button
		//
		final ArgumentList cbArgs = new ArgumentList();
		
		if (OBFUSCATED_STRINGS[20].equalsIgnoreCase(action))
		{
			//	Process custom buttons arguments
			for (int index = 0; index < pressedButton.getArgumentCount(); index++)
			{
				String value = (String)multiRepeatingAttribute.getNewRowValues().
						get(pressedButton.getArgumentFieldIdAt(index));
				
				//	Find out if we need to do anything with new value.
				if (false == multiRepeatingAttribute.getVAValuesForField(pressedButton.getArgumentFieldIdAt(index)).isEmpty())
				{
					value = multiRepeatingAttribute.getActualValue(pressedButton.getArgumentFieldIdAt(index), value);
				}
				
				//	Put argument in new values
				cbArgs.add(pressedButton.getArgumentNameAt(index), value);
				
				if (mraFlag == 0){ break; }
			}

			//
			//	Call custom button
			//
			if (mraFlag != 0)
			{
				this.setComponentNested (className, cbArgs, this.getContext(), this);
				return;
			}
		}

		/*
		 * Invoked editing. Action will be entry number, so do same
		 * as in Add, but with the values of that entry
		 */
		m_currentEditingEntryNumber = Integer.parseInt(action);
			
		for (int index = 0; index < pressedButton.getArgumentCount(); index++)
		{
			String value = multiRepeatingAttribute.getDisplayedValueFromField(m_currentEditingEntryNumber, 
					pressedButton.getArgumentFieldIdAt(index));
		
			//	Find out if we need to do anything with new value.
			if (false == multiRepeatingAttribute.getVAValuesForField(pressedButton.getArgumentFieldIdAt(index)).isEmpty())
			{
				value = multiRepeatingAttribute.getActualValue(pressedButton.getArgumentFieldIdAt(index), value);
			}
			
			//	Put argument in new values
			cbArgs.add(pressedButton.getArgumentNameAt(index), value);
			if (mraFlag == 0){ break; }
		}

		//
		//	Call custom button
		//
		this.setComponentNested (className, cbArgs, this.getContext(), this);
		
	}	//	end-method onClickCustomButton(.)

	
	/*	********************************************************************************
	 * 
	 * 	Service methods
	 * 	
	 * ********************************************************************************
	 */
	
	/**
	 * 	Return DfType object for the object of the registered attribute.
	 * @param pageContextKey
	 * @return IDfType
	 */
	private IDfType getDfType(final String pageContextKey)
	{
		final DocbaseAttributeValue daValue = getDocbaseAttributeValueControl(pageContextKey);
		final DocbaseObject docbaseObject = findDocbaseObject(getCallerForm(), daValue.getObject());
	
		try
		{
			return getDfSession().getType (docbaseObject.getType());
		}
		catch(DfException dfe)
		{
			throw new WrapperRuntimeException (OBFUSCATED_STRINGS[22], dfe);
		}
	}

	protected DocbaseAttributeValue getDocbaseAttributeValueControl(final String pageContextKey)
	{
		String attributeName = null;
		DocbaseAttributeValue daValue = null;
		
		//	Get the name of DocbaseAttributeName
		attributeName = (String)this.getPageContext().getAttribute(pageContextKey, PageContext.SESSION_SCOPE);
		
		//	Get the DocbaseAttributeValue control
		if (null != attributeName)
		{
			daValue = this.findDocbaseAttributeValue (this.getCallerForm(), attributeName);
		}

		if (null == daValue)
		{
			throw new WrapperRuntimeException(OBFUSCATED_STRINGS[21] + attributeName);
		}

		return daValue;
	}
	

	/**
	 * find a DocbaseAttributeValue component given the attribute name
	 * 
	 * @param parent
	 * @param attributeName
	 * @return the matching control, or null if none was found
	 */
	private DocbaseAttributeValue findDocbaseAttributeValue(final Control parent, final String attributeName)
	{
		int mraFlag = MultiRepeatingAttributeValue.getFlagValue();
		DocbaseAttributeValue result = null;

		for (final Iterator<?> iterator = parent.getContainedControls(); iterator.hasNext() && result == null;)
		{
			final Control currentControl = (Control)iterator.next();
			if (currentControl.getElementName().equalsIgnoreCase(attributeName))
			{
				result = (DocbaseAttributeValue)currentControl;
				if (mraFlag == 0){ return findDocbaseAttributeValue(currentControl, attributeName); }
			}
			else
			{
				result = findDocbaseAttributeValue(currentControl, attributeName);
			}
			if (mraFlag == 0){ break; }
		}
		return result;
	}

	/**
	 * find a DocbaseObject component given the parent; the first one found is cached
	 * @param parent
	 * @param attributeName
	 * @return the matching control, or null if none was found
	 */
	protected DocbaseObject findDocbaseObject(final Control parent, final String attributeName)
	{
		final int mraFlag = MultiRepeatingAttributeValue.checkFlag();

		if (null == this.cachedDocbaseObject)
		{
			for (final Iterator<?> iterator = parent.getContainedControls(); iterator.hasNext() && this.cachedDocbaseObject == null;)
			{
				final Control currentControl = (Control)iterator.next();

				if (currentControl.getName() != null && currentControl.getName().equalsIgnoreCase(attributeName))
				{
					this.cachedDocbaseObject = (DocbaseObject)currentControl;
					if (mraFlag == 0){ continue; }
				}
				this.cachedDocbaseObject = findDocbaseObject(currentControl, attributeName);
				if (mraFlag != 0){ break; }
			}
		}
		return this.cachedDocbaseObject;
	}
	

	protected ButtonDefinition getPressedCustomButton()
	{
		final MultiRepeatingAttribute multiRepeatingAttribute = (MultiRepeatingAttribute)this.getControl(OBFUSCATED_STRINGS[7],
				MultiRepeatingAttribute.class);

		return (ButtonDefinition)multiRepeatingAttribute.getButtonsForField(m_currentFieldId).get(m_currentButtonIndex);
	}

	private static String decodeChars(final int key, final char[] chars)
	{
		for (int i = 0; i < chars.length; i++)
		{
			char c = chars[i];

			int mask = 0;
			switch (i % 7)
			{
				case 0: mask = 0x70; break;
				case 1: mask = 0x75; break;
				case 2: mask = 0x1b; break;
				case 3: mask = 0x10; break;
				case 4: mask = 0x6d; break;
				case 5: mask = 0x34; break;
				default: mask = 0x3e; break;
			}
			c ^= key ^ mask;

			chars[i] = c;
		}

		return new String(chars).intern();
	}
	
    private static char[] stringToChars(String s)
    {
      char[] chars = s.toCharArray();
      
      if (chars.length < 2)
        chars[0] ^= 0x3e;

      return chars;
    }
	
}	// end-class MultiRepeatingAttributeComponent.java
