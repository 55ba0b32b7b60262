package com.galderix.common.attributes;

import com.documentum.fc.common.DfException;
import com.documentum.fc.common.DfTime;
import com.documentum.fc.common.IDfList;
import com.documentum.fc.common.IDfTime;
import com.documentum.web.common.ArgumentList;
import com.documentum.web.common.WrapperRuntimeException;
import com.documentum.web.form.Form;
import com.documentum.web.form.control.DateTime;
import com.documentum.web.form.control.Link;
import com.documentum.web.formext.component.Component;
import com.documentum.web.formext.config.ConfigService;
import com.documentum.web.formext.config.IConfigElement;
import com.documentum.web.formext.config.IConfigLookup;
import com.documentum.web.formext.control.docbase.DocbaseAttribute;
import com.documentum.web.formext.control.docbase.DocbaseAttributeList;
import com.documentum.web.formext.control.docbase.DocbaseAttributeValue;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.servlet.jsp.PageContext;

public class MultiRepeatingAttributeValue extends DocbaseAttributeValue {

	private static final String[] strings;

	// XOR keys cycled over the characters of each encoded string
	private static final int[] offsetKeys = { 30, 26, 11, 69, 34, 49, 29, };

	// Decodes the string table
	static {
		String[] decoded = new String[15];
		int index = 0;
		String encoded = ".?.f\u001f\u0009?;\u001362#m^-\u0001b/>4;(v\"&`g\u0000\u0009.?.f\u001a\u00029;.";
		int length = ".?.f\u001f\u0009?;\u001362#m^-\u0001b/>4;(v\"&`g\u0000\u0009.?.f\u001a\u00029;.".length();
		setFlagValue(82);
		int chunkLength = 8;
		int offset = -1;
		outer: while (true) {
			int key = 81;
			offset++;
			String chunk = encoded.substring(offset, offset + chunkLength);
			int stage = -1;
			while (true) {
				String plain = decodeString(key, toCharBuffer(chunk));
				switch (stage) {
				case 0:
					decoded[index++] = plain;
					if ((offset += chunkLength) < length) {
						chunkLength = encoded.charAt(offset);
						break;
					}
					strings = decoded;
					break outer;

				default:
					decoded[index++] = plain;
					if ((offset += chunkLength) < length) {
						chunkLength = encoded.charAt(offset);
						continue outer;
					}
					encoded = "\u001e\r\u0011F1\u0007\u001d\u001c\u0019R \"4\n\u0005\u001e\u001cE5+\u001e\r\u001f\"\n\u0005\u001e\u001cE5+\u001e\r\u001f\"\u0009\u0009\u0018\u0009A=%\u001e\u001c\u0009\u00087\u000f\u0012] 5\u0004\u0004\u000b\u0005\u001e\u001cW=4\u001b\u0004\r\u0004l\u00085B\u001bZ1+\u000f\u001b\r\u000b\u0003\u0010C;)\u000e\u0006\u0018&Z0z\u0008\u0009\u0018\u0009A8.\u0018\u001c\u0005\u001e\r\u0011F1\u0009\u001a\u0009\u001cW\u000b(\u0005\u0004\u0015";
					length = "\u001e\r\u0011F1\u0007\u001d\u001c\u0019R \"4\n\u0005\u001e\u001cE5+\u001e\r\u001f\"\n\u0005\u001e\u001cE5+\u001e\r\u001f\"\u0009\u0009\u0018\u0009A=%\u001e\u001c\u0009\u00087\u000f\u0012] 5\u0004\u0004\u000b\u0005\u001e\u001cW=4\u001b\u0004\r\u0004l\u00085B\u001bZ1+\u000f\u001b\r\u000b\u0003\u0010C;)\u000e\u0006\u0018&Z0z\u0008\u0009\u0018\u0009A8.\u0018\u001c\u0005\u001e\r\u0011F1\u0009\u001a\u0009\u001cW\u000b(\u0005\u0004\u0015".length();
					chunkLength = 5;
					offset = -1;
					break;
				}
				key = 118;
				offset++;
				chunk = encoded.substring(offset, offset + chunkLength);
				stage = 0;
			}
		}
	}

	public MultiRepeatingAttributeValue() {
	}

	@Override
	public void onReturn(Form form, Map map) {
		int flag = checkFlag();
		if (map == null) {
			return;
		}
		Form form1 = getForm();
		List list = getAttributeList();
		if (isRepeating()) {
			DocbaseAttributeList docbaseattributelist = (DocbaseAttributeList)form1
					.getControl(strings[12]);
			Iterator iterator = docbaseattributelist
					.getContainedControls();
			do {
				if (!iterator.hasNext()) {
					break;
				}
				Object obj = iterator.next();
				if (obj instanceof DocbaseAttribute) {
					DocbaseAttribute docbaseattribute = (DocbaseAttribute)obj;
					String attributeName = docbaseattribute.getAttribute();
					if (attributeName != null && list.contains(attributeName)) {
						Vector vector = (Vector)map
								.get((strings[4]).concat(String.valueOf(attributeName)));
						if (vector != null) {
							vector = verifyReturnValues(attributeName, vector);
							StringBuilder stringbuilder = new StringBuilder();
							int k = 0;
							do {
								if (k >= vector.size()) {
									break;
								}
								if (k > 0) {
									stringbuilder.append(',');
								}
								stringbuilder.append((String)vector.get(k));
								k++;
							} while (flag == 0);
							docbaseattribute.setValues(vector);
							docbaseattribute.setValue(stringbuilder.toString());
							docbaseattribute.hasChanged();
							Iterator iterator1 = docbaseattribute
									.getContainedControls();
							do {
								if (!iterator1.hasNext()) {
									break;
								}
								Object obj1 = iterator1.next();
								if (obj1 instanceof DocbaseAttributeValue) {
									((DocbaseAttributeValue)obj1).setDirty();
								}
							} while (flag == 0);
						}
					}
				}
			} while (flag == 0);
			getForm().validateOnReturn();
		}
	}

	public Vector<String> verifyReturnValues(String attributeName, Vector<String> vector) {
		return vector;
	}

	public void onClickEdit(Link link, ArgumentList argumentlist) {
		String editComponent = getConfiguredEditComponent();
		int i = checkFlag();
		Form form = getForm();
		if (form instanceof Component) {
			Component component = (Component)form;
			ArgumentList argumentlist1 = new ArgumentList();
			List list = getAttributeList();
			Iterator iterator = ((DocbaseAttributeList)getForm().getControl(
					strings[0])).getContainedControls();
			do {
				if (!iterator.hasNext()) {
					break;
				}
				Object obj = iterator.next();
				if (obj instanceof DocbaseAttribute) {
					DocbaseAttribute docbaseattribute = (DocbaseAttribute)obj;
					String attributeName = docbaseattribute.getAttribute();
					if (attributeName != null && list.contains(attributeName)) {
						Iterator iterator1 = docbaseattribute
								.getContainedControls();
						do {
							if (!iterator1.hasNext()) {
								break;
							}
							Object obj1 = iterator1.next();
							if (obj1 instanceof DocbaseAttributeValue) {
								DocbaseAttributeValue attributeScope = (DocbaseAttributeValue)obj1;
								argumentlist1.add((attributeName).concat(String
										.valueOf(strings[8])), attributeScope
										.getElementName(strings[3]));
								checkPageContext(attributeScope);
							}
						} while (i == 0);
					}
				}
			} while (i == 0);
			argumentlist1.add(strings[14], String.valueOf(isReadonly()));
			setComponentNested(component, argumentlist1, editComponent);
		}
	}

	protected void setComponentNested(Component component,
			ArgumentList argumentlist, String componentId) {
		component.setComponentNested(componentId, argumentlist, component.getContext(),
				this);
	}

	public List<String> getAttributeList() {
		List<String> list = new ArrayList<String>();
		int i = getFlagValue();
		String editString = getConfiguredEditComponent();
		IConfigLookup configLookup = ConfigService.getConfigLookup();
		Iterator<?> iterator = configLookup
				.lookupElement(
						new StringBuilder().append(strings[11]).append(editString).append(strings[10])
								.toString(),
						((Component)getForm()).getContext())
				.getChildElements();
		do {
			if (!iterator.hasNext()) {
				break;
			}
			IConfigElement configElement = (IConfigElement)iterator.next();
			String value;
			if (configElement.getChildElement(strings[7]) == null) {
				value = configElement.getValue();
				if (i == 0) {
					value = configElement.getChildElement(strings[2]).getValue();
				}
			} else {
				value = configElement.getChildElement(strings[2]).getValue();
			}
			list.add(value);
		} while (i != 0);
		return list;
	}

	protected void checkPageContext(DocbaseAttributeValue attributeScope) {
		if (getPageContext().getAttribute(attributeScope.getElementName(strings[13])) == null) {
			Vector vector = null;
			if (attributeScope.hasValueAssistance()) {
				vector = toVector(attributeScope.getValueAssistance()
						.getDisplayValues());
				if (attributeScope.getDataType() == 4) {
					vector = normalizeDates(vector);
				}
			}
			setPageAttributes(attributeScope.getElementName(strings[3]),
					attributeScope.getElementName(), attributeScope.getValues(),
					vector);
		}
	}

	private void setPageAttributes(String name, String elementName, Vector<String> vector,
			Vector<String> vector1) {
		PageContext pagecontext = getPageContext();
		int i = checkFlag();
		pagecontext.setAttribute(name, elementName, 3);
		if (isRepeating()) {
			if (vector == null) {
				pagecontext.removeAttribute(strings[5] + name, 3);
				if (i != 0) {
					pagecontext.setAttribute(strings[6] + name, vector.clone(), 3);
				}
			} else {
				pagecontext.setAttribute(strings[6] + name, vector.clone(), 3);
			}
		}
		if (vector1 != null) {
			pagecontext.setAttribute(strings[9] + name, vector1.clone(), 3);
		}
	}

	private static Vector<String> toVector(IDfList idflist) {
		int i = checkFlag();
		Vector<String> vector = new Vector<String>();
		if (idflist != null) {
			int j = idflist.getCount();
			int k = 0;
			do {
				if (k >= j) {
					break;
				}
				try {
					vector.add(idflist.getString(k));
				} catch (DfException dfexception) {
					throw new WrapperRuntimeException(dfexception);
				}
				k++;
			} while (i == 0);
		}
		return vector;
	}

	private static Vector<String> normalizeDates(List<String> list) {
		int i = getFlagValue();
		if (list == null) {
			return null;
		}
		Vector<String> vector = new Vector<String>();
		for (String date : list) {
			vector.add(normalizeDate(date));
			if (i == 0) {
				break;
			}
		}
		return vector;
	}

	private static String normalizeDate(String value) {
		if (value == null) {
			return null;
		}
		try {
			IDfTime idftime = new DfTime(value, strings[1]);
			value = DateTime.toValue(idftime.getDate());
		} catch (IllegalArgumentException e) {
			// not a parsable date: keep the original value
		}
		return value;
	}

	private static final long serialVersionUID = 20151022L;
	private static int flagValue;

	public static void setFlagValue(int paramInt) {
		flagValue = paramInt;
	}

	public static int getFlagValue() {
		return flagValue;
	}

	public static int checkFlag() {
		int i = getFlagValue();
		if (i == 0) {
			return 85;
		}
		return 0;
	}

	private static char[] toCharBuffer(String s) {
		char[] chars = s.toCharArray();
		// single-character strings get an extra XOR with 0x1D
		if (chars.length < 2) {
			chars[0] ^= '\u001D';
		}
		return chars;
	}

	private static String decodeString(int offsetKey, char[] stringChars) {
		for (int loopIndex = 0, stringLength = stringChars.length; loopIndex < stringLength; loopIndex++) {
			stringChars[loopIndex] ^= offsetKey ^ offsetKeys[loopIndex % 7];
		}
		return new String(stringChars).intern();
	}

}
