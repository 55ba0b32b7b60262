package com.galderix.myinsight;

import com.galderix.myinsight.common.method.AppSettings;
import com.documentum.fc.client.IDfFolder;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.common.DfException;
import com.documentum.web.common.ArgumentList;
import com.documentum.web.common.WrapperRuntimeException;
import com.documentum.web.form.Control;
import com.documentum.web.form.control.BookmarkLink;
import com.documentum.web.form.control.Breadcrumb;
import com.documentum.web.form.control.DropDownList;
import com.documentum.web.form.control.Label;
import com.documentum.web.form.control.databound.Datagrid;
import com.documentum.web.formext.docbase.FolderUtil;
import com.documentum.web.formext.docbase.LightWeightSysObjectUtil;
import com.documentum.web.formext.docbase.ObjectCacheUtil;
import com.documentum.web.formext.drl.DRLComponent;
import com.documentum.webcomponent.navigation.doclist.DocList;
import com.documentum.webcomponent.navigation.doclist.DocbaseQueryService;
import com.documentum.webtop.app.AppSessionContext;

import java.util.StringTokenizer;

/**
 * Alternative behavior for DocList that is used to display report categories
 * below a fixed root folder.
 */
public final class ReportPresentation extends DocList {

  private static final long serialVersionUID = 20151023L;

  /** holds absolute path which corresponds to the top level category node. */
  private String rootPath = null;
  /** depth of the root path for the report categories. */
  private int pathDepth = 0;
  
  private static final String[] strings;

  static {
    String[] decoded = new String[24];
    int index = 0;
    String encoded = "HM/(0j\u0008fA\u001f+5|\u0017Bs\r01\u0010HA\u0006!:}\u0017^S\u0009\"0e\u0017BQ\u0009CN3\"6e\u0007BQ";
    int length = "HM/(0j\u0008fA\u001f+5|\u0017Bs\r01\u0010HA\u0006!:}\u0017^S\u0009\"0e\u0017BQ\u0009CN3\"6e\u0007BQ".length();
    char partLength = '\u0013';
    int pos = -1;
    parts: while (true) {
      int key = 28;
      pos++;
      String part = encoded.substring(pos, pos + partLength);
      int stage = -1;
      while (true) {
        String value = xorToString(key, toXorChars(part));
        switch (stage) {
          case 0:
            decoded[index++] = value;
            if ((pos += partLength) < length) {
              partLength = encoded.charAt(pos);
              break;
            }
            break parts;
          default:
            decoded[index++] = value;
            if ((pos += partLength) < length) {
              partLength = encoded.charAt(pos);
              continue parts;
            }
            // continue with the second encoded block
            encoded = "#1`\n!,`@\\\u001bS&7d\u000b#,oHP\u001aw 1e@\u0011\n\u0010K{i;F\u0014\u0006Bpx=J\u0008\r_\u0013(-OHP\nh\u0006!\u007fKU\u001cw\"\u0013mPQ\n%1iE]\nq2.n\u000b$,aTV\u0007f)7E@\u000c#.SW@\u001al%)iGM\u0011\n\u0010K{i;F\u0014\u0006Bpx=J\u0008\r_\u0017*:eJJ\u0000d/7STK\u000cp\"-xEM\u0000l)0\u00053*xH\\\u000c#.SW@\u001al%)iGM\u000c$\"xA^\u0006q>\u0013mPQ\u000b$,aTV\u0007f)7E@\n!,`@\\\u001bS&7d\u000eh\u0013~AJ\u000cm3\"xMV\u0007p\u000c$\"xA^\u0006q>\u0013mPQ\u00043:|A\u0008\u0004\"nMW\u000cw4\u000c$\"xA^\u0006q>\u0013mPQ\u0008.0JKU\rf5";
            length = "#1`\n!,`@\\\u001bS&7d\u000b#,oHP\u001aw 1e@\u0011\n\u0010K{i;F\u0014\u0006Bpx=J\u0008\r_\u0013(-OHP\nh\u0006!\u007fKU\u001cw\"\u0013mPQ\n%1iE]\nq2.n\u000b$,aTV\u0007f)7E@\u000c#.SW@\u001al%)iGM\u0011\n\u0010K{i;F\u0014\u0006Bpx=J\u0008\r_\u0017*:eJJ\u0000d/7STK\u000cp\"-xEM\u0000l)0\u00053*xH\\\u000c#.SW@\u001al%)iGM\u000c$\"xA^\u0006q>\u0013mPQ\u000b$,aTV\u0007f)7E@\n!,`@\\\u001bS&7d\u000eh\u0013~AJ\u000cm3\"xMV\u0007p\u000c$\"xA^\u0006q>\u0013mPQ\u00043:|A\u0008\u0004\"nMW\u000cw4\u000c$\"xA^\u0006q>\u0013mPQ\u0008.0JKU\rf5".length();
            partLength = '\u0003';
            pos = -1;
            break;
        }
        key = 124;
        pos++;
        part = encoded.substring(pos, pos + partLength);
        stage = 0;
      }
    }
    strings = decoded;
  }

  @Override
	public void onInit(ArgumentList argList) {
		String basePath = AppSettings.getBasePath();
		rootPath = "/" + basePath + strings[18];
		
		pathDepth = FolderUtil.getPathDepth(rootPath);

		String objID = argList.get(strings[19]);
		String currentFolderId = FolderUtil.getFolderIdsFromPath(rootPath);
		if (objID != null && !objID.isEmpty()) {
			// append the object ID to the root folder's ID path
			if (currentFolderId != null) {
				StringBuilder builder = new StringBuilder(currentFolderId.length() + objID.length() + 1);
				builder.append(currentFolderId).append('.').append(objID);
				currentFolderId = builder.toString();
				String newPath = FolderUtil.getFullFolderPathFromIds(currentFolderId);
				argList.replace(strings[4], newPath);
			}
		} else if (currentFolderId != null) {
			String newPath = FolderUtil.getFullFolderPathFromIds(currentFolderId);
			argList.replace(strings[17], newPath);
		}

		super.onInit(argList);

		getContext().set(strings[20], strings[2]);
	}

	@Override
	public void onClickObject(Control ctrl, ArgumentList args) {

		boolean toProperties = false;

		// A value starting with '1' also sends the folder IDs to the client
		String clickVal = args.get(strings[23]);
		if (clickVal != null && clickVal.charAt(0) == '1') {
			toProperties = true;
		}
		if (toProperties) {
			super.onClickObject(ctrl, args);

			ArgumentList extendedArgs = new ArgumentList();

			String path = FolderUtil.getFolderIdsFromPath(getFolderPath());
			StringTokenizer tokens = new StringTokenizer(path, ".");

			// skip the ids of the root path
			int count = 0;
			while (count < pathDepth && tokens.hasMoreTokens()) {
				tokens.nextToken();
				count++;
			}
			// join the remaining folder ids
			StringBuilder builder = new StringBuilder(72);
			while (tokens.hasMoreTokens()) {
				if (builder.length() != 0)
					builder.append('.');
				builder.append(tokens.nextToken());
			}

			extendedArgs.add(strings[15],
					builder.toString()); // folder ID
			extendedArgs.add(strings[16], this.getComponentId());

			setClientEvent(strings[0], extendedArgs);
		} else {
			super.onClickObject(ctrl, args);
		}
	}

	/**
	 * Handles navigation to folder by the newly typed path or by clicking on the
	 * breadcrumb. Qualifies the path relative to the root path, calls the base
	 * class' method and sends the folder IDs to the client.
	 */
	@Override
	public void onClickFolderPath(Breadcrumb ctrl, ArgumentList args) {
		String strRequestedPath = ctrl.getValue();
		StringBuilder strPath = new StringBuilder(strings[21]).append(this.rootPath);
		if (!strRequestedPath.equalsIgnoreCase(getString(strings[11])))
			{
			// strip the breadcrumb prefix and append the rest to the root path
			String strInsertPath = strRequestedPath.substring(getString(strings[6]).length() + 1);
			if (strInsertPath.charAt(0) != '/')
				strPath.append('/');
			strPath.append(strInsertPath);
			}
		ctrl.setValue(strPath.toString());
		super.onClickFolderPath(ctrl, args);

		ArgumentList extendedArgs = new ArgumentList();
		String path = FolderUtil.getFolderIdsFromPath(getFolderPath());
		StringTokenizer tokens = new StringTokenizer(path, ".");

		// skip the ids of the root path
		int count = 0;
		while (count < pathDepth && tokens.hasMoreTokens()) {
			tokens.nextToken();
			count++;
		}
		// join the remaining folder ids
		StringBuilder builder = new StringBuilder(72);
		while (tokens.hasMoreTokens()) {
			if (builder.length() != 0)
				builder.append('.');
			builder.append(tokens.nextToken());
		}

		extendedArgs.add(strings[22], builder.toString()); // folder ID
		extendedArgs.add(strings[9], this.getComponentId());

		setClientEvent(strings[7], extendedArgs);
	}

	@Override
	public void onRefreshData() {
		super.onRefreshData();

		ArgumentList extendedArgs = new ArgumentList();

		String path = FolderUtil.getFolderIdsFromPath(getFolderPath());
		StringTokenizer tokens = new StringTokenizer(path, ".");

		// skip the ids of the root path
		int count = 0;
		while (count < pathDepth && tokens.hasMoreTokens()) {
			tokens.nextToken();
			count++;
		}
		// join the remaining folder ids
		StringBuilder builder = new StringBuilder(72);
		while (tokens.hasMoreTokens()) {
			if (builder.length() != 0)
				builder.append('.');
			builder.append(tokens.nextToken());
		}

		extendedArgs.add(strings[15],
				builder.toString()); // folder ID
		extendedArgs.add(strings[16], this.getComponentId());

		setClientEvent(strings[0], extendedArgs);
	}

	protected void updateControlsFromPath(String strNewFolderPath) {
		String strSearchWhere = null;
		AppSessionContext.get().getAppLocation().setAppLocation(getCurrentDocbase(), strings[12], "");
		super.updateControlsFromPath(strNewFolderPath);

		boolean isRoot = isRootFolderPath(strNewFolderPath);
		boolean bShowFilters = false;
		if (isRoot)
		{
			m_strFolderId = null;
			setFolderPath(strNewFolderPath);
			m_strOldFolderPath = strNewFolderPath;
			strSearchWhere = DocbaseQueryService.buildCabinetListQuery(buildVisibleAttributeList());
		}
		else
		{
			m_strFolderId = FolderUtil.getFolderId(strNewFolderPath);
			if (m_strFolderId == null)
			{
				strNewFolderPath = FolderUtil.getClosestPath(strNewFolderPath);
				if (isRootFolderPath(strNewFolderPath))
				{
					strNewFolderPath = null;
					strSearchWhere = DocbaseQueryService.buildCabinetListQuery(buildVisibleAttributeList());
				}
				else
				{
					m_strFolderId = FolderUtil.getFolderId(strNewFolderPath);
				}
				super.updateControlsFromPath(strNewFolderPath);
			}
			setFolderPath(strNewFolderPath);
			m_strOldFolderPath = strNewFolderPath;
			if (strSearchWhere == null)
			{
				strSearchWhere = buildObjectQuery();
			}
			bShowFilters = m_bShowFilters;
		}
		DropDownList typeList = (DropDownList) getControl(strings[1], DropDownList.class);
		typeList.setVisible(bShowFilters);
		updateBreadcrumbPath(strNewFolderPath);
		Datagrid doclist = (Datagrid) getControl(strings[5], Datagrid.class);
		strSearchWhere = LightWeightSysObjectUtil.addHideSharedParentHintToQuery(strSearchWhere);
		doclist.getDataProvider().setQuery(strSearchWhere);
		setCustomAttributesToDataGrid(isRoot, strings[14]);
		setDestinationId(m_strFolderId);
		String strDoclistDRL = "";
		if (m_strFolderId != null && m_strFolderId.length() != 0)
		{
			try
			{
				strDoclistDRL = DRLComponent.constructDRL(m_strFolderId, null, null, this);
			}
			catch (DfException dfe)
			{
				throw new WrapperRuntimeException(dfe);
			}
		}
		BookmarkLink bookmarkLink = (BookmarkLink) getControl(strings[3], BookmarkLink.class);
		bookmarkLink.setHREF(strDoclistDRL);
		try
		{
			if (m_strFolderId != null)
			{
				IDfSession dfsession = getDfSession();
				IDfFolder dfFolder = (IDfFolder) ObjectCacheUtil.getObject(dfsession, m_strFolderId);
				String strTitle = dfFolder.getObjectName();
				bookmarkLink.setDesktopName(strTitle);
			}
		}
		catch (DfException df)
		{
			// leave the desktop name unset
		}
	}

	/**
	 * Builds the object list query for the current folder.
	 * 
	 * @return query string
	 */
	private String buildObjectQuery() {
		String strQuery = DocbaseQueryService.buildObjectListQuery(m_strFolderId, buildVisibleAttributeList(), true, true, strings[10], false);
		return strQuery;
	}

	/**
	 * This method updates the breadcrumbPath and folderName labels.
	 */
	protected void updateBreadcrumbPath(String strNewPath) {
		Breadcrumb breadcrumbPath = (Breadcrumb) getControl(strings[8], Breadcrumb.class);
		Label folderName = (Label) getControl(strings[13], Label.class);
		String strCabinetPrefix = getString(strings[6]); // prefix for breadcrumb
		// Make sure we are within the category structure
		if (strNewPath == null || !strNewPath.startsWith(rootPath))
			strNewPath = rootPath;

		String strTitle = strCabinetPrefix + strNewPath.substring(rootPath.length());
		breadcrumbPath.setValue(strTitle);
		folderName.setLabel(getFolderName(strTitle));
	}

	@Override
	protected void onTypeChanged(String arg0) {
		// Intentionally does nothing.
	}
	
	private static char[] toXorChars(String x) {
		char cs[] = x.toCharArray();
		if (cs.length < 2) {
			cs[0] = (char) (cs[0] ^ 0x7f);
		}
		return cs;
	}
	
	private static String xorToString(int key, char cs[]) {
		for (int pos = 0, length = cs.length; length > pos; pos++)
			cs[pos] = (char) (cs[pos] ^ (key ^ (pos % 7 == 0 ? 59 : pos % 7 == 1 ? 63
					: pos % 7 == 2 ? 112 : pos % 7 == 3 ? 88 : pos % 7 == 4 ? 69
							: pos % 7 == 5 ? 21 : 127)));
		return (new String(cs)).intern();
	}

}
