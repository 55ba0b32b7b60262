package com.galderix.myinsight.attributes;

import com.galderix.myinsight.common.Presentation;
import com.galderix.myinsight.common.PresentationFactory;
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
        String data = "\n\r\u001d\u0012B<\u0010\u0008\u000c\u000e\u0008O.\u0006\u000e\u0012\u001f\u0012E>\u0014\u0018\u000c\u001f\u000cO\u0017\n\r\u001d\u0012B<\u0010\u0008\u000c\u000e\u0012M>\u000c\u0003\u001b\u0008\u0012N#\u0012\u0008\u000c\u000c);-\u0002i\u001b%$*\u0013)x\n.0*8\u007f\u0017)+;)\u0008(<0(h\u0005\u0009#\u0006.3*\"y\u0005\n(<0(h\u00054>.?\u00043'*(";
        int length = "\n\r\u001d\u0012B<\u0010\u0008\u000c\u000e\u0008O.\u0006\u000e\u0012\u001f\u0012E>\u0014\u0018\u000c\u001f\u000cO\u0017\n\r\u001d\u0012B<\u0010\u0008\u000c\u000e\u0012M>\u000c\u0003\u001b\u0008\u0012N#\u0012\u0008\u000c\u000c);-\u0002i\u001b%$*\u0013)x\n.0*8\u007f\u0017)+;)\u0008(<0(h\u0005\u0009#\u0006.3*\"y\u0005\n(<0(h\u00054>.?\u00043'*(".length();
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
        data = "49\u001b!p\u001f1+4\u001b#g\n-<.02a\u000617\r*%(6v\u001b;=\u000906x\u001c";
        length = "49\u001b!p\u001f1+4\u001b#g\n-<.02a\u000617\r*%(6v\u001b;=\u000906x\u001c".length();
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
                    final Presentation presentation = PresentationFactory.getPresentation(session, new DfId(list.get(0)));
                    ((PresentationSetInputFiles) component.getControl(obfuscated[3], PresentationSetInputFiles.class))
                            .updatePresentation(presentation.getEncodedName());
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
