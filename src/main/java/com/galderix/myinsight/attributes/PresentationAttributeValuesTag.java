/*
 * Supplies the JSP tag for the presentation attribute control: it binds the tag to
 * PresentationAttributeValues and, after normal end rendering, writes one hidden attribute tag per
 * entry in that class's shared presentationAttributes set, each bound to the control's object and
 * given the readonly value decoded at class load.
 */
package com.galderix.myinsight.attributes;

import com.galderix.common.attributes.HiddenAttributeTag;
import com.galderix.common.attributes.MultiRepeatingAttributeValue;
import com.galderix.common.attributes.MultiRepeatingAttributeValueTag;

import java.io.IOException;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;

public class PresentationAttributeValuesTag extends MultiRepeatingAttributeValueTag {

    private static final long serialVersionUID = 20151022L;

    /**
     * Decoded once at class initialization; the literal has four characters, so toChars leaves it
     * unchanged and only decode's XOR applies.
     */
    private static final String readonlyValue = decode(30, toChars("\u0015\u0019\u0013\r"));

    @Override
    protected Class<? extends MultiRepeatingAttributeValue> getControlClass() {
        return PresentationAttributeValues.class;
    }

    @Override
    protected void renderEnd(JspWriter writer) throws IOException, JspTagException {
        super.renderEnd(writer);

        // The set is a HashSet, so the hidden tags come out in no fixed order.
        for (String attribute : PresentationAttributeValues.presentationAttributes) {

            MultiRepeatingAttributeValue attributes = (MultiRepeatingAttributeValue) getControl();
            HiddenAttributeTag tag = new HiddenAttributeTag();
            tag.setPageContext(pageContext);
            tag.setParent(getParent().getParent());
            tag.setObject(attributes.getObject());
            tag.setAttribute(attribute);
            tag.setReadonly(readonlyValue);
            // Each hidden tag runs its full start and end cycle here, inside this tag's end phase.
            tag.doStartTag();
            tag.doEndTag();

        }
    }

    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        // Only single-character strings get this extra XOR with 1.
        if (chars.length < 2) {
            chars[0] ^= 1;
        }
        return chars;
    }

    private static String decode(int seed, char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 7) {
                case 0:
                    key = 127;
                    break;
                case 1:
                    key = 117;
                    break;
                case 2:
                    key = 120;
                    break;
                case 3:
                    key = 118;
                    break;
                case 4:
                    key = 45;
                    break;
                case 5:
                    key = 70;
                    break;
                default:
                    key = 1;
                    break;
            }
            // The mask is seed XOR a key picked by position modulo 7, repeating every seven
            // characters; for seed 30 at position 0 it is 30 ^ 127 = 97.
            chars[i] = (char) (chars[i] ^ (seed ^ key));
        }
        return new String(chars).intern();
    }

}
