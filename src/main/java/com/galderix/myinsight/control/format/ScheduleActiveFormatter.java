package com.galderix.myinsight.control.format;

import com.galderix.myinsight.common.model.MyInsightBaseException;
import com.documentum.web.form.control.format.ValueFormatter;

public class ScheduleActiveFormatter extends ValueFormatter {
	private static final long serialVersionUID = -5948997186154573855L;

	/**
	 * Holds component strings.
	 */
	private static String[] strings = null;

	/**
	 * Sets component strings.
	 * 
	 * @param strings
	 *            string array setter
	 */
	public static void setStrings(String[] strings) {
		ScheduleActiveFormatter.strings = strings;
	}

	/**
	 * Strings getter.
	 * 
	 * @return array of strings
	 */
	public static String[] getStrings() {
		return strings;
	}

	@Override
	public String format(String value) {
		String[] strings = getStrings();
		String value2 = value.trim();
		String nullString = "";
		final String[] arrayOfString = messageKeys;
		final String str1 = arrayOfString[0];
		final String str2 = arrayOfString[1];
		final String str3 = arrayOfString[2];
		final String str4 = arrayOfString[3];

		if (nullString.equalsIgnoreCase(value2) || str3.equalsIgnoreCase(value2)) {
			value2 = getForm().getString(str2);
		} else if (nullString.equalsIgnoreCase(value2) || str4.equalsIgnoreCase(value2)) {
			value2 = getForm().getString(str1);
		} else if (strings != null) {
			MyInsightBaseException.setFlag(nullString);
		}
		return value2;
	}

	/**
	 * array for xor decoding.
	 */
	private static final int masksForXORDecoding[] = { 28, 117, 41, 57, 67, 112, 34 };

	/**
	 * String array with message keys
	 */
	private static final String[] messageKeys;

	static {
		String[] decoded = new String[4];
		int count = 0;
		String packed = "a\u0016^V=\u000fFs\u0004Z]:\u0016Sx\u0000]\ra\u0016^V2\u0003Fe\u0013X]6\u0004\u0004X7ll";
		int packedLength = "a\u0016^V=\u000fFs\u0004Z]:\u0016Sx\u0000]\ra\u0016^V2\u0003Fe\u0013X]6\u0004\u0004X7ll".length();
		char partLength = '\u0011';
		setStrings(null);
		int pos = -1;
		outer: while (true) {
			int key = 48;
			pos++;
			String part = packed.substring(pos, pos + partLength);
			int stage = -1;
			while (true) {
				String value = decode(key, toXorChars(part));
				switch (stage) {
				case 0:
					decoded[count++] = value;
					if ((pos += partLength) < packedLength) {
						partLength = packed.charAt(pos);
						break;
					}
					break outer;
				default:
					decoded[count++] = value;
					if ((pos += partLength) < packedLength) {
						partLength = packed.charAt(pos);
						continue outer;
					}
					// switch to the second packed block
					packed = "u\u001bJE)";
					packedLength = "u\u001bJE)".length();
					partLength = '\u0005';
					pos = -1;
					break;
				}
				key = 15;
				pos++;
				part = packed.substring(pos, pos + partLength);
				stage = 0;
			}
		}
		messageKeys = decoded;
	}

	/**
	 * Decodes the passed String and invokes the intern() method on the result
	 * before returning it.
	 * 
	 * @param key
	 *            mask to use for decrypting
	 * @param chars
	 *            string to decrypt
	 * 
	 * @return decoded string
	 */
	private static String decode(int key, char[] chars) {
		int iteration = chars.length;
		for (int j = 0; iteration > j; j++) {
			chars[j] = ((char) (chars[j] ^ (key ^ masksForXORDecoding[(j % 7)])));
		}
		return new String(chars).intern();
	}

	/**
	 * Prepares string for decoding using decode() method.
	 * 
	 * @param s
	 *            string to prepare
	 * 
	 * @return characters to decode
	 */
	private static char[] toXorChars(String s) {
		char masterChars[] = s.toCharArray();
		if (masterChars.length < 2) {
			masterChars[0] = (char) (masterChars[0] ^ '"');
		}
		return masterChars;
	}

}
