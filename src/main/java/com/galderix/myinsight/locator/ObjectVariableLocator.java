package com.galderix.myinsight.locator;

import com.documentum.web.common.ArgumentList;
import com.documentum.webcomponent.library.locator.LocatorQuery;
import com.documentum.webcomponent.library.locator.SysObjectLocator;

/**
 * Locator for object variables, optionally restricted to allowed types.
 */
public final class ObjectVariableLocator extends SysObjectLocator {
    private static final long serialVersionUID = 20161116L;

    private static final String[] lookupStrings;
    public static final String ARG_ALLOWED_TYPES;

    static {
        String[] s = new String[3];
        int j = 0;
        String data = "5!J}y.73&pmt\u000c0 yaw8<\u00055eks\u000c0 yaw8<\u00055eks";
        int k = "5!J}y.73&pmt\u000c0 yaw8<\u00055eks\u000c0 yaw8<\u00055eks".length();
        char c = '\f';
        int i = -1;

        do {
            i++;
            s[j++] = decrypt(34,
                    toChars(data.substring(i, i + c)));

            i += c;
            if (i >= k) {
                break;
            } else {
                c = data.charAt(i);
            }
        } while (true);
        lookupStrings = s;
        ARG_ALLOWED_TYPES = lookupStrings[1];
    }

    private String[] allowedTypes = null;

    @Override
    public void onInit(final ArgumentList args) {
        final String types = args.get(lookupStrings[2]).trim();

        if (types.length() > 1 && !types.contains(lookupStrings[0])) {
            this.allowedTypes = types.split(",");
        }

        super.onInit(args);
    }

    @Override
    protected LocatorQuery createQuery() {
        final ObjectVariableLocatorQuery query = new ObjectVariableLocatorQuery();
        query.setPrivateCabinetVisible(this.m_fIsPrivateCabinetVisible);
        query.setAllowedTypes(this.allowedTypes);

        return query;
    }

    private static char[] toChars(String text) {
        char[] chars = text.toCharArray();
        if (chars.length < 2) {
            chars[0] = (char) (chars[0] ^ 0x7a);
        }
        return chars;
    }

    private static String decrypt(int key, char[] chars) {
        int size = chars.length;
        int index = 0;
        while (size > index) {

            int mask;
            switch(index % 7) {
                case 0:
                    mask = 115;
                    break;
                case 1:
                    mask = 110;
                    break;
                case 2:
                    mask = 55;
                    break;
                case 3:
                    mask = 44;
                    break;
                case 4:
                    mask = 34;
                    break;
                case 5:
                    mask = 127;
                    break;
                default:
                    mask = 122;
            }
            char current = chars[index];
            chars[index] = (char) (current ^ (key ^ mask));

            index++;
        }

        return new String(chars).intern();
    }
}
