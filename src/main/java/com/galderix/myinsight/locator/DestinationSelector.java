package com.galderix.myinsight.locator;

import com.galderix.myinsight.common.model.DestinationType;
import com.galderix.myinsight.common.model.MyInsightBaseException;
import com.documentum.fc.client.IDfFolder;
import com.documentum.fc.client.IDfGroup;
import com.documentum.fc.client.IDfPersistentObject;
import com.documentum.fc.client.IDfUser;
import com.documentum.fc.common.DfException;
import com.documentum.web.common.ArgumentList;
import com.documentum.web.common.ErrorMessageService;
import com.documentum.web.form.Control;
import com.documentum.web.form.Form;
import com.documentum.web.form.IReturnListener;
import com.documentum.web.formext.component.Component;
import com.documentum.webcomponent.library.locator.LocatorItemResultSet;

import java.util.Map;

/**
 * Component to select a destination.
 */
public final class DestinationSelector extends Component implements IReturnListener {
    private static final long serialVersionUID = 20161114L;

    private static final String[] lookupStrings;
    public static final String RETURN_VALUE;

    static {
        String[] s = new String[16];
        int j = 0;
        String data = "\u0017\u0000\u0001\u001a\u0008\u0005\u0015\u0010\u000b\u0011;\u0005\u0017\u000c\u0002\u0015\u001d\u0010\n7\u00127\u0000\u0001\u001a\u000e\n\u000c\u001b\u001b\u001a\u001e&\u0002\u001a\u0009\u0014";
        int k = "\u0017\u0000\u0001\u001a\u0008\u0005\u0015\u0010\u000b\u0011;\u0005\u0017\u000c\u0002\u0015\u001d\u0010\n7\u00127\u0000\u0001\u001a\u000e\n\u000c\u001b\u001b\u001a\u001e&\u0002\u001a\u0009\u0014".length();
        char c = 4;
        int i = -1;

        // First block of strings, decoded with key 101
        for (;;) {
            i++;
            s[j++] = decrypt(101,
                    toChars(data.substring(i, i + c)));

            i += c;
            if (i < k) {
                c = data.charAt(i);
            } else {
                break;
            }
        }

        // Second block of strings, decoded with key 104
        data = "\n\u0011\u000f\u0006\u00191\u001a\u001a\u001d\u0013\u001c\u0005\u0008\u0015\u0010\u0001\u0015\u0011\u001c\u0011\u000c\u001d\u00036\u000f\u0001\u0006\u0005\u001e\u001f<\u001a\u001a\u001b\u000e\u0004\u001a\r\u000c\u0017\u0005\u0008\u0015\u0010\u0001\u0015\u0010\u001b\u0007\u0019\u0000\u0017-\u0014\u001b\u0004\u0010\u001d\u0013>\u000f\u0001\u0006\r\u001d\u0011\u0010\u0017\u0013+\u001e\n=\u0008\u0017\u001d,\u0015#';-4\u001a(:=23$\u00164 +9 \"\u0010)\u000b\u0008\u001b\u0010\u0016\u0015-\u000f\u0017\u0004\u0019\u0001\u000e\u001b\u0007\u0019\u0000\u0017-\u0014\u001b\u0004\u0008\u000b\u0000:\u0008\u000b\u0003\u0001\u0010\u0006\u0019,\u001e\u0002\u0011\u001f\u0006\u000b\n\u0011\u000f\u0006\u00191\u001a\u001a\u001d\u0013\u001c";
        k = "\n\u0011\u000f\u0006\u00191\u001a\u001a\u001d\u0013\u001c\u0005\u0008\u0015\u0010\u0001\u0015\u0011\u001c\u0011\u000c\u001d\u00036\u000f\u0001\u0006\u0005\u001e\u001f<\u001a\u001a\u001b\u000e\u0004\u001a\r\u000c\u0017\u0005\u0008\u0015\u0010\u0001\u0015\u0010\u001b\u0007\u0019\u0000\u0017-\u0014\u001b\u0004\u0010\u001d\u0013>\u000f\u0001\u0006\r\u001d\u0011\u0010\u0017\u0013+\u001e\n=\u0008\u0017\u001d,\u0015#';-4\u001a(:=23$\u00164 +9 \"\u0010)\u000b\u0008\u001b\u0010\u0016\u0015-\u000f\u0017\u0004\u0019\u0001\u000e\u001b\u0007\u0019\u0000\u0017-\u0014\u001b\u0004\u0008\u000b\u0000:\u0008\u000b\u0003\u0001\u0010\u0006\u0019,\u001e\u0002\u0011\u001f\u0006\u000b\n\u0011\u000f\u0006\u00191\u001a\u001a\u001d\u0013\u001c".length();
        c = 11;
        i = -1;
        for (;;) {
            i++;
            s[j++] = decrypt(104,
                    toChars(data.substring(i, i + c)));

            i += c;
            if (i < k) {
                c = data.charAt(i);
            } else {
                break;
            }
        }
        lookupStrings = s;
        RETURN_VALUE = lookupStrings[4];
    }

    @Override
    public void onInit(final ArgumentList args) {
        final int[] f = ObjectVariableLocatorQuery.getKeyTable();

        super.onInit(args);

        final ArgumentList subArgs = new ArgumentList();
        subArgs.add(lookupStrings[14], lookupStrings[5]);
        subArgs.add(lookupStrings[1], lookupStrings[8]);

        nest: {
            // Repository destination
            if (args.get(lookupStrings[0]).equals(
                    String.valueOf(DestinationType.REPOSITORY.getId()))) {
                subArgs.add(lookupStrings[2], this.lookupString(lookupStrings[12]));
                this.setComponentNested(this.lookupString(lookupStrings[6]),
                        subArgs, this.getContext(), this);
                if (f == null) {
                    break nest;
                }
            }

            // User or group destination
            if (args.get(lookupStrings[7]).equals(
                    String.valueOf(DestinationType.USER_GROUP.getId()))) {
                subArgs.add(lookupStrings[3], this.lookupString(lookupStrings[13]));
                this.setComponentNested(this.lookupString(lookupStrings[9]),
                        subArgs, this.getContext(), this);
            }
        }

        if (MyInsightBaseException.getCheckToken() != null){
            ObjectVariableLocatorQuery.setKeyTable(new int[2]);
        }
    }

    @Override
    public void onReturn(final Form nestedForm,
                         @SuppressWarnings("rawtypes") final Map returnValues) {
        final int[] f = ObjectVariableLocatorQuery.getKeyTable();
        if (returnValues != null) {
            final LocatorItemResultSet items = (LocatorItemResultSet) returnValues.get(lookupStrings[10]);
            try {
                if (items != null && items.first()) {
                    final IDfPersistentObject pmo = getDfSession().getObject(items.getPersistentObject().getObjectId());
                    try {
                        select: {
                            if (pmo instanceof IDfFolder) {
                                this.setReturnValue(lookupStrings[15],
                                        ((IDfFolder) pmo).getFolderPath(0));
                                if (f == null) {
                                    break select;
                                }
                            }
                            if (pmo instanceof IDfUser) {
                                this.setReturnValue(lookupStrings[4],
                                        ((IDfUser) pmo).getUserName());
                                if (f == null) {
                                    break select;
                                }
                            }
                            if (pmo instanceof IDfGroup) {
                                this.setReturnValue(lookupStrings[4],
                                        ((IDfGroup) pmo).getGroupName());
                            }
                        }
                    } catch (DfException e) {
                        throw rethrow(e);
                    }
                }
            } catch (DfException e) {
                ErrorMessageService.getService().setNonFatalError(this, lookupStrings[11], e);
            }
        }
        this.setComponentReturn();
    }

    public void onClickOk(final Control cc, final ArgumentList args) {
        this.setComponentReturn();
    }

    private static DfException rethrow(DfException e) {
        return e;
    }

    private static char[] toChars(String text) {
        char[] chars = text.toCharArray();
        if (chars.length < 2) {
            chars[0] = (char) (chars[0] ^ 0x13);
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
                    mask = 6;
                    break;
                case 1:
                    mask = 28;
                    break;
                case 2:
                    mask = 20;
                    break;
                case 3:
                    mask = 26;
                    break;
                case 4:
                    mask = 24;
                    break;
                case 5:
                    mask = 55;
                    break;
                default:
                    mask = 19;
            }
            char current = chars[index];
            chars[index] = (char) (current ^ (key ^ mask));

            index++;
        }

        return new String(chars).intern();
    }
}
