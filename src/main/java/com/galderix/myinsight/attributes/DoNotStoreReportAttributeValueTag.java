package com.galderix.myinsight.attributes;

import com.documentum.fc.common.IDfProperties;
import com.documentum.web.form.Control;
import com.documentum.web.form.ControlTag;
import com.documentum.web.form.control.Checkbox;
import com.documentum.web.form.control.CheckboxTag;
import com.documentum.web.formext.control.docbase.DocbaseAttributeCache;
import com.documentum.web.formext.control.docbase.DocbaseAttributeValue;
import com.documentum.web.formext.control.docbase.DocbaseAttributeValueTag;

import java.io.IOException;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

public class DoNotStoreReportAttributeValueTag extends DocbaseAttributeValueTag
{
    private static final long serialVersionUID = 1580523838935900531L;
    public static final String DO_NOT_STORE_REPORT_CHECKBOX_ID;
    private static final String[] strings;
    
    protected void renderEnd(final JspWriter jspWriter) throws IOException, JspTagException {
        try {
            final DocbaseAttributeValue docbaseAttributeValue = (DocbaseAttributeValue)this.getControl();
            final String elementName = docbaseAttributeValue.getElementName(DoNotStoreReportAttributeValueTag.strings[8]);
            final String toolTip = docbaseAttributeValue.getToolTip();
            final String cssClass = docbaseAttributeValue.getCssClass();
            final String cssStyle = docbaseAttributeValue.getCssStyle();
            final boolean enabled = docbaseAttributeValue.isEnabled();
            final String string = Boolean.FALSE.toString();
            final String attribute = docbaseAttributeValue.getAttribute();
            final IDfProperties vaDependenciesProperties = docbaseAttributeValue.getVaDependenciesProperties();
            String s;
            if (docbaseAttributeValue.isReadonly() || !docbaseAttributeValue.hasValueChanged()) {
                s = docbaseAttributeValue.getValue();
                if (s == null) {
                    s = this.getValueFromDocbaseObject();
                    docbaseAttributeValue.setValue(s);
                }
            }
            else {
                s = docbaseAttributeValue.getAttributeValue();
            }
            jspWriter.print(DoNotStoreReportAttributeValueTag.strings[7]);
            renderCheckbox(pageContext, (ControlTag)this, elementName, DoNotStoreReportAttributeValueTag.strings[12], toolTip, cssClass, cssStyle, s, string, enabled, attribute, vaDependenciesProperties, DoNotStoreReportAttributeValueTag.strings[2], (Control)docbaseAttributeValue);
            jspWriter.print(DoNotStoreReportAttributeValueTag.strings[11]);
            jspWriter.print(DoNotStoreReportAttributeValueTag.strings[9]);
        }
        catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }
    
    private static void renderCheckbox(final PageContext pageContext, final ControlTag controlTag, final String name, final String id, final String tooltip, final String cssClass, final String style, final String value, final String mixed, final boolean enabled, final String attribute, final IDfProperties properties, final String eventHandler, final Control control) throws JspTagException {
        try {
            final CheckboxTag checkboxTag = new CheckboxTag();
            checkboxTag.setPageContext(pageContext);
            checkboxTag.setParent(controlTag);
            checkboxTag.setId(id);
            checkboxTag.setName(name);
            checkboxTag.setTooltip(tooltip);
            checkboxTag.setTabindex(String.valueOf(controlTag.getTabIndex()));
            if (cssClass != null) {
                checkboxTag.setCssclass(cssClass);
            }
            if (style != null) {
                checkboxTag.setStyle(style);
            }
            if (mixed != null && ("T".equalsIgnoreCase(mixed) || "1".equalsIgnoreCase(mixed) || DoNotStoreReportAttributeValueTag.strings[1].equalsIgnoreCase(mixed))) {
                checkboxTag.setMixed(DoNotStoreReportAttributeValueTag.strings[0]);
            }
            else if ("T".equalsIgnoreCase(value) || "1".equalsIgnoreCase(value) || DoNotStoreReportAttributeValueTag.strings[0].equalsIgnoreCase(value)) {
                checkboxTag.setValue(DoNotStoreReportAttributeValueTag.strings[0]);
            }
            else {
                checkboxTag.setValue(DoNotStoreReportAttributeValueTag.strings[3]);
            }
            final Checkbox checkbox = (Checkbox)checkboxTag.getControl();
            checkbox.setEnabled(enabled);
            checkbox.setIsRemovable(false);
            checkbox.setRunAtClient(true);
            checkbox.setEventHandler(DoNotStoreReportAttributeValueTag.strings[10], eventHandler, (String)null);
            checkboxTag.addEventArg(DoNotStoreReportAttributeValueTag.strings[4], checkbox.getElementName());
            checkboxTag.addEventArg(DoNotStoreReportAttributeValueTag.strings[5], control.getElementName());
            DocbaseAttributeCache.updateAttributeAndDependentList(attribute, checkbox.getElementName(), properties);
            checkboxTag.doStartTag();
            checkboxTag.doEndTag();
        }
        catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }
    
    private static Exception passThrough(final Exception ex) {
        return ex;
    }
    
    private static char[] toKeyChars(final String s) {
        final char[] charArray = s.toCharArray();
        if (charArray.length < 2) {
            final char[] array = charArray;
            final int n = 0;
            array[n] ^= '\r';
        }
        return charArray;
    }
    
    // XORs each char with the key and a 7-step repeating mask
    private static String decode(final int key, final char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 72;
                    break;
                case 1:
                    mask = 65;
                    break;
                case 2:
                    mask = 52;
                    break;
                case 3:
                    mask = 109;
                    break;
                case 4:
                    mask = 51;
                    break;
                case 5:
                    mask = 75;
                    break;
                default:
                    mask = 13;
                    break;
            }
            chars[i] = (char)(chars[i] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
    
    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        throw (T)thrown;
    }
    
    // Decodes the length-prefixed chunks of the two encoded tables into the string table
    static {
        final String[] decoded = new String[13];
        int count = 0;
        String data = "lc\u0011X\u0003at\u0017\u0017w\u007f'Q\nx6\\~*R\u0017H)wc\u0001o\u0006k2je\u0005~p\u0008N\u0006\u0008{y\u0001^\u0008y2`\u0007{~\nI\u0011t1\u0005tp\u0006X\u000f\u001f$b\u0014\\\r;>tp\u0017N^99w\u007f\u000bI\u0010o2jt\u0016X\u0013t/l3Z\u0008{y\u0001^\u0008y2`\u0005$s\u0016\u0012]\u0007w\u007f\u0007Q\nx6\u0007$>\u0017M\u0002uc";
        int dataLength = "lc\u0011X\u0003at\u0017\u0017w\u007f'Q\nx6\\~*R\u0017H)wc\u0001o\u0006k2je\u0005~p\u0008N\u0006\u0008{y\u0001^\u0008y2`\u0007{~\nI\u0011t1\u0005tp\u0006X\u000f\u001f$b\u0014\\\r;>tp\u0017N^99w\u007f\u000bI\u0010o2jt\u0016X\u0013t/l3Z\u0008{y\u0001^\u0008y2`\u0005$s\u0016\u0012]\u0007w\u007f\u0007Q\nx6\u0007$>\u0017M\u0002uc".length();
        char chunkLength = '\u0004';
        int offset = -1;
    decodeLoop:
        while (true) {
            int key = 80;
            ++offset;
            String chunk = data.substring(offset, offset + chunkLength);
            int stage = -1;
            while (true) {
                final String value = decode(key, toKeyChars(chunk));
                switch (stage) {
                    case 0:
                        decoded[count++] = value;
                        if ((offset += chunkLength) < dataLength) {
                            chunkLength = data.charAt(offset);
                            break;
                        }
                        strings = decoded;
                        DO_NOT_STORE_REPORT_CHECKBOX_ID = strings[12];
                        break decodeLoop;
                    default:
                        decoded[count++] = value;
                        if ((offset += chunkLength) < dataLength) {
                            chunkLength = data.charAt(offset);
                            continue decodeLoop;
                        }
                        data = "!#W\u000fJ5t*>\\";
                        dataLength = "!#W\u000fJ5t*>\\".length();
                        chunkLength = '\n';
                        offset = -1;
                        break;
                }
                key = 13;
                ++offset;
                chunk = data.substring(offset, offset + chunkLength);
                stage = 0;
            }
        }
    }
}
