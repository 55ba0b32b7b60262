// Stand-in for the WDK class com.documentum.web.common.CollaborationService: extended folders (folders with a rich-text
// description) are enabled.
package com.documentum.web.common;

public class CollaborationService
{
    private static final CollaborationService INSTANCE = new CollaborationService();

    public static CollaborationService getInstance()
    {
        return INSTANCE;
    }

    public boolean isExtendedFoldersEnabled()
    {
        return true;
    }
}
