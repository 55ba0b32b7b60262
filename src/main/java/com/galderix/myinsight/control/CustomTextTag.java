package com.galderix.myinsight.control;

import com.documentum.web.form.Control;
import com.documentum.web.form.control.TextTag;

public final class CustomTextTag extends TextTag {

	private static final long serialVersionUID = 20161114L;

	private String onValueChange = null;
	private static final String eventName = decodeString(14, toXorChars("@ab\u0000\u0007\u0016\u001eJ"));

	public void setOnvaluechange(final String onValueChange) {
		this.onValueChange = onValueChange;
	}

	@Override
	protected void setControlProperties(final Control control) {
		super.setControlProperties(control);
		control.setEventHandler(eventName, onValueChange, null);
	}
	
	private static char[] toXorChars(String xValue) {
		final char[] xorChars = xValue.toCharArray(); 
		if (xorChars.length < 2) {
			xorChars[0] ^= 'w';
		}
		return xorChars;
	}
	
	private static String decodeString(int xKey, char[] xEncodedChars) 
	{
		for (int i = 0; i < xEncodedChars.length; ++i) 
		{
			int decodeKey=0;
			switch (i % 7) 
			{
				case 0:
					decodeKey = 33;
					break;
				case 1:
					decodeKey = 1;
					break;
				case 2:
					decodeKey = 15;
					break;
				case 3:
					decodeKey = 102;
					break;
				case 4:
					decodeKey = 104;
					break;
				case 5:
					decodeKey = 118;
					break;
				default:
					decodeKey = 119;
					break;
			}
			xEncodedChars[i] ^= (xKey ^ decodeKey);
		}
		
		return new String(xEncodedChars).intern();
	}
}
