package com.galderix.myinsight;

/**
 * Looks up the version and product name from the package manifest.
 */
public final class WDKVersion
{
    /**
     * Private constructor, this class is not meant to be instantiated.
     */
    private WDKVersion()
    {
    }

    public static String getVersion()
    {
        return WDKVersion.class.getPackage().getImplementationVersion();
    }
    
    public static String getProductName()
    {
      return WDKVersion.class.getPackage().getImplementationTitle();
    }
}
