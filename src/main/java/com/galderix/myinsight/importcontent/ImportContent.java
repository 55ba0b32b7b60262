package com.galderix.myinsight.importcontent;

import com.galderix.myinsight.common.ContentStreamSource;
import com.galderix.myinsight.common.ContentProvider;
import com.galderix.myinsight.common.ContentSource;
import com.galderix.myinsight.common.DfScheduleUpdater;
import com.galderix.myinsight.common.DocbaseReportDefinition;
import com.galderix.myinsight.common.FolderImporter;
import com.galderix.myinsight.common.ImportContext;
import com.galderix.myinsight.common.model.MyInsightBaseException;
import com.galderix.myinsight.common.model.MyInsightException;
import com.documentum.fc.client.IDfFolder;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.DfId;
import com.documentum.web.common.ArgumentList;
import com.documentum.web.common.WrapperRuntimeException;
import com.documentum.web.form.control.Button;
import com.documentum.web.form.control.FileBrowse;
import com.documentum.web.formext.component.Component;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.transform.TransformerException;

/**
 * Imports content from an uploaded file.
 */
public final class ImportContent extends Component {

    /** The serialization version ID. */
    private static final long serialVersionUID = 20151103L;

    /** Component control bound to the file browser */
    public static final String CONTROL_FILEBROWSE;

    /** Object ID of the destination object of the imported file. */
    private String objectId = null;

    /**
     * The type of content that should be imported
     *
     */
    private String contentType = null;
    /*
     * Static String array to store all the strings. These strings are not available until static initializer is
     * called.
     */
    private static final String[] strings;

    static {
        // Decodes the string table used by this component.
        String[] decoded = new String[10];
        int count = 0;
        String packed = "\u001b\u0008\u0003(bj~\n\u0012\n\u000b\u001e\u000e\u00019eve\u0009\u0018\u001f(\u0014\u0010\u00180?eh~\u000f\u00150)e~x\u0013\u0008\u001b$ov\n\u001b\u0008\u0003(bj~\n\u0012\n";
        int packedLength = "\u001b\u0008\u0003(bj~\n\u0012\n\u000b\u001e\u000e\u00019eve\u0009\u0018\u001f(\u0014\u0010\u00180?eh~\u000f\u00150)e~x\u0013\u0008\u001b$ov\n\u001b\u0008\u0003(bj~\n\u0012\n"
                .length();
        char chunkLength = '\n';
        int offset = -1;
        outer: while (true) {
            int key = 90;
            offset++;
            String chunk = packed.substring(offset, offset + chunkLength);
            int stage = -1;
            while (true) {
                String value = decode(key, toChars(chunk));
                switch (stage) {
                    case 0:
                        decoded[count++] = value;
                        if ((offset += chunkLength) < packedLength) {
                            chunkLength = packed.charAt(offset);
                            break;
                        }
                        strings = decoded;
                        CONTROL_FILEBROWSE = strings[0];
                        break outer;
                    default:
                        decoded[count++] = value;
                        if ((offset += chunkLength) < packedLength) {
                            chunkLength = packed.charAt(offset);
                            continue outer;
                        }
                        packed = "\u0018\u0013\u00085e{u\u0009\u001e\u001d>bcc\u0012\u0007\u000f'(r\u007fi\u0018\u0002')tgc\u000e\u0003\u0014?\u0010\u0018\u0013\u00085e{b\u000f\u0010\u00114~{o\u0005\u0018\r\u000c\u0019\u0014>r}e\u0005\u0018\u000c?y{\u0016?\u0018\u00134xxhJ\u0015\u00174cjh\u001eV\u000c#gj<J\u0008\u0005\u0014\u0012?t{O\u000e";
                        packedLength = "\u0018\u0013\u00085e{u\u0009\u001e\u001d>bcc\u0012\u0007\u000f'(r\u007fi\u0018\u0002')tgc\u000e\u0003\u0014?\u0010\u0018\u0013\u00085e{b\u000f\u0010\u00114~{o\u0005\u0018\r\u000c\u0019\u0014>r}e\u0005\u0018\u000c?y{\u0016?\u0018\u00134xxhJ\u0015\u00174cjh\u001eV\u000c#gj<J\u0008\u0005\u0014\u0012?t{O\u000e".length();
                        chunkLength = '\u000e';
                        offset = -1;
                        break;
                }
                key = 77;
                offset++;
                chunk = packed.substring(offset, offset + chunkLength);
                stage = 0;
            }
        }
    }

    @Override
    public void onInit(ArgumentList argumentList) {
        objectId = ((String) (argumentList.get(strings[9])));
        contentType = lookupString(strings[1]);
        super.onInit(argumentList);
    }

    public void onOk(Button button, ArgumentList argumentList) {
        FileBrowse workFileName = ((FileBrowse)getControl(strings[3], FileBrowse.class));
        int guard = ImportPresentationImage.computeGuard();
        File file = workFileName.getFile();
        try (InputStream inputStream = new FileInputStream(file)) {

            IDfFolder targetFolder = (IDfFolder) this.getDfSession().getObject(new DfId(objectId));
            ContentProvider cp;

            importing: {
                if (strings[6].equalsIgnoreCase(contentType)) {
                    cp = new DocbaseReportDefinition(getDfSession(), strings[2]);
                    cp.readFrom(inputStream);
                    cp.setImportContext(new ImportContext(this.getDfSession(), new DfId(objectId)));
                    cp.save();
                    if (guard == 0) {
                        break importing;
                    }
                    MyInsightBaseException.signal("");
                }

                if (strings[4].equalsIgnoreCase(contentType)) {
                    ContentSource cs = new DfScheduleUpdater(getDfSession(), strings[5]);
                    cs.readFrom(inputStream);
                    cs.process();
                    if (guard == 0) {
                        break importing;
                    }
                }

                if (strings[7].equalsIgnoreCase(contentType)) {
                    ContentStreamSource ds = new FolderImporter(getDfSession());
                    ds.readFrom(inputStream);
                    ds.setFolderPath(targetFolder.getFolderPath(0));
                    ds.execute();
                    if (guard == 0) {
                        break importing;
                    }
                }

                throw new DfException(strings[8] + contentType);
            }

            this.setComponentReturn();
        } catch (IOException | DfException | MyInsightException | TransformerException e) {
            // report as a runtime exception
            throw new WrapperRuntimeException(e);
        }
    }

    public void onCancel(Button button, ArgumentList argumentList) {
        setComponentReturn();
    }

    /** Converts an encoded string to its characters, masking single characters. */
    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x4b;
        }
        return chars;
    }

    /** Decodes the characters in place using the given key and returns the interned string. */
    private static String decode(int key, char[] chars) {
        for (int index = 0; index < chars.length; index++) {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 39;
                    break;
                case 1:
                    mask = 59;
                    break;
                case 2:
                    mask = 53;
                    break;
                case 3:
                    mask = 23;
                    break;
                case 4:
                    mask = 90;
                    break;
                case 5:
                    mask = 66;
                    break;
                default:
                    mask = 75;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}
