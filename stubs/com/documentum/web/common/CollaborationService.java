// Stand-in for the WDK class com.documentum.web.common.CollaborationService: the stand-in has no extended folders.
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
        return false;
    }
}
