// Stand-in for the WDK class com.documentum.web.env.EnvironmentService: the stand-in has no theme contract.
package com.documentum.web.env;

public class EnvironmentService
{
    public static Environment getEnvironment()
    {
        return new Environment();
    }

    public static class Environment
    {
        public ThemeContract getThemeContract()
        {
            return null;
        }
    }

    public interface ThemeContract
    {
        String mapCssClass(String cssClass);
    }
}
