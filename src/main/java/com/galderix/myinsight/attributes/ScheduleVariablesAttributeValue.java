package com.galderix.myinsight.attributes;

import com.galderix.common.attributes.MultiRepeatingAttributeValue;
import com.documentum.web.common.ArgumentList;
import com.documentum.web.form.Form;
import com.documentum.web.form.control.Link;
import com.documentum.web.formext.component.Component;
import com.documentum.web.formext.control.docbase.DocbaseAttribute;
import com.documentum.web.formext.control.docbase.DocbaseAttributeValue;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public final class ScheduleVariablesAttributeValue extends MultiRepeatingAttributeValue {
	/**
	 * serial version 
	 */
	private static final long serialVersionUID = 20151127L;

	/**
	 * value of the On Return of the page context
	 */
	@Override
	public void onReturn(Form form, Map parameters) {
		// Process return
		if (parameters == null) return;
		List<String> attributes = this.getAttributeList();

		DocbaseAttribute attrComponent = null;
		String name = null;

		// If the value of the attribute(s) is repeating.
		if (isRepeating()) {
			Vector<String> currentValue = null;

			Iterator<?> childIter = this.getForm().getContainedControls();
			while (childIter.hasNext()) {
				attrComponent = null;
				Object child = childIter.next();
				if (child instanceof DocbaseAttribute) {
					attrComponent = (DocbaseAttribute) child;
					name = attrComponent.getAttribute();
					if (name != null && attributes.contains(name)) {
						currentValue = (Vector<String>) parameters.get(decodedStrings3[0] + name);
						if (currentValue != null) {
							String outputValue = "";
							for (int i = 0; i < currentValue.size(); i++) {
								if (i > 0) outputValue = outputValue + ",";
								outputValue = outputValue + (String) currentValue.get(i);
							}
							attrComponent.setValues(currentValue);
							attrComponent.setValue(outputValue);
							attrComponent.hasChanged();
							Iterator<?> iterator = attrComponent.getContainedControls();
							while (iterator.hasNext()) {
								Object tmpControl = iterator.next();
								if (tmpControl instanceof DocbaseAttributeValue) {
									DocbaseAttributeValue control = (DocbaseAttributeValue) tmpControl;
									control.setDirty();
								}
							}
						}
					}
				}
			}

			getForm().validateOnReturn();
		}

	}

	/**
	 * value on click event in the page context of Schedule Creation
	 */
	@Override
	public void onClickEdit(Link control, ArgumentList arguments) {
		String component = this.getConfiguredEditComponent();
		boolean addComma = false;
		Form form = this.getForm();
		if (!(form instanceof Component)) {
			return;
		}

		Component comp = (Component) form;

		ArgumentList arg = new ArgumentList();
		List<String> attributes = this.getAttributeList();
		Iterator<?> childIter = comp.getContainedControls();

		while (childIter.hasNext()) {
			Object child = childIter.next();

			if (child instanceof DocbaseAttribute) {
				DocbaseAttribute attrComponent = (DocbaseAttribute) child;
				String name = attrComponent.getAttribute();
				if (name != null && attributes.contains(name)) {
					Iterator<?> childIter2 = attrComponent.getContainedControls();

					while (childIter2.hasNext()) {
						Object child2 = childIter2.next();
						if (child2 instanceof DocbaseAttributeValue) {
							DocbaseAttributeValue regionChild2 = (DocbaseAttributeValue) child2;
							arg.add(name + decodedStrings3[2], regionChild2.getElementName(decodedStrings3[4]));
							checkPageContext(regionChild2);
						}
					}
				}
			}
		}

		List<String> reportDefinitions = ((ScheduleAttributes) getForm()).getSelectedReportDefinition();
		StringBuilder allReports = new StringBuilder(17 * reportDefinitions.size());
		//CHECKSTYLE:OFF
		for (String reportDefinition : reportDefinitions) {
			if (addComma) {
				allReports.append(',');
			}
			addComma = true;
			allReports.append(reportDefinition);
		}
		//CHECKSTYLE:ON

		arg.add(decodedStrings3[3], String.valueOf(isReadonly()));
		arg.add(decodedStrings3[1], allReports.toString());

		this.setComponentNested(comp, arg, component);
	}

	private static final String[] decodedStrings3;

	// Decodes the string table from two encoded sources, each split into length-prefixed parts
	static {
		String[] tmpDecodedStrings = new String[5];
		int decodedStringIndex = 0;
		String encodedString = "X2f\u001c\u001bYj";
		int toIndex = "X2f\u001c\u001bYj".length();
		char partitionLength = '\u0007';
		int fromIndex = -1;
		outer: while (true) {
			int xorKey = 35;
			fromIndex++;
			String subString = encodedString.substring(fromIndex, fromIndex + partitionLength);
			int stage = -1;
			while (true) {
				String decodedString = xorDecode(xorKey, toKeyChars(subString));
				switch (stage) {
				case 0:
					tmpDecodedStrings[decodedStringIndex++] = decodedString;
					if ((fromIndex += partitionLength) < toIndex) {
						partitionLength = encodedString.charAt(fromIndex);
						break;
					}
					decodedStrings3 = tmpDecodedStrings;
					break outer;
				default:
					tmpDecodedStrings[decodedStringIndex++] = decodedString;
					if ((fromIndex += partitionLength) < toIndex) {
						partitionLength = encodedString.charAt(fromIndex);
						continue outer;
					}
					encodedString = "\u001cd1Q^\u000b\u001f\nr\u00081b.PX\r\u0019\u0002\u0009\u001cd Zs\u0010\u0018\u0002x\u0005\u0018`-KI";
					toIndex = "\u001cd1Q^\u000b\u001f\nr\u00081b.PX\r\u0019\u0002\u0009\u001cd Zs\u0010\u0018\u0002x\u0005\u0018`-KI".length();
					partitionLength = '\t';
					fromIndex = -1;
					break;
				}
				xorKey = 96;
				fromIndex++;
				subString = encodedString.substring(fromIndex, fromIndex + partitionLength);
				stage = 0;
			}
		}
	}

	private static char[] toKeyChars(String s) {
		char[] results = s.toCharArray();
		if (results.length < 2) {
			results[0] = (char) (results[0] ^ '\026');
		}
		return results;
	}

	private static String xorDecode(int xorKey, char[] salt) {
		int places = salt.length;
		char[] rawChars = salt;
		int mutator = xorKey;
		for (int i = 0; i < places; i++) {
			char encodedCharacter = rawChars[i];
			//CHECKSTYLE:OFF
			char decodedCharacter = (char) (encodedCharacter
					^ (mutator ^ (i % 7 == 0 ? 14 : i % 7 == 1 ? 97 : i % 7 == 2 ? 33 : i % 7 == 3 ? 94 : i % 7 == 4 ? 76
							: i % 7 == 5 ? 31 : 22)));
			//CHECKSTYLE:ON
			rawChars[i] = decodedCharacter;
		}
		return new String(rawChars).intern();
	}
}
