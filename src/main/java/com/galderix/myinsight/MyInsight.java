package com.galderix.myinsight;

import com.galderix.myinsight.common.method.AppSettings;
import com.documentum.fc.client.IDfFolder;
import com.documentum.fc.common.DfException;
import com.documentum.web.common.ArgumentList;
import com.documentum.web.common.WrapperRuntimeException;
import com.documentum.web.form.Control;
import com.documentum.web.form.control.BookmarkLink;
import com.documentum.web.form.control.Breadcrumb;
import com.documentum.web.form.control.DropDownList;
import com.documentum.web.form.control.Label;
import com.documentum.web.form.control.databound.Datagrid;
import com.documentum.web.formext.action.ActionService;
import com.documentum.web.formext.docbase.FolderUtil;
import com.documentum.web.formext.docbase.HiddenObjectUtil;
import com.documentum.web.formext.docbase.LightWeightSysObjectUtil;
import com.documentum.web.formext.docbase.ObjectCacheUtil;
import com.documentum.web.formext.drl.DRLComponent;
import com.documentum.webcomponent.navigation.doclist.DocbaseQueryService;
import com.documentum.webtop.app.AppSessionContext;

import java.util.StringTokenizer;

/**
 * This object extends MyInsightList and provides folder navigation
 * restricted to the root category folder tree.
 */
public class MyInsight extends MyInsightList
{
    private static final long serialVersionUID = 20151127L;


    @Override
    public void onInit(ArgumentList argList)
    {
        boolean bDone = MyInsightTools.isInactive();


        // get path to root category folder and calc path depth

        m_strRootCategoryFolder  = "/" + AppSettings.getBasePath() + encodedStrings[7];
        m_intRootCategoryPathDepth = FolderUtil.getPathDepth(m_strRootCategoryFolder);


        // check for startup parameters
        // NOTE: these are used only during initialization
        String  strInitialDir    = argList.get(encodedStrings[29]);  // folder ids below the root category folder
        String  strInitialIds    = FolderUtil.getFolderIdsFromPath(m_strRootCategoryFolder);


        // check for an initial folder parameter

        if ((strInitialDir != null) && (strInitialDir.length() != 0))
        {

            // if the root folder doesn't exist, just call the super

            if (strInitialIds == null)
            {
                super.onInit(argList);
                return;
            }


            // set up startup arguments

            StringBuilder sbPath = new StringBuilder(strInitialIds.length() + 1 + strInitialDir.length());
            sbPath.append(strInitialIds).append('.').append(strInitialDir);
            String strPath = sbPath.toString();


            // replace/update any existing parms

            argList.replace(encodedStrings[32], FolderUtil.getFullFolderPathFromIds(strPath));


            // if not set, fall through to super

            if (!bDone)
            {
                super.onInit(argList);
                return;
            }


        }


        // set up the folder path parameter.
        // We restrict this to the root_category_folder tree.

        if (strInitialIds != null)
        {
            argList.replace(encodedStrings[18], FolderUtil.getFullFolderPathFromIds(strInitialIds));
        }


        super.onInit(argList);
    }


    @Override
    public void onClickObject(Control c, ArgumentList argList)
    {
        boolean  bDone        = MyInsightTools.isActive();
        String strIsLink     = argList.get(encodedStrings[31]);
        boolean  bDoAction    = ((strIsLink == null) || (strIsLink.charAt(0) != '1'));


        // check the link flag

        if (!bDoAction)
        {

            super.onClickObject(c, argList);


            // Set up a new clientEvent with the folder ids below our root category folder
            // and our component id.

            ArgumentList  args       = new ArgumentList();
            String  strFolderIds = FolderUtil.getFolderIdsFromPath(getFolderPath());
            StringTokenizer st       = new StringTokenizer(strFolderIds, ".");


            // skip over our root category path

            int intIdx = 0;
            while ((intIdx < m_intRootCategoryPathDepth) && (st.hasMoreTokens()))
            {
                st.nextToken();
                intIdx++;
                if (!bDone) break;
            }


            // build the path relative to root category folder.

            StringBuilder sbFldIds = new StringBuilder(72);
            while (st.hasMoreTokens())
            {
                if (sbFldIds.length() != 0)
                {
                    sbFldIds.append('.');
                }
                sbFldIds.append(st.nextToken());
                if (!bDone) break;
            }


            // assemble the arguments and fire the event

            args.add(encodedStrings[5], sbFldIds.toString());
            args.add(encodedStrings[0], getComponentId());
            setClientEvent(encodedStrings[1], args);

            if (bDone) return;
        }


        ActionService.execute(encodedStrings[17], argList, getContext(), this,  null);
    }


    @Override
    public void onClickFolderPath(Breadcrumb b, ArgumentList argList)
    {
        boolean  bDone = MyInsightTools.isInactive();
        String  strPath = b.getValue();


        // map the clicked breadcrumb path onto the root category folder

        do
        {

            // detect/adjust the pathname the user clicked

            if (strPath.equalsIgnoreCase(getString(encodedStrings[33])))
            {
                strPath = encodedStrings[15] + m_strRootCategoryFolder;
                if (!bDone) break;
            }
            strPath = strPath.substring(getString(encodedStrings[22]).length() + 1);
            if (strPath.charAt(0) != '/')
            {
                strPath = "/" + strPath;
            }
            strPath = encodedStrings[36] + m_strRootCategoryFolder + strPath;
        }
        while (false);


        // set the new value and call the super

        b.setValue(strPath);
        super.onClickFolderPath(b, argList);


        // set up the arguments and fire the event.

        ArgumentList  args       = new ArgumentList();
        String  strFolderIds = FolderUtil.getFolderIdsFromPath(getFolderPath());
        StringTokenizer st       = new StringTokenizer(strFolderIds, ".");


        int intIdx = 0;
        while ((intIdx < m_intRootCategoryPathDepth) && (st.hasMoreTokens()))
        {
            st.nextToken();
            intIdx++;
            if (bDone) break;
        }


        // build the path relative to root category folder.
        // NOTE: no trailing . !

        StringBuilder sbFldIds = new StringBuilder(72);
        while (st.hasMoreTokens())
        {
            if (sbFldIds.length() != 0)
            {
                sbFldIds.append('.');
            }
            sbFldIds.append(st.nextToken());
            if (bDone) break;
        }


        // assemble the arguments and fire the event

        args.add(encodedStrings[25], sbFldIds.toString());
        args.add(encodedStrings[37], getComponentId());
        setClientEvent(encodedStrings[24], args);
    }


    @Override
    public void onRefreshData()
    {
        boolean  bDone = MyInsightTools.isActive();


        // call the super

        super.onRefreshData();


        // set up the arguments and fire the event.

        ArgumentList  args       = new ArgumentList();
        String  strFolderIds = FolderUtil.getFolderIdsFromPath(getFolderPath());
        StringTokenizer st       = new StringTokenizer(strFolderIds, ".");


        int intIdx = 0;
        while ((intIdx < m_intRootCategoryPathDepth) && (st.hasMoreTokens()))
        {
            st.nextToken();
            intIdx++;
            if (!bDone) break;
        }


        // build the path relative to root category folder.
        // NOTE: no trailing . !

        StringBuilder sbFldIds = new StringBuilder(72);
        while (st.hasMoreTokens())
        {
            if (sbFldIds.length() != 0)
            {
                sbFldIds.append('.');
            }
            sbFldIds.append(st.nextToken());
            if (!bDone) break;
        }


        // assemble the arguments and fire the event

        args.add(encodedStrings[25], sbFldIds.toString());
        args.add(encodedStrings[37], getComponentId());
        setClientEvent(encodedStrings[24], args);
    }


    @Override
    protected void updateControlsFromPath(String strFolderPath)
    {


        // store the folder path as app location. We must indicate which component is
        // storing it.

        String strOwningCtlId = getComponentId();
        if (encodedStrings[28].equalsIgnoreCase(strOwningCtlId))
        {
            strOwningCtlId = encodedStrings[13];
        }
        AppSessionContext.get().getAppLocation().setAppLocation(getCurrentDocbase(), strOwningCtlId, strFolderPath);


        // call the super

        String strQuery = null;
        super.updateControlsFromPath(strFolderPath);

        boolean  bIsRootFolder = isRootFolderPath(strFolderPath);
        boolean  bShowFilters;


        // if we're in the cabinet list, we won't show the dropdown and set the correct query

        if (bIsRootFolder)
        {
            m_strFolderId     = null;
            setFolderPath(strFolderPath);
            m_strOldFolderPath = strFolderPath;
            strQuery          = DocbaseQueryService.buildCabinetListQuery(buildVisibleAttributeList());
            bShowFilters      = false;
        }


        // if we're showing the contents of a folder, set dropdown visible and set the correct query

        else
        {
            m_strFolderId = FolderUtil.getFolderId(strFolderPath);


            // check if the path is valid

            if (m_strFolderId == null)
            {
                strFolderPath = FolderUtil.getClosestPath(strFolderPath);
                if (isRootFolderPath(strFolderPath))
                {
                    strFolderPath  = null;
                    strQuery = DocbaseQueryService.buildCabinetListQuery(buildVisibleAttributeList());
                }
                else
                {
                    m_strFolderId  = FolderUtil.getFolderId(strFolderPath);
                }
                super.updateControlsFromPath(strFolderPath);
            }


            // remember the folder path

            setFolderPath(strFolderPath);
            m_strOldFolderPath = strFolderPath;


            // determine what we must show

            if (strQuery == null)
            {
                strQuery = buildFolderQuery();
            }
            bShowFilters = m_bShowFilters;
        }

        ((DropDownList) getControl(encodedStrings[21], DropDownList.class)).setVisible(bShowFilters);


        // update breadcrumb in any case

        updateBreadcrumbPath(strFolderPath);


        // now update the datagrid.

        Datagrid dg = (Datagrid) getControl(encodedStrings[11], Datagrid.class);


        // tell the datagrid data provider to ignore hidden objects
        // from shared links so that they don't appear in the list

        strQuery = LightWeightSysObjectUtil.addHideSharedParentHintToQuery(strQuery);
        dg.getDataProvider().setQuery(strQuery);
        setCustomAttributesToDataGrid(bIsRootFolder, encodedStrings[8]);
        setDestinationId(m_strFolderId);


        // if there is a folder object, point the bookmark link at it

        String strWTCommand = "";
        try
        {
            if ((m_strFolderId != null) && (m_strFolderId.length() != 0))
            {
                strWTCommand = DRLComponent.constructDRL(m_strFolderId, null, null, this);
            }
        }
        catch (DfException dfe)
        {
            throw new WrapperRuntimeException(dfe);
        }

        BookmarkLink bl = (BookmarkLink) getControl(encodedStrings[16], BookmarkLink.class);
        bl.setHREF(strWTCommand);
        try
        {
            // set the name to the object name of the folder.

            if (m_strFolderId != null)
                bl.setDesktopName(((IDfFolder) ObjectCacheUtil.getObject(getDfSession(), m_strFolderId)).getObjectName());
        }
        catch (DfException dfe)
        {
        }
    }


    private String buildFolderQuery()
    {
        boolean  bIsShowObjectsInPathsActive  = MyInsightTools.isActive();
        boolean  bShowHidden         = HiddenObjectUtil.getShowHiddenObjectPreference();
        StringBuilder sbQuery;
        int intOffsetTivOid = 0;
        int intOffsetMdOid  = 0;
        String[] astrAttrs    = buildVisibleAttributeList();


        // set up our query buffer

        sbQuery = new StringBuilder();


        // determine the column offsets of two attributes in the select list

        int i = 0;
        while (i < astrAttrs.length)
        {
            if (encodedStrings[9].equalsIgnoreCase(astrAttrs[i]))
            {
                intOffsetTivOid = i + 3;
            }
            if (encodedStrings[4].equalsIgnoreCase(astrAttrs[i]))
            {
                intOffsetMdOid  = i + 3;
            }
            i++;
            if (!bIsShowObjectsInPathsActive) break;
        }


        // Below is our query.

        sbQuery        .append         (encodedStrings[27])
        .append         (DocbaseQueryService.buildAttributeList(astrAttrs))
        .append         (encodedStrings[12])
        .append         (encodedStrings[30])
        .append         (encodedStrings[3]);

        if (!bShowHidden)
        {
            sbQuery    .append         (encodedStrings[14]);
        }

        sbQuery        .append         (encodedStrings[26])
        .append         (m_strFolderId)
        .append         ('\'')
        .append         (encodedStrings[19])
        .append         (DocbaseQueryService.buildAttributeList(buildVisibleAttributeList()))
        .append         (encodedStrings[6])
        .append         (encodedStrings[10]);

        if (m_bShowAllVersions)
        {
            sbQuery    .append         (encodedStrings[34]);
        }

        sbQuery        .append         (encodedStrings[23]);
        if (!bShowHidden)
        {
            sbQuery    .append         (encodedStrings[35]);
        }

        sbQuery.append(encodedStrings[39]).append(m_strFolderId).append('\'').append(encodedStrings[20]);

        if (intOffsetTivOid > 0)
        {
            sbQuery    .append (',').append(intOffsetTivOid);
        }

        if (intOffsetMdOid > 0)
        {
            sbQuery    .append (',').append(intOffsetMdOid);
        }


        return sbQuery.toString();
    }


    protected void updateBreadcrumbPath(String strPath)
    {
        Breadcrumb b         = (Breadcrumb) getControl(encodedStrings[38], Breadcrumb.class);
        Label       ctlTitle  = (Label)       getControl(encodedStrings[2], Label.class);
        String strRootPath = getString(encodedStrings[22]);


        // make sure the path is correct.

        if ((strPath == null) || (!strPath.startsWith(m_strRootCategoryFolder)))
        {
            strPath = m_strRootCategoryFolder;
        }

        String strNewPath = strRootPath + strPath.substring(m_strRootCategoryFolder.length());


        // update the breadcrumb control and our current folder label

        b.setValue(strNewPath);
        ctlTitle.setLabel(getFolderName(strNewPath));
    }


    protected void onTypeChanged(String strType) {}


    private static DfException checkedException(DfException dfe)
    {
        return dfe;
    }

    private static final String[] encodedStrings;

    static {
        String[] strings = new String[40];
        int word = 0;

        String string0 = "\n\u001c\u001b\u0011_M\u001d\u0007\u0007?\u0005\u0013\u0006\u001d5\rY@\u0013(\u0011\u0005\u000e\\V\u000c\u000c#\u0017\u0015X\u0005\u001d\u001a\u0002\rU\u0007I\u0004\u001e\u0004BFX\u0007\u001a\u0006\u0014\u000bU@\u000c\u000c\n\u0012\u0002\u0004WL\n\u0010#\u0017\u0015X\u0006I\u0015\u0004\u000e]\u0003\u000bF0\u0017\u0015UD\u0017\u001b\u001a\u0013\u0012\u0014\u0004\n)\u0013US\u0017\u001b\u0007)\u0005UE\u0011\u0007\u001a\u0002\u0008_M\u0005\u001d\u001a\u0002\rU\u0014\u0004\n)\u0013US\u0017\u001b\u0007)\u0005UE\u0011\u0007\u001a\u0002\u0008_M\u000b\r\u001c\u0015\rYP\u000c\u000e\u0001\u001f\u0005\u0006I\u0015\u0004\u000e]\u0003\u0014\u0004\n\u001f\u000fCJ\u001f\u0001\u0007)\u0002QW\u001d\u000e\u001c\u0004\u0008UP\u0018\u0008,\u001f\u0012oK\u0011\r\u0017\u0013\u000f\u0010\u001eX\u000f\u0012\u001a\u0012U\u0003\u0019\u0007\u0017V\u0008*\u0012\u0014\u0008^F\u000c\u001a\u0003\r\u0001\u001a\u0004\u001f\u001a\u0013\u0016\n\u000f\u001c\u001a\u0005UQ(\u0008\u0007\u001e*I\u0006\u0018\u0008_MX\u001a\u0016\u001a\u0004SWX\u001b,\u0019\u0003ZF\u001b\u001d,\u001f\u0005\u001c\u0003\n6\u001c\u0014\u000bU@\u000c6\u0007\u000f\u0011U\u000fX\u0015I\u001c\u0004\u0005UQX\u000b\nV\u000eRI\u001d\n\u0007)\u000fQN\u001d\u0010\u0006\u0011\u001c\u0004SW\u000c\u0010\u0003\u0013\u0007YO\u000c\u000c\u0001\u0015$ 1>bf(&!\">sb,,493yf+\u0007I\u0004\u001e\u0004BFX\u0013\u0006\u001d5\rY@\u0013(\u0011\u0005\u000e\\V\u000c\u000c#\u0017\u0015X\u000c\n\u0012\u0002\u0004WL\n\u0010#\u0017\u0015X\u0013\u0008\u001d\u000fAY|\u001e\u0006\u001f\u0012\u0004B|\u0011\rSKA\u0017#\u001a\u0016\u001a\u0004SWX\u001b,\u0019\u0003ZF\u001b\u001d,\u001f\u0005\u001c\u0003\n6\u001c\u0014\u000bU@\u000c6\u0007\u000f\u0011U\u000fX\u001e\u0004\n\u001f\u000fCJ\u001f\u0001\u0007)\u0002QW\u001d\u000e\u001c\u0004\u0008UP'\r\u0001\u001f\r\\G\u0017\u001e\u001d\u000c\n\u0012\u0002\u0004WL\n\u0010#\u0017\u0015X";

        int stringLength = string0.length();
        char change = '\u000b';
        int changePos = -1;

        decode:
        while (true)
        {
            int seed = 41;
            changePos++;

            String object = string0.substring(changePos, changePos + change);

            int iteration = -1;
            while (true)
            {
                String decoded = decodeString2(seed, toXorChars2(object));

                switch (iteration)
                {
                case 0:
                    strings[(word++)] = decoded;
                    changePos += change;

                    if (changePos < stringLength)
                    {
                        change = string0.charAt(changePos);
                        break;
                    }

                    break decode;
                default:
                    strings[(word++)] = decoded;
                    changePos += change;

                    if (changePos < stringLength)
                    {
                        change = string0.charAt(changePos);
                        continue decode;
                    }

                    string0 = "FHkQ\u0017\u0011UYEk@\u0013\u0015_L^FZ\u0008BBrL\u001e\u0005_Y\nM^XG\u0017\u0013jJE\\\u0015fbs| $jdc`|1 nnv{q;$i\u0006\u000b\u0019UO\u001eH\u0018Jn]P-\u0009SOUQMR\\\u001aMPXP\u0017A[EU\u0014\u0008hPVJ\u001c\u0004NX\u000bH^YS\u001d\u000f_EE}G\nICQB\u0016\u0002H^\\V\u0013J_M\u0003\u001b>\\D]PF\u0000>SO\u0011\u0009\u0003U";
                    stringLength = string0.length();

                    change = '\u0012';
                    changePos = -1;
                    break;
                }

                seed = 107;
                changePos++;

                object = string0.substring(changePos, changePos + change);
                iteration = 0;
            }
        }

        encodedStrings = strings;
    }

    private static String decodeString2(int key, char[] chars)
    {
        int i = 0;

        for (int len = chars.length; len > i; )
        {
            int mod = i % 7;

            char c;

            switch (mod)
            {
            case 0:
                c = '@';
                break;
            case 1:
                c = 'Z';
                break;
            case 2:
                c = '_';
                break;
            case 3:
                c = 'H';
                break;
            case 4:
                c = '\031';
                break;
            case 5:
                c = '\n';
                break;
            default:
                c = 'Q';
            }

            chars[i] = (char)(chars[i] ^ key ^ c);
            i++;
        }

        String decodedObject = new String(chars);

        return decodedObject.intern();
    }

    private static char[] toXorChars2(String encodedString)
    {
        char[] chars = encodedString.toCharArray();
        if (chars.length < 2)
            chars[0] = (char)(chars[0] ^ 0x51);
        return chars;
    }
}
