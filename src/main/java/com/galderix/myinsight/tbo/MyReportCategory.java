package com.galderix.myinsight.tbo;

import com.documentum.fc.client.DfFolder;
import com.documentum.fc.client.IDfACL;
import com.documentum.fc.client.IDfBusinessObject;
import com.documentum.fc.client.IDfFolder;
import com.documentum.fc.client.IDfSysObject;
import com.documentum.fc.client.IDfType;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.DfId;
import com.documentum.fc.common.IDfId;

/**
 * Custom Type Based Object for report category folders. It extends DfFolder
 * and implements IDfBusinessObject; the TBO extensions must be enabled on the
 * corresponding type.
 */
public class MyReportCategory extends DfFolder implements IDfBusinessObject {

    public static int count;

    public static boolean enabled;

    private static final String[] strings;

    static {
        String[] strs = new String[11];
        int filled = 0;
        String str = "2\u001bhR|dk^^\u0008I\u0008\u007fSfbj\n\u0016\u0009\u0007ESp{j\u0016\nEBt\u007f`\u0003\u0011hXJjf\u0008\n'\u0011jXgbb\u000c\n:\u00070\u0017nMp1%";
        int strLen = str.length();
        int partLen = '\t';
        int idx = -1;
        // Two encoded segments; every part after the first is prefixed by its length
        PopulateStrings:
        while (true) {
            idx++;
            String strPart = str.substring(idx, idx + partLen);
            boolean lastSegment = false;
            while (true) {
                strs[filled++] = decode(mask(strPart));
                idx += partLen;
                if (idx < strLen) {
                    partLen = str.charAt(idx);
                    if (!lastSegment) {
                        continue PopulateStrings;
                    }
                } else if (lastSegment) {
                    break PopulateStrings;
                } else {
                    str = "\u0009\u0007ESp{j\u0016\nEBt\u007f`\u0003\u0011hXJyj\u000b\n\u0012\u0009\u0007ESp{j\u0016\nEBt\u007f`\u0003\u0011hX\rDS:llBk\u0017\u0017}Ia%B%^hDedw\u0010^y@anb\u000b\u000cc\u0001vjkD\u0011tMl+g\u0001^vH{``\u0000^sOad%\u0005^hDedw\u0010^y@anb\u000b\u000cc\u0001sdi\u0000\u001bh\u0012\u0009\u0007ESp{j\u0016\nEBt\u007f`\u0003\u0011hX\u0006I\nsUyn";
                    strLen = str.length();
                    partLen = '\u0017';
                    idx = -1;
                }
                idx++;
                strPart = str.substring(idx, idx + partLen);
                lastSegment = true;
            }
        }
        strings = strs;
    }

    private void checkType(String psObjAreaNamePathOrId) throws DfException {
        IDfType sourcetype = null;

        if ((psObjAreaNamePathOrId.length() > 0) && (psObjAreaNamePathOrId.charAt(0) == '/')) {
            sourcetype = getSession().getObjectByPath(psObjAreaNamePathOrId).getType();
        } else {
            sourcetype = ((IDfSysObject) getSession().getObject(new DfId(psObjAreaNamePathOrId))).getType();
        }
        if (!this.isNew() && !(sourcetype.isSubTypeOf(strings[6]) || strings[6].equalsIgnoreCase(sourcetype.getName()))) {
            throw new DfException(strings[8]);
        }        
    }

    @Override
    protected void doLink(String psObjAreaNamePathOrId, Object[] paObjects) throws DfException {
        checkType(psObjAreaNamePathOrId);
        super.doLink(psObjAreaNamePathOrId, paObjects);
    }

    @Override
    protected synchronized void doSave(boolean bSetLock, String psOwnerName, Object[] paObjects) throws DfException {
    	boolean isNew = this.isNew();
        super.doSave(bSetLock, psOwnerName, paObjects);

        if(isNew) {
            IDfACL acl = getSession().getACL(getSession().getDocbaseOwnerName(), strings[2]);

        	//inherit the parent's ACL if it is a matching folder type, default ACL otherwise
        	if(getFolderIdCount() > 0) {
                IDfFolder folder = (IDfFolder) getSession().getObject(getFolderId(0));
                if(strings[5].equalsIgnoreCase(folder.getTypeName()) || 
                    strings[9].equalsIgnoreCase(folder.getTypeName()) ) {
                    acl = folder.getACL();
                }
        	}
        	
        	this.setACL(acl);
        	this.save();
        }
        
    }

    @Override
	protected IDfId doSaveAsNew(boolean aBoolean1, boolean aBoolean2, Object[] paObjects) throws DfException {

		IDfFolder fol = (IDfFolder) getSession().getObject(getFolderId(0));
  		
    	IDfId id = super.doSaveAsNew(aBoolean1, aBoolean2, paObjects);
    	
        IDfSysObject sys = (IDfSysObject) getSession().getObject(id);
    	sys.setACL(fol.getACL());
    	sys.save();
    	    	
    	return id;
	}

	@Override
    public String getVendorString() {
        String result = "";
        //NOTE: get implementation vendor from jar file
        result = MyReportCategory.class.getPackage().getImplementationVendor();
        return strings[3]+result+strings[7];        
    }

    @Override
    public String getVersion() {
        return MyReportCategory.class.getPackage().getImplementationVersion();
    }

    @Override
    public boolean isCompatible(String arg0) {
    	return false;
    }

    @Override
    public boolean supportsFeature(String arg0) {
    	return false;
    }
    
    
    /**
     * Prints the implementation version and/or title of the TBO jar.
     */
    public static void main(String[] args) {

        boolean showVersion = false;
        boolean showTitle = false;
        //
        // Look for some well known args.
        //
        for (String arg : args) {
            if (strings[1].equalsIgnoreCase(arg)) {
                showVersion = true;
            } else if (strings[10].equalsIgnoreCase(arg)) {
                showTitle = true;
            }
        }

        if (showVersion) {
            System.out.print(MyReportCategory.class.getPackage()
                    .getImplementationVersion());
            return;
        }
        if (showTitle) {
            System.out.print(MyReportCategory.class.getPackage()
                    .getImplementationTitle());
            return;
        }
        System.out.println(strings[4] + MyReportCategory.class.getPackage()
                .getImplementationTitle());
        System.out.println(strings[0] + MyReportCategory.class.getPackage()
                .getImplementationVersion());
    }

    private static char[] mask(String str) {
        char[] chars = str.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 5;
        }
        return chars;
    }

    // decode
    private static String decode(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 7) {
                case 0:
                    key = 100;
                    break;
                case 1:
                    key = 126;
                    break;
                case 2:
                    key = 26;
                    break;
                case 3:
                    key = 33;
                    break;
                case 4:
                    key = 21;
                    break;
                case 5:
                    key = 11;
                    break;
                default:
                    key = 5;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

}
