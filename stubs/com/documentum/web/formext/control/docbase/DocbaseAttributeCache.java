// Stand-in for the WDK class com.documentum.web.formext.control.docbase.DocbaseAttributeCache: the value-assistance
// dependencies of the attributes shown; the stand-in keeps the last properties per attribute.
package com.documentum.web.formext.control.docbase;

import com.documentum.fc.common.IDfProperties;

import java.util.HashMap;
import java.util.Map;

public class DocbaseAttributeCache
{
    private static final Map<String, IDfProperties> s_dependencies = new HashMap<String, IDfProperties>();

    public static void updateAttributeAndDependentList(String attribute, String elementName, IDfProperties properties)
    {
        s_dependencies.put(attribute + "/" + elementName, properties);
    }
}
