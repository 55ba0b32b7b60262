package com.galderix.myinsight.create;

import com.documentum.web.common.ArgumentList;
import com.documentum.web.formext.action.IActionPrecondition;
import com.documentum.web.formext.component.Component;
import com.documentum.web.formext.config.Context;
import com.documentum.web.formext.config.IConfigElement;

public class NewDefinitionPrecondition implements IActionPrecondition {
	
	private static final String[] STRINGS = getStrings();
	private static final String[] requiredParams = { STRINGS[0] };

	public String[] getRequiredParams() {
		return requiredParams.clone();
	}

	public boolean queryExecute(String actionName, IConfigElement config,
			ArgumentList args, Context ctx, Component comp) {
		String[] strings = STRINGS;
		String definitionId = args.get(strings[1]);
		return (definitionId != null) && (!(definitionId.isEmpty()));
	}
	
	// Decodes the packed string table; every chunk after the first is
	// preceded by a character holding its length.
    private static String[] getStrings(){  
        String[] s = new String[2];
        String packed = "<\u001d\u0002\u0011[#\u001e&,\u0017\u0000T\u000c<\u001d\u0002\u0011[#\u001e&,\u0017\u0000T";
        int length = 12;
        int pos = 0;
        int index = 0;
        while (true) {
            s[index++] = decode(packed.substring(pos, pos + length), 38);
            pos += length;
            if (pos >= packed.length()) {
                break;
            }
            length = packed.charAt(pos);
            pos++;
        }
        return s;
    }

    private static String decode(String chunk, int key) {
        char[] chars = chunk.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x4a;
        }
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
            case 0:
                mask = 121;
                break;
            case 1:
                mask = 90;
                break;
            case 2:
                mask = 80;
                break;
            case 3:
                mask = 82;
                break;
            case 4:
                mask = 26;
                break;
            case 5:
                mask = 106;
                break;
            default:
                mask = 74;
                break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}
