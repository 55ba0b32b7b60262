package com.galderix.myinsight.attributes;

import com.galderix.myinsight.common.ConfigurationLoader;
import com.galderix.myinsight.common.model.MyInsightConfiguration;
import com.galderix.myinsight.common.model.MyInsightException;
import com.documentum.fc.client.IDfSession;
import com.documentum.web.common.WrapperRuntimeException;
import com.documentum.web.formext.component.Component;
import com.documentum.web.formext.control.docbase.DocbaseAttributeTag;

import java.io.IOException;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;

public class DoNotStoreReportAttributeTag extends DocbaseAttributeTag {
	
	private static final long serialVersionUID = 3782939504396538435L;
	private static final String[] strings;

	// Builds the string table from its encoded form.
	static {
		String[] decoded = new String[2];
		int count = 0;
		String encoded = "<D\u0019\u0011\",\u000eM\u0010B\nNF4V\u001c\u0005/C/9J\u001b\u0004.Pz(D\u0001\u000b(Y/9D\u001b\u000c(C/8@U\u000e(Vk?A";
		int length = "<D\u0019\u0011\",\u000eM\u0010B\nNF4V\u001c\u0005/C/9J\u001b\u0004.Pz(D\u0001\u000b(Y/9D\u001b\u000c(C/8@U\u000e(Vk?A".length();
		char chunkLength = '\u0005';
		int pos = -1;
		while (true) {
			pos++;
			String value = decode(46, toChars(encoded.substring(pos, pos + chunkLength)));
			decoded[count++] = value;
			if ((pos += chunkLength) >= length) {
				break;
			}
			chunkLength = encoded.charAt(pos);
		}
		strings = decoded;
	}

	public DoNotStoreReportAttributeTag() {
	}

	@Override
	protected void renderEnd(JspWriter jspwriter) throws IOException,
			JspTagException {
			IDfSession dfsession = ((Component) getForm()).getDfSession();
			try {
				MyInsightConfiguration myinsightconfiguration = ConfigurationLoader.loadConfiguration(dfsession);
				try {
					if (!myinsightconfiguration.isMyInsightServerInstalled())
						setVisible(strings[0]);
				} catch (MyInsightException myinsightexception1) {
					throw passThroughException(myinsightexception1);
				}
			} catch (MyInsightException myinsightexception) {
				throw new WrapperRuntimeException(strings[1], myinsightexception);
			}
			super.renderEnd(jspwriter);
	}

	private static MyInsightException passThroughException(
			MyInsightException myinsightexception) {
		return myinsightexception;
	}

	private static char[] toChars(String s) {
		char[] chars = s.toCharArray();
		if (chars.length < 2) {
			chars[0] ^= 0x21;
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
					mask = 116;
					break;
				case 1:
					mask = 11;
					break;
				case 2:
					mask = 91;
					break;
				case 3:
					mask = 76;
					break;
				case 4:
					mask = 105;
					break;
				case 5:
					mask = 25;
					break;
				default:
					mask = 33;
					break;
			}
			chars[i] = (char) (c ^ (key ^ mask));
			i++;
		}
	}
}
