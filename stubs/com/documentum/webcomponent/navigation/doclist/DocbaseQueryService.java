// Stand-in for the WDK class com.documentum.webcomponent.navigation.doclist.DocbaseQueryService: the DQL of the
// object lists. Every list selects r_object_id and r_object_type, then the visible attributes.
package com.documentum.webcomponent.navigation.doclist;

public class DocbaseQueryService
{
    /** The visible attributes as a select list ("a, b, c"). */
    public static String buildAttributeList(String[] attributes)
    {
        return String.join(", ", attributes);
    }

    /** The cabinets of the docbase. */
    public static String buildCabinetListQuery(String[] attributes)
    {
        return "select r_object_id, r_object_type, " + buildAttributeList(attributes) + " from dm_cabinet order by object_name";
    }

    /**
     * The objects of a type linked in a folder: with folders and/or other objects, of all versions or the current ones.
     */
    public static String buildObjectListQuery(String folderId, String[] attributes, boolean folders, boolean objects,
            String type, boolean allVersions)
    {
        StringBuilder q = new StringBuilder("select r_object_id, r_object_type, ").append(buildAttributeList(attributes))
                .append(" from ").append(type).append(allVersions ? " (all)" : "")
                .append(" where any i_folder_id = '").append(folderId).append('\'');
        if (!folders)
            q.append(" and not r_object_type in ('dm_folder', 'dm_cabinet')");
        if (!objects)
            q.append(" and r_object_type in ('dm_folder', 'dm_cabinet')");
        return q.append(" order by object_name").toString();
    }
}
