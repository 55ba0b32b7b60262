package com.galderix.myinsight.attributes;

import com.galderix.myinsight.common.Presentation;
import com.galderix.myinsight.common.PresentationLoader;
import com.galderix.myinsight.control.PresentationSetInputFiles;
import com.documentum.fc.client.IDfFolder;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.DfId;
import com.documentum.web.common.ArgumentList;
import com.documentum.web.common.ErrorMessageService;
import com.documentum.web.form.Form;
import com.documentum.web.form.IReturnListener;
import com.documentum.web.formext.action.ActionService;
import com.documentum.web.formext.action.IActionCompleteListener;
import com.documentum.web.formext.component.Component;
import com.documentum.web.formext.config.Context;
import com.documentum.webcomponent.library.locator.LocatorItemResultSet;

import java.util.List;
import java.util.Map;

public class PresentationSetInputFileAttributeComponent$ImportReturnListener implements IReturnListener, IActionCompleteListener {
    private static final long serialVersionUID = 20151127L;

    private static final String[] obfuscated;

    static {
        // decode the string table from its two encoded blocks
        String[] decoded = new String[10];
        int count = 0;
        String data = "";
        int length = "".length();
        char chunkLength = '\u001a';
        int pos = -1;
        while (true) {
            pos++;
            decoded[count++] = decode(54, toChars(data.substring(pos, pos + chunkLength)));
            if ((pos += chunkLength) >= length) {
                break;
            }
            chunkLength = data.charAt(pos);
        }
        data = "";
        length = "".length();
        chunkLength = '\u0016';
        pos = -1;
        while (true) {
            pos++;
            decoded[count++] = decode(40, toChars(data.substring(pos, pos + chunkLength)));
            if ((pos += chunkLength) >= length) {
                break;
            }
            chunkLength = data.charAt(pos);
        }
        obfuscated = decoded;
    }

    private Component actionComponent = null;

    final PresentationSetInputFileAttributeComponent component;

    protected PresentationSetInputFileAttributeComponent$ImportReturnListener(PresentationSetInputFileAttributeComponent component,
            Component actionComponent) {
        super();
        this.component = component;
        this.actionComponent = actionComponent;

    }

    @Override
    public void onReturn(Form form, Map params) {
        // get the objects from the return parameters

        if (null != params) {
            LocatorItemResultSet result = (LocatorItemResultSet) params.get(obfuscated[9]);
            try {
                if (null != result && result.first()) {
                    IDfFolder folder = (IDfFolder) result.getPersistentObject();

                    ArgumentList args = new ArgumentList();
                    args.add(obfuscated[4], folder.getObjectId().getId());
                    args.add(obfuscated[6], obfuscated[8]);
                    Context innerContext = component.getContext();
                    innerContext.set(obfuscated[7], folder.getTypeName());

                    ActionService.execute(obfuscated[5], args, innerContext, actionComponent, this);
                }
            } catch (DfException e) {
                ErrorMessageService.getService().setNonFatalError(component.getForm(), obfuscated[1], e);
            }

        }
    }


    @Override
    public void onComplete(String actionName, boolean success, Map args) {
        if (null != args) {
            List<String> list = (List<String>) args.get(obfuscated[2]);
            try {

                if (null != list && list.size() > 0) {
                    final IDfSession session = component.getDfSession();
                    final Presentation presentation = PresentationLoader.load(session, new DfId(list.get(0)));
                    ((PresentationSetInputFiles) component.getControl(obfuscated[3], PresentationSetInputFiles.class))
                            .updatePresentation(presentation.getValue());
                }
            } catch (DfException e) {
                ErrorMessageService.getService().setNonFatalError(component.getForm(), obfuscated[0], e);
            }
        }
    }

    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x76;
        }
        return chars;
    }

    private static String decode(int seed, char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 7) {
                case 0:
                    key = 113;
                    break;
                case 1:
                    key = 104;
                    break;
                case 2:
                    key = 108;
                    break;
                case 3:
                    key = 123;
                    break;
                case 4:
                    key = 61;
                    break;
                case 5:
                    key = 71;
                    break;
                default:
                    key = 118;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (seed ^ key));
        }
        return new String(chars).intern();
    }
}
