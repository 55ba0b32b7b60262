// Stand-in for the WDK class com.documentum.webcomponent.navigation.doclist.DocList: the folder list. It starts at the
// "folderPath" argument, moves into a clicked folder or along the breadcrumb ("Cabinets" + the folder path), runs
// the "view" action on other objects, and pastes copies or links into the current folder.
package com.documentum.webcomponent.navigation.doclist;

import com.documentum.fc.client.IDfSysObject;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.DfId;
import com.documentum.web.common.ArgumentList;
import com.documentum.web.common.WrapperRuntimeException;
import com.documentum.web.form.Control;
import com.documentum.web.form.control.Breadcrumb;
import com.documentum.web.formext.action.ActionService;
import com.documentum.web.formext.component.Component;
import com.documentum.web.formext.config.IConfigElement;
import com.documentum.web.formext.docbase.FolderUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DocList extends Component
{
    /** The prefix of the repository path in the breadcrumb. */
    static final String CABINETS = "Cabinets";

    protected String m_strFolderId;
    protected String m_strOldFolderPath;
    protected boolean m_bShowFilters = true;
    protected boolean m_bShowAllVersions;

    private String m_strFolderPath;
    private String m_strDestinationId;

    @Override
    public void onInit(ArgumentList args)
    {
        String path = args.get("folderPath");
        moveTo(path == null || path.isEmpty() ? "/" : path);
    }

    /** A folder ("isFolder" = 1) is opened; any other object is viewed. */
    public void onClickObject(Control control, ArgumentList args)
    {
        String isFolder = args.get("isFolder");
        if (isFolder == null || !isFolder.startsWith("1"))
        {
            ActionService.execute("view", args, getContext(), this, null);
            return;
        }
        try
        {
            IDfSysObject folder = (IDfSysObject) getDfSession().getObject(new DfId(args.get("objectId")));
            String base = isRootFolderPath(getFolderPath()) ? "" : getFolderPath();
            moveTo(base + "/" + folder.getObjectName());
        }
        catch (DfException e)
        {
            throw new WrapperRuntimeException(e);
        }
    }

    /** Moves to the breadcrumb's path. */
    public void onClickFolderPath(Breadcrumb breadcrumb, ArgumentList args)
    {
        String value = breadcrumb.getValue();
        String path = value.startsWith(CABINETS) ? value.substring(CABINETS.length()) : value;
        moveTo(path.isEmpty() ? "/" : path);
    }

    public void onRefreshData()
    {
        moveTo(getFolderPath());
    }

    private void moveTo(String path)
    {
        updateControlsFromPath(path);
        updateContextFromPath(getFolderPath() == null ? path : getFolderPath());
    }

    /**
     * Only records the path here. The WDK DocList also resolves the folder and refreshes its grid
     * and breadcrumb for it. DocList never assigns m_strFolderId, so it keeps whatever a subclass
     * sets.
     */
    protected void updateControlsFromPath(String path)
    {
        m_strFolderPath = path;
    }

    protected void updateContextFromPath(String path)
    {
        getContext().set("folderPath", path);
        getContext().set("objectId", m_strFolderId);
    }

    /** Pastes a copy of the object into the current folder. */
    public void onPasteAsCopy(String objectId)
    {
        try
        {
            IDfSysObject copy = (IDfSysObject) getDfSession().getObject(new DfId(objectId));
            for (int i = copy.getFolderIdCount() - 1; i >= 0; i--)
                copy.unlink(copy.getFolderId(i).getId());
            copy.link(m_strFolderId);
            copy.saveAsNew(true);
            onRefreshData();
        }
        catch (DfException e)
        {
            throw new WrapperRuntimeException(e);
        }
    }

    /** Links the object into the current folder. */
    public void onPasteAsLink(String objectId)
    {
        try
        {
            IDfSysObject object = (IDfSysObject) getDfSession().getObject(new DfId(objectId));
            object.link(m_strFolderId);
            object.save();
            onRefreshData();
        }
        catch (DfException e)
        {
            throw new WrapperRuntimeException(e);
        }
    }

    protected void onTypeChanged(String type)
    {
    }

    public String getFolderPath()
    {
        return m_strFolderPath;
    }

    public void setFolderPath(String path)
    {
        m_strFolderPath = path;
    }

    /** The docbase root (the cabinet list). */
    public boolean isRootFolderPath(String path)
    {
        return path == null || path.isEmpty() || "/".equals(path) || FolderUtil.getPathDepth(path) == 0;
    }

    /** The attributes the grid shows: the <columns> of the component's definition, or the object name. */
    protected String[] buildVisibleAttributeList()
    {
        List<String> columns = new ArrayList<String>();
        IConfigElement config = lookupElement("columns");
        for (Iterator<IConfigElement> it = config == null ? null : config.getChildElements("column"); it != null && it.hasNext();)
            columns.add(it.next().getValue());
        if (columns.isEmpty())
            columns.add("object_name");
        return columns.toArray(new String[0]);
    }

    /** The custom attributes of a type shown in the grid; the stand-in grid shows the visible attributes only. */
    protected void setCustomAttributesToDataGrid(boolean root, String type)
    {
    }

    /** The folder that pasted and new objects go to. */
    protected void setDestinationId(String id)
    {
        m_strDestinationId = id;
    }

    /** The last part of a path. */
    protected String getFolderName(String path)
    {
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
