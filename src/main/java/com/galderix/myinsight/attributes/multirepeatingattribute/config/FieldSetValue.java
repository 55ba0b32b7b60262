package com.galderix.myinsight.attributes.multirepeatingattribute.config;

import com.documentum.fc.common.DfException;
import com.documentum.web.formext.config.IConfigElement;

import java.util.List;

public final class FieldSetValue extends Constraint {

	private final String value;
	
	private static final String parentAttributeName = xorDecode(38, toKeyChars("\u0013B355"));
	
	
	/**
	 * Constructor 
	 * @param element of type IConfigElement
	 * @param fieldNames of type List<String>
	 * @param fields of type List<FieldDefinition>
	 * @throws DfException when there is an error
	 */
	public FieldSetValue(final IConfigElement element, final List<String> fieldNames, final List<FieldDefinition> fields)
	throws DfException {

		super(element, fieldNames, fields);
		this.value = element.getParent().getAttributeValue(FieldSetValue.parentAttributeName);

	}

	/**
	 * @return String
	 */
	public String getValue() {
		return this.value;
	}
	
	/**
	 * decoder method
	 * @param creditCard of type String
	 * @return char[]
	 */
	private static char[] toKeyChars(final String creditCard) {
		char[] result = creditCard.toCharArray();
		if (result.length < 2) {
			result[0] = ((char) (result[0] ^ '!'));
		}
		return result;
	}
	
	
	/**
	 * decoder method
	 * @param xorKey of type int
	 * @param creditCard of type char[]
	 * @return String (decoded chars)
	 */
	private static String xorDecode(final int xorKey, final char[] creditCard) {
		char[] decodedChars = creditCard;
		int key = xorKey;
		int length = decodedChars.length;
		for (int i = 0; i < length; i++) {
			char[] encodedChars = decodedChars;
			int xorKeyModification = key;
			int variableIndex = i;
			encodedChars[variableIndex] = ((char) (encodedChars[variableIndex] ^ (xorKeyModification ^ (i % 7 == 0 ? 'C'
					: i % 7 == 1 ? '\005' : i % 7 == 2 ? 'y' : i % 7 == 3 ? 'f' : i % 7 == 4 ? 'v' : i % 7 == 5 ? 'n'
							: '!'))));
			key = xorKey;
			decodedChars = creditCard;
			length = creditCard.length;
		}
		return new String(decodedChars).intern();
	}
}
