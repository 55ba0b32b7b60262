package com.galderix.myinsight.attributes;

import com.galderix.common.attributes.MultiRepeatingAttributeComponent;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfSysObject;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.DfId;
import com.documentum.fc.common.IDfId;
import com.documentum.web.common.ArgumentList;
import com.documentum.web.common.ErrorMessageService;
import com.documentum.web.form.control.databound.Datagrid;
import com.documentum.web.form.control.databound.TableResultSet;
import com.documentum.web.formext.control.docbase.DocbaseAttributeValue;
import com.documentum.web.formext.control.docbase.DocbaseObject;
import com.documentum.webcomponent.library.messages.MessageService;

import java.util.List;

public class DQLAttributeComponent extends MultiRepeatingAttributeComponent {

  private static final long serialVersionUID = 20151124L;
  private static final String[] decodedStrings;

  // Decodes the string constants used by this class.
  static {
    String[] strings = new String[15];
    int index = 0;
    String encoded = "\u0009\u0014VdCl\u001b\u001a\u0013\u001b\u0004Hd[l\u0004\u0016\u0014FWHR\u0000\u001e\u0019Q^^\n\u0012\u0007EMLa\u0003\u001a\u0006{\u0009\u001b\u0004HMLa\u0003\u001a\u0006\u000f\u0009\u0014VdIh\u0005\u001c\u0007MKYd\u0019\u0011\u0009\u0009\u0014Vd[l\u001a\n\u0010\u0012\u001b\u0004Hd[l\u0004\u0016\u0014FWHR\u0018\u001e\u0018AH\u0019\u001b\u0004Hd[l\u0004\u0016\u0014FWHR\u0012\u001a\u0006GID}\u0002\u0016\u001aJH\u000f\u001b\u0004H_H~\u0015\r\u001cTODb\u0018\u000c\u0008\u001b\u0004HUL`\u0013\u000c\u0012\u0012\u000c{IH}\u0019\r\u0001{XLy\u0013\u0018\u001aVB\u00172&cdi\\: #eidL430wdh_$0'\u0009\u0016\u001bL^_d\u0002\u001a\u0011";
    int length = "\u0009\u0014VdCl\u001b\u001a\u0013\u001b\u0004Hd[l\u0004\u0016\u0014FWHR\u0000\u001e\u0019Q^^\n\u0012\u0007EMLa\u0003\u001a\u0006{\u0009\u001b\u0004HMLa\u0003\u001a\u0006\u000f\u0009\u0014VdIh\u0005\u001c\u0007MKYd\u0019\u0011\u0009\u0009\u0014Vd[l\u001a\n\u0010\u0012\u001b\u0004Hd[l\u0004\u0016\u0014FWHR\u0018\u001e\u0018AH\u0019\u001b\u0004Hd[l\u0004\u0016\u0014FWHR\u0012\u001a\u0006GID}\u0002\u0016\u001aJH\u000f\u001b\u0004H_H~\u0015\r\u001cTODb\u0018\u000c\u0008\u001b\u0004HUL`\u0013\u000c\u0012\u0012\u000c{IH}\u0019\r\u0001{XLy\u0013\u0018\u001aVB\u00172&cdi\\: #eidL430wdh_$0'\u0009\u0016\u001bL^_d\u0002\u001a\u0011".length();
    char chunkLength = '\b';
    int position = -1;
    outer: while (true) {
      int key = 23;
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
            encoded = "RF\u0003\u0004\u0009<Z@\\\n\u0013\u0008?_KP\u0000\u0004\u000b,_SP\u0000\nrg%-,\u0001czf\u001b";
            length = "RF\u0003\u0004\u0009<Z@\\\n\u0013\u0008?_KP\u0000\u0004\u000b,_SP\u0000\nrg%-,\u0001czf\u001b".length();
            chunkLength = '\u0018';
            position = -1;
            break;
        }
        key = 119;
        position++;
        chunk = encoded.substring(position, position + chunkLength);
        stage = 0;
      }
    }
  }

  @Override
  public void onInit(ArgumentList args) {
    super.onInit(args);

    Datagrid results = (Datagrid) getControl(decodedStrings[12], Datagrid.class);

    String attributeNameSuffix = args.get(decodedStrings[9]);
    String attributeValueSuffix = args.get(decodedStrings[3]);
    String[] attributeNames = ScheduleReportDefinitionsAttributeValue.getControlFlags();
    String attributeDescriptionSuffix = args.get(decodedStrings[8]);

    List names = (List) getPageContext().getAttribute(decodedStrings[2] + attributeNameSuffix, 3);
    List values = (List) getPageContext().getAttribute(decodedStrings[14] + attributeValueSuffix, 3);
    List descriptions = (List) getPageContext().getAttribute(decodedStrings[14] + attributeDescriptionSuffix, 3);

    DocbaseAttributeValue descriptionControl = getDocbaseAttributeValueControl(attributeDescriptionSuffix);
    DocbaseObject docbaseObject = findDocbaseObject(getCallerForm(), descriptionControl.getObject());

    TableResultSet tableResultSet = new TableResultSet(new String[]{decodedStrings[0], decodedStrings[5], decodedStrings[4]});
    try {
      if(names.size() == 1 && "".equals(names.get(0)) && "".equals(values.get(0)) && "".equals(descriptions.get(0))) {
        names.remove(0);
      }
      for(int i = 0; i < names.size(); i++) {
        String[] row = {(String) names.get(i), (String) values.get(i),
                descriptionControl.getDisplayValue((String) descriptions.get(i))};
        tableResultSet.add(row);
      }

      IDfSession session = getDfSession();
      IDfSysObject object = (IDfSysObject) session.getObject(new DfId(docbaseObject.getObjectId()));

      // Collect the repeating values of each parent folder while the parent has the expected type
      IDfId folderId = object.getFolderId(0);
      IDfSysObject folder;
      do {
        folder = (IDfSysObject) session.getObject(folderId);
        for(int i = 0; decodedStrings[10].equals(folder.getTypeName()) && i < folder.getValueCount(decodedStrings[6]); i++) {
          String[] row = {folder.getRepeatingString(decodedStrings[6], i), folder.getRepeatingString(decodedStrings[1], i),
                  descriptionControl.getDisplayValue(folder.getRepeatingString(decodedStrings[7], i))};
          tableResultSet.add(row);
        }
        folderId = folder.getFolderId(0);
      } while (decodedStrings[10].equals(folder.getTypeName()));
    } catch (DfException e) {
      MessageService.addMessage(this, decodedStrings[13]);
      ErrorMessageService.getService().setNonFatalError(this, decodedStrings[11], e);
    }
    results.getDataProvider().setScrollableResultSet(tableResultSet);
  }

  private static char[] toChars(String chunk) {
    char[] chars = chunk.toCharArray();
    if (chars.length < 2) {
      chars[0] ^= 0x61;
    }
    return chars;
  }

  private static String decode(int key, char[] chars) {
    for (int i = 0; i < chars.length; i++) {
      int mask;
      switch (i % 7) {
        case 0:
          mask = 104;
          break;
        case 1:
          mask = 98;
          break;
        case 2:
          mask = 51;
          break;
        case 3:
          mask = 44;
          break;
        case 4:
          mask = 58;
          break;
        case 5:
          mask = 26;
          break;
        default:
          mask = 97;
          break;
      }
      chars[i] = (char) (chars[i] ^ (key ^ mask));
    }
    return new String(chars).intern();
  }
}
