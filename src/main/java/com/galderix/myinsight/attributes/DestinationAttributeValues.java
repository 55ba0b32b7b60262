package com.galderix.myinsight.attributes;

import com.galderix.common.attributes.MultiRepeatingAttributeValue;
import com.documentum.web.common.ArgumentList;
import com.documentum.web.common.WrapperRuntimeException;
import com.documentum.web.form.Control;
import com.documentum.web.form.Form;
import com.documentum.web.formext.component.Component;
import com.documentum.web.formext.control.docbase.DocbaseAttribute;
import com.documentum.web.formext.control.docbase.DocbaseAttributeList;
import com.documentum.web.formext.control.docbase.DocbaseAttributeValue;
import com.documentum.web.formext.control.docbase.DocbaseObject;
import com.documentum.web.formext.session.DocbaseUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public final class DestinationAttributeValues extends MultiRepeatingAttributeValue {

	private static final long serialVersionUID = 20151124L;
	private static final String[] constants;

	// Builds the string table from its encoded form.
	static {
		String[] decoded = new String[16];
		int count = 0;
		String encoded = "R\u0005keK\u0008K\u0016nwq[$W\u0011@\u0001tdG\\!P\rh~qF9T\u0001t\u0019T\u0016bcK\\4E\u0010n\u007f@m$A\u0017sy@S4M\u000bic\u0005R\u0005keK\"p\u000cb0OF4V\reeZW`L\u0005t0@]`R\u0005keK\u0012#K\nsbA^\u0019T\u0016bcK\\4E\u0010n\u007f@m$A\u0017sy@S4M\u000bic\u0008E\u0010sbB[3P!T\u0016bcK\\4E\u0010n\u007f@m$A\u0017sy@S4M\u000bicqQ/J\u0010u\u007fB";
		int length = "R\u0005keK\u0008K\u0016nwq[$W\u0011@\u0001tdG\\!P\rh~qF9T\u0001t\u0019T\u0016bcK\\4E\u0010n\u007f@m$A\u0017sy@S4M\u000bic\u0005R\u0005keK\"p\u000cb0OF4V\reeZW`L\u0005t0@]`R\u0005keK\u0012#K\nsbA^\u0019T\u0016bcK\\4E\u0010n\u007f@m$A\u0017sy@S4M\u000bic\u0008E\u0010sbB[3P!T\u0016bcK\\4E\u0010n\u007f@m$A\u0017sy@S4M\u000bicqQ/J\u0010u\u007fB".length();
		char chunkLength = '\u0005';
		int pos = -1;
		outer: while (true) {
			int key = 55;
			pos++;
			String chunk = encoded.substring(pos, pos + chunkLength);
			int stage = -1;
			while (true) {
				String value = decode(key, toChars(chunk));
				switch (stage) {
					case 0:
						decoded[count++] = value;
						if ((pos += chunkLength) < length) {
							chunkLength = encoded.charAt(pos);
							break;
						}
						constants = decoded;
						break outer;
					default:
						decoded[count++] = value;
						if ((pos += chunkLength) < length) {
							chunkLength = encoded.charAt(pos);
							continue outer;
						}
						encoded = "%d\u001c 38B$}\u0009\u001d-8p\"o\u001b\u000c/n\u001b\u000b(3N?b\u0007\u00112\u0019;y\r\u000c$3[*\u007f\u0001\u0010/\u0002K.x\u001c\u0016/<[\"d\u0006\u000c\u0008*\u007f\u001c\r-4\\?\u0019/n\u001b\u000b(3N?b\u0007\u0011\u001e)V;n\u001b \"2A?y\u0007\u0013\u0014/n\u001b\u000b(3N?b\u0007\u00112\u0002L$e\u001c\r.1\u000c/n\u001b\u000b(3N?b\u0007\u00112";
						length = "%d\u001c 38B$}\u0009\u001d-8p\"o\u001b\u000c/n\u001b\u000b(3N?b\u0007\u00112\u0019;y\r\u000c$3[*\u007f\u0001\u0010/\u0002K.x\u001c\u0016/<[\"d\u0006\u000c\u0008*\u007f\u001c\r-4\\?\u0019/n\u001b\u000b(3N?b\u0007\u0011\u001e)V;n\u001b \"2A?y\u0007\u0013\u0014/n\u001b\u000b(3N?b\u0007\u00112\u0002L$e\u001c\r.1\u000c/n\u001b\u000b(3N?b\u0007\u00112".length();
						chunkLength = '\u0011';
						pos = -1;
						break;
				}
				key = 88;
				pos++;
				chunk = encoded.substring(pos, pos + chunkLength);
				stage = 0;
			}
		}
	}

	@Override
	public void onReturn(Form form, Map parameters) {
		super.onReturn(form, parameters);
		if (parameters == null)
			return;
		DocbaseObject docbaseObject = (DocbaseObject) getForm().getControl(getObject());
		boolean lockObject = docbaseObject.isADocbaseObjectInstance();
		try {
			if (lockObject && !DocbaseUtils.doesDocbaseObjectExist(docbaseObject.getObjectId()))
				return;
		} catch (WrapperRuntimeException wrapperruntimeexception) {
			throw passThroughException(wrapperruntimeexception);
		}
		try {
			mapValuesToIndexes(parameters);
			return;
		} catch (WrapperRuntimeException wrapperruntimeexception6) {
			throw passThroughException(wrapperruntimeexception6);
		}
	}

	private void mapValuesToIndexes(Map map) {
		List chosenValues = (List) map.get(constants[1]);
		if (chosenValues == null || chosenValues.isEmpty())
			return;
		DocbaseAttribute attribute = findAttributeByName(constants[11]);
		DocbaseAttributeValue attributeValue = findAttributeValue(attribute);
		StringBuilder allSelectedValueIndexes = new StringBuilder();
		Vector valuesList = new Vector(attributeValue.getValues());
		int valuesSize = valuesList.size();
		StringBuilder valueIndexes = new StringBuilder();
		for (int i = 0; i < valuesSize; i++) {
			valueIndexes.setLength(0);
			String valueChars[] = ((String) valuesList.get(i)).split(",");
			String valueChars1[];
			int j = (valueChars1 = valueChars).length;
			for (int k = 0; k < j; k++) {
				String c = valueChars1[k];
				int valueIndex = chosenValues.indexOf(c.trim());
				if (valueIndex != -1) {
					if (valueIndexes.length() != 0)
						valueIndexes.append(',');
					valueIndexes.append(String.valueOf(valueIndex));
				}
			}

			valuesList.set(i, valueIndexes.toString());
			if (allSelectedValueIndexes.length() != 0)
				allSelectedValueIndexes.append(',');
			allSelectedValueIndexes.append(valueIndexes);
		}

		attribute.setValues(valuesList);
		attribute.setValue(allSelectedValueIndexes.toString());
		attribute.hasChanged();
		attributeValue.setDirty();
		getForm().validateOnReturn();
	}

	private static DocbaseAttributeValue findAttributeValue(DocbaseAttribute attribute) throws WrapperRuntimeException {
		if (attribute != null) {
			Iterator iterator = attribute.getContainedControls();
			do {
				if (!iterator.hasNext())
					break;
				Control control = (Control) iterator.next();
				try {
					if (control instanceof DocbaseAttributeValue)
						return (DocbaseAttributeValue) control;
				} catch (WrapperRuntimeException wrapperruntimeexception) {
					throw passThroughException(wrapperruntimeexception);
				}
			} while (true);
		}
		throw new WrapperRuntimeException(constants[5]);
	}

	private DocbaseAttribute findAttributeByName(String attributeName) {
		DocbaseAttributeList list = (DocbaseAttributeList) getForm().getControl(constants[12]);
		DocbaseAttribute docbaseAttribute;
		for (Iterator iterator = list.getContainedControls(); iterator.hasNext();) {
			Control control = (Control) iterator.next();
			if (control instanceof DocbaseAttribute) {
				docbaseAttribute = (DocbaseAttribute) control;
				String attribute = docbaseAttribute.getAttribute();
				if (attribute != null && attribute.equals(attributeName))
					return docbaseAttribute;
			}
		}

		return null;
	}

	@Override
	protected void setComponentNested(Component component, ArgumentList argumentlist, String s) {
		String distinctCharacters = "";
		List selectedValues = new ArrayList();
		DocbaseAttribute selectedAttribute = findAttributeByName(constants[3]);
		DocbaseAttributeValue selectedAttributeValue = findAttributeValue(selectedAttribute);
		List valueList = selectedAttributeValue.getValues();
		for (int i = 0; i < valueList.size(); i++) {
			String permittedTypes[] = ((String) valueList.get(i)).split(",");
			String markingNames[];
			int k = (markingNames = permittedTypes).length;
			for (int j = 0; j < k; j++) {
				String markingName = markingNames[j];
				if (!selectedValues.contains(markingName)) {
					distinctCharacters = distinctCharacters + "," + markingName;
					selectedValues.add(markingName);
				}
			}

		}

		if (distinctCharacters.length() != 0)
			argumentlist.add(constants[9], distinctCharacters);
		DocbaseAttributeList list = (DocbaseAttributeList) getForm().getControl(constants[7]);
		for (Iterator children = list.getContainedControls(); children.hasNext();) {
			Control child = (Control) children.next();
			if (child instanceof DocbaseAttribute) {
				DocbaseAttribute docattr = (DocbaseAttribute) child;
				String attrib = docattr.getAttribute();
				if (attrib.equalsIgnoreCase(constants[15])) {
					DocbaseAttributeValue attrval = findAttributeValue(docattr);
					argumentlist.add(constants[14], attrval.getElementName(constants[4]));
					checkPageContext(attrval);
				} else if (constants[2].equalsIgnoreCase(docattr.getAttribute())) {
					DocbaseAttributeValue attrval = findAttributeValue(docattr);
					argumentlist.add(constants[13], attrval.getElementName(constants[0]));
					checkPageContext(attrval);
				} else if (docattr.getAttribute().equalsIgnoreCase(constants[6])) {
					DocbaseAttributeValue attrval = findAttributeValue(docattr);
					argumentlist.add(constants[8], attrval.getElementName(constants[0]));
					checkPageContext(attrval);
				}
			}
		}

		super.setComponentNested(component, argumentlist, s);
	}

	@Override
	public Vector<String> verifyReturnValues(String attributeName, Vector<String> attributeValues) {
		if (!constants[10].equals(attributeName))
			return attributeValues;
		Vector result = new Vector(attributeValues.size());
		Iterator answer = attributeValues.iterator();
		do {
			if (!answer.hasNext())
				break;
			String attributeValue = (String) answer.next();
			if (attributeValue.trim().length() == 0)
				result.add("");
			else
				result.add(attributeValue);
		} while (true);
		return result;
	}

	private static WrapperRuntimeException passThroughException(
			WrapperRuntimeException wrapperruntimeexception) {
		return wrapperruntimeexception;
	}

	private static char[] toChars(String s) {
		char[] chars = s.toCharArray();
		if (chars.length < 2) {
			chars[0] ^= 0x77;
		}
		return chars;
	}

	private static String decode(int key, char[] chars) {
		int length = chars.length;
		int i = 0;
		while (true) {
			if (length <= i) {
				return new String(chars).intern();
			}
			char c = chars[i];
			int mask;
			switch (i % 7) {
				case 0:
					mask = 19;
					break;
				case 1:
					mask = 83;
					break;
				case 2:
					mask = 48;
					break;
				case 3:
					mask = 39;
					break;
				case 4:
					mask = 25;
					break;
				case 5:
					mask = 5;
					break;
				default:
					mask = 119;
					break;
			}
			chars[i] = (char) (c ^ (key ^ mask));
			i++;
		}
	}

}
