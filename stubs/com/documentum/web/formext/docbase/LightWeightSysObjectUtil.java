// Stand-in for the WDK class com.documentum.web.formext.docbase.LightWeightSysObjectUtil. The stand-in repository
// has no lightweight objects with shared parents, so a query needs no hint.
package com.documentum.web.formext.docbase;

public class LightWeightSysObjectUtil
{
    public static String addHideSharedParentHintToQuery(String query)
    {
        return query;
    }
}
