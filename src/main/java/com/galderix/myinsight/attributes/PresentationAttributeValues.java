package com.galderix.myinsight.attributes;

import com.galderix.common.attributes.MultiRepeatingAttributeValue;
import com.documentum.web.common.ArgumentList;
import com.documentum.web.form.Control;
import com.documentum.web.form.Form;
import com.documentum.web.formext.component.Component;
import com.documentum.web.formext.control.docbase.DocbaseAttribute;
import com.documentum.web.formext.control.docbase.DocbaseAttributeList;
import com.documentum.web.formext.control.docbase.DocbaseAttributeValue;
import com.documentum.web.formext.control.docbase.DocbaseObject;
import com.documentum.web.formext.session.DocbaseUtils;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

public class PresentationAttributeValues extends MultiRepeatingAttributeValue {
    static final Set<String> presentationAttributes;

    private static final long serialVersionUID = 20151022L;

    private static final String[] obfuscated;

    static {
        // decode the string table from its two encoded blocks
        String[] decoded = new String[20];
        int count = 0;
        String data = "\u0010Q*\u000c]9h)H\u0014\n]+u\u0004\\\u0006\u0010\u0006J\u0010\nK2n\u0017L\u001c\u0016@\u0003s\u0012K\u000c\u0010Q*\u000fG9m)M\u0007\u0015]\u0008\u0017L\u0001\u000bB5i\u0002\u0013\u0006J\u0010\nK2n\u0017L\u001c\u0016@\u0003v\u0017Z\u0010\u0015]\u0007\u0003H\u0011\u0018Z9E\u0014\u0015W\u0019\u000cC2E\u0006J\u0010\nK2n\u0017L\u001c\u0016@/\u0013\u0015W\u0019\u000cC2E\u0004]\u0005\u0016]5n\u0019J\u001c\u001c]\r\u0010Q*\u000c]9h)V\u0014\u0014K/\u000c\u0010Q*\u000fG9m)M\u0007\u0015]";
        int length = "\u0010Q*\u000c]9h)H\u0014\n]+u\u0004\\\u0006\u0010\u0006J\u0010\nK2n\u0017L\u001c\u0016@\u0003s\u0012K\u000c\u0010Q*\u000fG9m)M\u0007\u0015]\u0008\u0017L\u0001\u000bB5i\u0002\u0013\u0006J\u0010\nK2n\u0017L\u001c\u0016@\u0003v\u0017Z\u0010\u0015]\u0007\u0003H\u0011\u0018Z9E\u0014\u0015W\u0019\u000cC2E\u0006J\u0010\nK2n\u0017L\u001c\u0016@/\u0013\u0015W\u0019\u000cC2E\u0004]\u0005\u0016]5n\u0019J\u001c\u001c]\r\u0010Q*\u000c]9h)V\u0014\u0014K/\u000c\u0010Q*\u000fG9m)M\u0007\u0015]".length();
        char chunkLength = '\u0011';
        int pos = -1;
        while (true) {
            pos++;
            decoded[count++] = decode(111, toChars(data.substring(pos, pos + chunkLength)));
            if ((pos += chunkLength) >= length) {
                break;
            }
            chunkLength = data.charAt(pos);
        }
        data = "\u0005D?\u001eT>P\u0008H\u0019\u001f\u000b\u0005D?\u001eT>P\u0008H\u0019\u001f\u0014\u0000B\u000c\u0019V'P\u0013_\u0005\u001f^'{\u0002Y\u0009\u0003U:\u0010\u0005D?\u0006T+P\u0002_\u0007\u0019V,a\u0017^\u0010\u0005D?\u0006T+P\u0002_\u0007\u0019V,a\u0017^\u0008<N\u000f\u0002O;`\u000f\u0005\u0015L\u000c\u0019^\r\u0005D?\u0019H,}<C\u0001\u0001^:\r\u0005D?\u001aR,x<C\u0001\u0001^:\u0008\u0002Y\u0014\u001eW |\u0017";
        length = "\u0005D?\u001eT>P\u0008H\u0019\u001f\u000b\u0005D?\u001eT>P\u0008H\u0019\u001f\u0014\u0000B\u000c\u0019V'P\u0013_\u0005\u001f^'{\u0002Y\u0009\u0003U:\u0010\u0005D?\u0006T+P\u0002_\u0007\u0019V,a\u0017^\u0010\u0005D?\u0006T+P\u0002_\u0007\u0019V,a\u0017^\u0008<N\u000f\u0002O;`\u000f\u0005\u0015L\u000c\u0019^\r\u0005D?\u0019H,}<C\u0001\u0001^:\r\u0005D?\u001aR,x<C\u0001\u0001^:\u0008\u0002Y\u0014\u001eW |\u0017".length();
        chunkLength = '\u000b';
        pos = -1;
        while (true) {
            pos++;
            decoded[count++] = decode(122, toChars(data.substring(pos, pos + chunkLength)));
            if ((pos += chunkLength) >= length) {
                break;
            }
            chunkLength = data.charAt(pos);
        }
        obfuscated = decoded;

        presentationAttributes = new HashSet<String>();
        presentationAttributes.add(obfuscated[11]);
        presentationAttributes.add(obfuscated[9]);
        presentationAttributes.add(obfuscated[17]);
        presentationAttributes.add(obfuscated[1]);
        presentationAttributes.add(obfuscated[7]);
        presentationAttributes.add(obfuscated[0]);
        presentationAttributes.add(obfuscated[4]);
        presentationAttributes.add(obfuscated[6]);
        presentationAttributes.add(obfuscated[14]);
    }

    @Override
    protected void setComponentNested(Component comp, ArgumentList avParams, String type) {
        DocbaseAttributeList switchAreaList = (DocbaseAttributeList) this.getForm().getControl(obfuscated[19]);
        for (Iterator iterator = switchAreaList.getContainedControls(); iterator.hasNext(); ) {
            Control control = (Control) iterator.next();
            if (control instanceof DocbaseAttribute) {
                DocbaseAttribute attribute = (DocbaseAttribute) control;
                if (presentationAttributes.contains(attribute.getAttribute())) {
                    for (Iterator iter = (Iterator) attribute.getContainedControls(); iter.hasNext(); ) {
                        Control value_control = (Control) iter.next();
                        if (value_control instanceof DocbaseAttributeValue) {
                            avParams.add(attribute.getAttribute() + obfuscated[15], ((DocbaseAttributeValue) value_control).getElementName(obfuscated[16]));
                            this.checkPageContext((DocbaseAttributeValue) value_control);
                        }

                    }
                }
            }
        }
        super.setComponentNested(comp, avParams, type);

    }

    @Override
    public void onReturn(Form form, Map returnValues) {
        super.onReturn(form, returnValues);

        if (returnValues != null) {
            DocbaseObject object = (DocbaseObject) this.getForm().getControl(getObject());
            if (!object.isADocbaseObjectInstance() || DocbaseUtils.doesDocbaseObjectExist(object.getObjectId())) {
                applyReturnValues(returnValues, obfuscated[12]);
                applyReturnValues(returnValues, obfuscated[10]);
                applyReturnValues(returnValues, obfuscated[18]);
                applyReturnValues(returnValues, obfuscated[2]);
                applyReturnValues(returnValues, obfuscated[8]);
                applyReturnValues(returnValues, obfuscated[13]);
                this.getForm().validateOnReturn();
            }
        }

    }

    private void applyReturnValues(Map<String, Vector<String>> returnValues, String attributeName) {
        Vector<String> values = returnValues.get(obfuscated[5] + attributeName);
        DocbaseAttribute ourAttribute = findAttribute(attributeName);
        if (values != null && ourAttribute != null) {
            for (Iterator iter = ourAttribute.getContainedControls(); iter.hasNext(); ) {
                Object ctrl = iter.next();
                if (ctrl instanceof DocbaseAttributeValue) {

                    DocbaseAttributeValue av = (DocbaseAttributeValue) ctrl;
                    StringBuilder builder = new StringBuilder();
                    for (String str : values) {
                        if (builder.length() > 0) {
                            builder.append(',');
                        }
                        builder.append(str);
                    }
                    ourAttribute.setValues(values);
                    ourAttribute.setValue(builder.toString());
                    ourAttribute.hasChanged();
                    av.setDirty();
                }
            }

        }


    }

    private DocbaseAttribute findAttribute(String attribute) {
        DocbaseAttributeList list = (DocbaseAttributeList) this.getForm().getControl(obfuscated[3]);
        for (Iterator iter = list.getContainedControls(); iter.hasNext(); ) {
            Control x = (Control) iter.next();
            if (x instanceof DocbaseAttribute) {
                DocbaseAttribute atr = (DocbaseAttribute) x;

                if (attribute.equals(atr.getAttribute())) return atr;
            }
        }
        return null;
    }

    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x75;
        }
        return chars;
    }

    private static String decode(int seed, char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 7) {
                case 0:
                    key = 25;
                    break;
                case 1:
                    key = 87;
                    break;
                case 2:
                    key = 26;
                    break;
                case 3:
                    key = 22;
                    break;
                case 4:
                    key = 65;
                    break;
                case 5:
                    key = 51;
                    break;
                default:
                    key = 117;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (seed ^ key));
        }
        return new String(chars).intern();
    }

}
