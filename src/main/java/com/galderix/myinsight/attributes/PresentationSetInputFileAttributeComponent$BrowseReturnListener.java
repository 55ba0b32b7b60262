package com.galderix.myinsight.attributes;

import com.galderix.myinsight.common.Presentation;
import com.galderix.myinsight.common.PresentationFactory;
import com.galderix.myinsight.control.PresentationSetInputFiles;
import com.documentum.fc.common.DfException;
import com.documentum.web.common.ErrorMessageService;
import com.documentum.web.form.Form;
import com.documentum.web.form.IReturnListener;
import com.documentum.webcomponent.library.locator.LocatorItemResultSet;

import java.util.Map;

public class PresentationSetInputFileAttributeComponent$BrowseReturnListener implements IReturnListener {
    private static final long serialVersionUID = 20151127L;

    final PresentationSetInputFileAttributeComponent component;

    private static final String[] obfuscated;

    static {
        // decode the string table
        String[] decoded = new String[3];
        int count = 0;
        String data = ";n\u001b\u0005_kG>e\u0018\r!e\u0007\u0015HyK6I\u001f\u0015F~\u0014\u001fS,/bC~\u0007T46bAk\rE9\"d_";
        int length = ";n\u001b\u0005_kG>e\u0018\r!e\u0007\u0015HyK6I\u001f\u0015F~\u0014\u001fS,/bC~\u0007T46bAk\rE9\"d_".length();
        char chunkLength = '\n';
        int pos = -1;
        while (true) {
            pos++;
            decoded[count++] = decode(76, toChars(data.substring(pos, pos + chunkLength)));
            if ((pos += chunkLength) >= length) {
                break;
            }
            chunkLength = data.charAt(pos);
        }
        obfuscated = decoded;
    }

    protected PresentationSetInputFileAttributeComponent$BrowseReturnListener(PresentationSetInputFileAttributeComponent component) {
        this.component = component;
    }

    @Override
    public void onReturn(Form form, Map params) {
        if (null != params) {
            LocatorItemResultSet result = (LocatorItemResultSet) params.get(obfuscated[1]);
            try {
                if (null != result && result.first()) {
                    Presentation presentation = PresentationFactory.getPresentation(component.getDfSession(), result.getPersistentObject().getObjectId());
                    ((PresentationSetInputFiles) component.getControl(obfuscated[0], PresentationSetInputFiles.class)).
                            updatePresentation(presentation.getEncodedName());
                }
            } catch (DfException e) {
                ErrorMessageService.getService().setNonFatalError(component.getForm(), obfuscated[2], e);
            }

        }
    }

    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x62;
        }
        return chars;
    }

    private static String decode(int seed, char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 7) {
                case 0:
                    key = 30;
                    break;
                case 1:
                    key = 76;
                    break;
                case 2:
                    key = 39;
                    break;
                case 3:
                    key = 60;
                    break;
                case 4:
                    key = 103;
                    break;
                case 5:
                    key = 65;
                    break;
                default:
                    key = 98;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (seed ^ key));
        }
        return new String(chars).intern();
    }
}
