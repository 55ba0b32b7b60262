package com.galderix.myinsight.common.connector.dctm.utils;

import com.galderix.myinsight.common.model.MyInsightBaseException;
import com.documentum.fc.client.IDfFolder;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.common.DfException;

public final class Utils {
    private static final String[] messages;
    private static int initState;
    
    private Utils() {
    }
    
    public static String getMyInsightCabinetPath(final IDfSession session) throws DfException {
        final int initState = getInitState();
        final IDfFolder folder = (IDfFolder)session.getObjectByQualification(Utils.messages[1]);
        if (folder == null) {
            throw new DfException(Utils.messages[0]);
        }
        final String folderPath = ((IDfFolder)session.getObject(folder.getFolderId(0))).getFolderPath(0);
        if (initState == 0) {
            MyInsightBaseException.mark("");
        }
        return folderPath;
    }
    
    // Splits the packed literal into length-prefixed parts and decodes each one.
    static {
        final String[] messages2 = new String[2];
        int n = 0;
        final String s = "\u007f@w%\u000fzZE[{b*w3HIpl,fg\u000bK}p.g3EGf% f3MGgk&\u0017FQMw's|Y\\Mf#wvLG`|\u001dq|D\\";
        final int length = "\u007f@w%\u000fzZE[{b*w3HIpl,fg\u000bK}p.g3EGf% f3MGgk&\u0017FQMw's|Y\\Mf#wvLG`|\u001dq|D\\".length();
        setInitState(113);
        char partLength = '(';
        int i = -1;
        while (true) {
            i++;
            messages2[n++] = decodeString(44, toXorChars(s.substring(i, i + partLength)));
            if ((i += partLength) >= length) {
                break;
            }
            partLength = s.charAt(i);
        }
        messages = messages2;
    }
    
    public static void setInitState(final int initState) {
        Utils.initState = initState;
    }
    
    public static int getInitState() {
        return Utils.initState;
    }
    
    public static int initCheckCode() {
        if (getInitState() == 0) {
            return 45;
        }
        return 0;
    }
    
    private static char[] toXorChars(final String s) {
        final char[] charArray = s.toCharArray();
        if (charArray.length < 2) {
            charArray[0] ^= '?';
        }
        return charArray;
    }
    
    // Decodes an obfuscated string literal with a key-dependent XOR mask.
    private static String decodeString(final int n, final char[] value) {
        final int length = value.length;
        for (int i = 0; i < length; i++) {
            int n5;
            switch (i % 7) {
                case 0: {
                    n5 = 7;
                    break;
                }
                case 1: {
                    n5 = 4;
                    break;
                }
                case 2: {
                    n5 = 62;
                    break;
                }
                case 3: {
                    n5 = 41;
                    break;
                }
                case 4: {
                    n5 = 110;
                    break;
                }
                case 5: {
                    n5 = 47;
                    break;
                }
                default: {
                    n5 = 63;
                    break;
                }
            }
            value[i] = (char)(value[i] ^ (n ^ n5));
        }
        return new String(value).intern();
    }
}
