// Stand-in for the WDK class com.documentum.webcomponent.library.locator.SysObjectLocatorQuery: builds a locator's
// DQL from a select list, a from clause and a where clause; subclasses write the container and non-container parts,
// which the query joins with a union (the container part returns the condition that keeps containers out of the other).
package com.documentum.webcomponent.library.locator;

import com.documentum.web.form.query.ParsedExpression;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SysObjectLocatorQuery extends LocatorQuery
{
    private boolean m_privateCabinetVisible;
    private String m_viewType = "dm_sysobject";
    private String m_fromClause;
    private ParsedExpression m_baseView;
    private final List<String[]> m_selectValues = new ArrayList<String[]>();

    public void setPrivateCabinetVisible(boolean visible)
    {
        m_privateCabinetVisible = visible;
    }

    /** The type whose objects the locator lists. */
    public void setViewDocbaseType(String type)
    {
        m_viewType = type;
    }

    @Override
    public String getQuery()
    {
        StringBuffer query = new StringBuffer();
        String containers = getContainerStatement(query);
        StringBuffer others = new StringBuffer();
        getNonContainerStatement(others, containers);
        if (query.length() > 0 && others.length() > 0)
            query.append(" union ");
        return query.append(others).toString().trim();
    }

    protected String getViewDocbaseType()
    {
        return m_viewType;
    }

    protected boolean isTypeExcluded(String type)
    {
        return false;
    }

    protected boolean isContainerType(String type)
    {
        return getContainerTypes().contains(type);
    }

    protected List<String> getContainerTypes()
    {
        return new ArrayList<String>(Arrays.asList("dm_cabinet", "dm_folder"));
    }

    /** Adds "value as alias" to the select list. */
    protected void addSelectValue(String value, String alias)
    {
        m_selectValues.add(new String[] {value, alias});
    }

    protected String getBaseView(String type)
    {
        return null;
    }

    protected void setBaseViewExpression(ParsedExpression expression)
    {
        m_baseView = expression;
    }

    /** What the select needs to read the user's permit; the in-memory repository lists every object it can read. */
    protected String getSelectForPermitSnippet()
    {
        return "";
    }

    protected String getSelectType()
    {
        return "r_object_id, r_object_type, object_name";
    }

    /** The added select values (", value as alias" each), then forgets them for the next part. */
    protected String prepareSelectValuesSnippet()
    {
        StringBuilder sb = new StringBuilder();
        for (String[] v : m_selectValues)
            sb.append(", ").append(v[0]).append(" as ").append(v[1]);
        m_selectValues.clear();
        return sb.toString();
    }

    protected boolean areAllVersionsVisible()
    {
        return false;
    }

    protected boolean isFlatListEnabled()
    {
        return false;
    }

    protected void setFromClause(String from)
    {
        m_fromClause = from;
    }

    protected String getFromClause()
    {
        return m_fromClause;
    }

    protected String prepareWhereClauseSnippet()
    {
        return m_baseView == null ? "" : "where " + m_baseView;
    }

    protected void getNonContainerStatement(StringBuffer query, String viewType)
    {
    }

    protected String getContainerStatement(StringBuffer query)
    {
        return "";
    }
}
