/*
 * Reads, writes and deletes Windows NT environment variables by forwarding each call to
 * WindowsEnvironment, scoped by the systemLevel flag chosen at construction. Each ServiceException
 * is swallowed: lookups then report false or null, and writes fail silently. Initialization and
 * persistence do nothing, and the echo and comment strings are empty.
 */
package com.installshield.wizard.platform.win32.environment;

import com.installshield.wizard.platform.common.environment.GenericEnvironmentVariableManager;
import com.installshield.wizard.service.ServiceException;

public class WinNTEnvironmentVariableManager extends GenericEnvironmentVariableManager
{
    /**
     * Fixed by the constructor and passed on every call, so one instance only ever works on one
     * scope.
     */
    private boolean systemLevel = false;

    public WinNTEnvironmentVariableManager( boolean systemLevel )
    {
        this.systemLevel = systemLevel;
    }

    protected void initializeImpl()
    {
    }

    public void makeUpdatePersistent()
    {
    }

    public String getEchoCommandString( String variableName )
    {
        return "";
    }

    public String getCommentString()
    {
        return "";
    }

    public boolean variableExists( String variableName )
    {
        try
        {
            // A lookup that throws counts as the variable being absent.
            return WindowsEnvironment.winNTGetRawEnvironmentVariable( variableName, systemLevel ) != null;
        }
        catch( ServiceException e )
        {
            return false;
        }
    }

    public void setVariable( String variableName, String variableValue )
    {
        try
        {
            WindowsEnvironment.winNTSetEnvironmentVariable( variableName, variableValue, systemLevel );
        }
        catch( ServiceException e )
        {
        }
    }

    public void deleteVariable( String variableName )
    {
        try
        {
            // Deletion reuses the set call with a null value.
            WindowsEnvironment.winNTSetEnvironmentVariable( variableName, null, systemLevel );
        }
        catch( ServiceException e )
        {
        }
    }

    public String getVariable( String variableName )
    {
        try
        {
            // Null here means either a missing variable or a failed lookup, which callers cannot
            // tell apart.
            return WindowsEnvironment.winNTGetRawEnvironmentVariable( variableName, systemLevel );
        }
        catch( ServiceException e )
        {
            return null;
        }
    }
}
