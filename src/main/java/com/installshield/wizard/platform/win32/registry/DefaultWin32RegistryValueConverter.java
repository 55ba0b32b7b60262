package com.installshield.wizard.platform.win32.registry;

public class DefaultWin32RegistryValueConverter implements Win32RegistryValueConverter
{
    /**
     * Converts a registry value that is an array of bytes into a String.
     * 
     * @param registryValue The byte array registry value.
     * @return The String version of the value.
     */
    public String convertToString( byte[] registryValue )
    {
        StringBuffer buf = new StringBuffer( registryValue.length * 4 );
        
        // comma separated hex values
        for( int ii = 0; ii < registryValue.length; ii++ )
        {
            buf.append( Integer.toHexString( registryValue[ii] & 0xff ) );
            
            if ( ii < registryValue.length - 1 )
                buf.append( ", " );
        }
        
        return buf.toString();
    }

    /**
     * Converts a String into a String (basically a pass-through).
     * 
     * @param registryValue The String.
     * @return The same String.
     */
    public String convertToString( String registryValue )
    {
        return registryValue;
    }

    /**
     * Converts a registry value that is an integer into a String.
     * 
     * @param registryValue The integer registry value.
     * @return The String version of the value.
     */
    public String convertToString( int registryValue )
    {
        return Integer.toString( registryValue );
    }
    
    /**
     * Converts a registry value that is an array of Strings into a String.
     * 
     * @param registryValue The array of string registry value.
     * @return The String version of the value.
     */
    public String convertToString( String[] registryValue )
    {
        StringBuffer buf = new StringBuffer( 256 );
        String lineSeparator = System.getProperty( "line.separator" );
            
        for( int ii = 0; ii < registryValue.length; ii++ )
        {
            buf.append( registryValue[ii] );
            
            if ( ii < registryValue.length -1 )
                buf.append( lineSeparator );
        }    
        
        return buf.toString();    
    }    
}
