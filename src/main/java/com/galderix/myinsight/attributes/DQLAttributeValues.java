package com.galderix.myinsight.attributes;

import com.galderix.common.attributes.MultiRepeatingAttributeValue;
import com.documentum.web.common.ArgumentList;
import com.documentum.web.form.Control;
import com.documentum.web.formext.component.Component;
import com.documentum.web.formext.control.docbase.DocbaseAttribute;
import com.documentum.web.formext.control.docbase.DocbaseAttributeList;
import com.documentum.web.formext.control.docbase.DocbaseAttributeValue;

import java.util.Iterator;

public class DQLAttributeValues extends MultiRepeatingAttributeValue {

  private static final long serialVersionUID = 20151124L;
  private static final String[] decodedStrings;

  // Decodes the string constants used by this class.
  static {
    String[] strings = new String[9];
    int index = 0;
    String encoded = "\u000cbNxe\u000f\u001erNie1[\u0008jRyi-V\u0009\u0008\u001erNca/]\u0009\u0013\u001erNRv#J\u0013b@ae\u001dN\u001boWhs\u0009\u001erN{a.M\u001fp\u0008\u001bwV\u007fl+K\u000e\u0019\u001erNRv#J\u0013b@ae\u001d\\\u001fpA\u007fi2L\u0013lL~";
    int length = "\u000cbNxe\u000f\u001erNie1[\u0008jRyi-V\u0009\u0008\u001erNca/]\u0009\u0013\u001erNRv#J\u0013b@ae\u001dN\u001boWhs\u0009\u001erN{a.M\u001fp\u0008\u001bwV\u007fl+K\u000e\u0019\u001erNRv#J\u0013b@ae\u001d\\\u001fpA\u007fi2L\u0013lL~".length();
    char chunkLength = '\u0005';
    int position = -1;
    outer: while (true) {
      int key = 30;
      position++;
      String chunk = encoded.substring(position, position + chunkLength);
      int stage = -1;
      while (true) {
        String decoded = decode(key, toChars(chunk));
        switch (stage) {
          case 0:
            strings[index++] = decoded;
            if ((position += chunkLength) < length) {
              chunkLength = encoded.charAt(position);
              break;
            }
            decodedStrings = strings;
            break outer;
          default:
            strings[index++] = decoded;
            if ((position += chunkLength) < length) {
              chunkLength = encoded.charAt(position);
              continue outer;
            }
            encoded = "8VzLQ\u0012*FzfB\u0017~'VtUQ)b/ZsJ";
            length = "8VzLQ\u0012*FzfB\u0017~'VtUQ)b/ZsJ".length();
            chunkLength = '\u0005';
            position = -1;
            break;
        }
        key = 42;
        position++;
        chunk = encoded.substring(position, position + chunkLength);
        stage = 0;
      }
    }
  }

  @Override
  protected void setComponentNested(Component component, ArgumentList args, String shareName) {
    DocbaseAttributeList attributeList = (DocbaseAttributeList) getForm().getControl(decodedStrings[5]);
    String[] attributeNames = ScheduleReportDefinitionsAttributeValue.getControlFlags();
    Iterator it = attributeList.getContainedControls();
    while(it.hasNext()) {
      Control control = (Control) it.next();
      if ((control instanceof DocbaseAttribute)) {
        DocbaseAttribute attribute = (DocbaseAttribute) control;

        if (attribute.getAttribute().equalsIgnoreCase(decodedStrings[8])) {
          Iterator it2 = attribute.getContainedControls();
          while (it2.hasNext()) {
            Control docbaseAttributeValue = (Control) it2.next();
            if ((docbaseAttributeValue instanceof DocbaseAttributeValue)) {
              args.add(decodedStrings[2], ((DocbaseAttributeValue) docbaseAttributeValue).getElementName(decodedStrings[7]));
              checkPageContext((DocbaseAttributeValue) docbaseAttributeValue);
            }
          }
        }

        else if (attribute.getAttribute().equalsIgnoreCase(decodedStrings[3])) {
          Iterator it2 = attribute.getContainedControls();
          while (it2.hasNext()) {
            Control docbaseAttributeValue = (Control) it2.next();
            if ((docbaseAttributeValue instanceof DocbaseAttributeValue)) {
              args.add(decodedStrings[4], ((DocbaseAttributeValue) docbaseAttributeValue).getElementName(decodedStrings[0]));
              checkPageContext((DocbaseAttributeValue) docbaseAttributeValue);
            }
          }
        }

        else if (attribute.getAttribute().equalsIgnoreCase(decodedStrings[6])) {
          Iterator it2 = attribute.getContainedControls();
          while (it2.hasNext()) {
            Control docbaseAttributeValue = (Control) it2.next();
            if ((docbaseAttributeValue instanceof DocbaseAttributeValue)) {
              args.add(decodedStrings[1], ((DocbaseAttributeValue) docbaseAttributeValue).getElementName(decodedStrings[0]));
              checkPageContext((DocbaseAttributeValue) docbaseAttributeValue);
            }
          }
        }
      }
    }
    super.setComponentNested(component, args, shareName);
  }

  private static char[] toChars(String chunk) {
    char[] chars = chunk.toCharArray();
    if (chars.length < 2) {
      chars[0] ^= 0x26;
    }
    return chars;
  }

  private static String decode(int key, char[] chars) {
    for (int i = 0; i < chars.length; i++) {
      int mask;
      switch (i % 7) {
        case 0:
          mask = 100;
          break;
        case 1:
          mask = 29;
          break;
        case 2:
          mask = 60;
          break;
        case 3:
          mask = 19;
          break;
        case 4:
          mask = 30;
          break;
        case 5:
          mask = 92;
          break;
        default:
          mask = 38;
          break;
      }
      chars[i] = (char) (chars[i] ^ (key ^ mask));
    }
    return new String(chars).intern();
  }
}
