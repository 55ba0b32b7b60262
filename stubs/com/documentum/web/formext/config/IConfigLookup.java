// Stand-in for the WDK interface com.documentum.web.formext.config.IConfigLookup.
package com.documentum.web.formext.config;

public interface IConfigLookup
{
    /** The element at a path such as {@code component[id=x].columns}, or null. */
    IConfigElement lookupElement(String path, Context context);

    /** The text of the element at the path, or null. */
    String lookupString(String path, Context context);
}
