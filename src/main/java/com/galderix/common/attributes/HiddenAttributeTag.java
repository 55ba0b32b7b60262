package com.galderix.common.attributes;

import com.documentum.web.formext.control.docbase.DocbaseAttribute;
import com.documentum.web.formext.control.docbase.DocbaseAttributeTag;

import java.io.IOException;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;

/**
 * Represents hidden attribute tag.
 */
public class HiddenAttributeTag extends DocbaseAttributeTag {

	/**
	 * Represents current class serial version.
	 */
	private static final long serialVersionUID = 20161116L;

	private static final String[] affixes;

	/**
	 * {@inheritDoc}
	 *
	 * @see com.documentum.web.formext.control.docbase.DocbaseAttributeTag#renderEnd(javax.servlet.jsp.JspWriter)
	 */
	@Override
	protected void renderEnd(JspWriter out) throws IOException, JspTagException {

		DocbaseAttribute control = (DocbaseAttribute) this.getControl();
		control.setPre(affixes[1]);
		control.setPost(affixes[0]);
		control.setCol1("");
		control.setCol2("");
		super.renderEnd(out);
	}

	private static char[] toCharBuffer(String s) {
		char[] ca = s.toCharArray();
		if (ca.length < 2) {
			ca[0] ^= 0x65;
		}
		return ca;
	}

	private static String decodeString(int prime, char[] helper) {
		for (int i = 0, len = helper.length; len > i; ++i) {
			int key = prime;
			switch (i % 7) {
			case 0: {
				key ^= 126;
				break;
			}
			case 1: {
				key ^= 21;
				break;
			}
			case 2: {
				key ^= 1;
				break;
			}
			case 3: {
				key ^= 101;
				break;
			}
			case 4: {
				key ^= 13;
				break;
			}
			case 5: {
				key ^= 94;
				break;
			}
			default:
			{
				key ^= 101;
				break;
			}
			}
			helper[i] = (char)(helper[i] ^ key);
		}
		return new String(helper).intern();
	}


	static {
		final String[] array = new String[2];
		int n = 0;
		String s = "\\${\u0012e~\u001a\\ov\r33\u000f\u0019gzF1$\u0012\u0013{s\u001ajz\u0015\u000fezY-";
		int length = s.length();
		char c = '\u0006';
		int i = -1;
		while (true) {
			i++;
			final String substring = s.substring(i, i + c);
			array[n++] = decodeString(30, toCharBuffer(substring));
			if ((i += c) >= length) {
				break;
			}
			c = s.charAt(i);
		}
		affixes = array;
	}
}
