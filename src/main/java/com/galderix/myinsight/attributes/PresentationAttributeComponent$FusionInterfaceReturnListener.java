package com.galderix.myinsight.attributes;

import com.documentum.web.form.Form;
import com.documentum.web.form.IReturnListener;

import java.util.List;
import java.util.Map;

class PresentationAttributeComponent$FusionInterfaceReturnListener implements IReturnListener
{
    private static final long serialVersionUID = 20151126L;
    private static final String RESULT_KEY;
    final PresentationAttributeComponent component;
    
    PresentationAttributeComponent$FusionInterfaceReturnListener(final PresentationAttributeComponent component) {
        this.component = component;
    }
    
    public void onReturn(final Form form, final Map map) {
        final List list = (List)map.get(PresentationAttributeComponent$FusionInterfaceReturnListener.RESULT_KEY);
        if (list != null) {
            this.component.m_mFISettings.put(this.component.currentKey, list);
        }
    }
    
    private static char[] toKeyChars(final String s) {
        final char[] charArray = s.toCharArray();
        if (charArray.length < 2) {
            final char[] array = charArray;
            final int n = 0;
            array[n] ^= 'I';
        }
        return charArray;
    }
    
    // XORs each char with the key and a 7-step repeating mask
    private static String decode(final int key, final char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 64;
                    break;
                case 1:
                    mask = 46;
                    break;
                case 2:
                    mask = 88;
                    break;
                case 3:
                    mask = 59;
                    break;
                case 4:
                    mask = 41;
                    break;
                case 5:
                    mask = 122;
                    break;
                default:
                    mask = 73;
                    break;
            }
            chars[i] = (char)(chars[i] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
    
    static {
        RESULT_KEY = decode(61, toKeyChars("\u001bz:uq3\u0000\u0014}\u0002u"));
    }
}
