/*
 * Holds one set-variable step made of a name, a value, a separator, a location code and a case
 * flag. verify logs a warning for each missing name or value. execute stops at the first missing
 * one; otherwise it pushes the location and case flag onto the ModifyFile, resolves the name,
 * value and separator, and lets ModifyFile.setVariable perform the edit. The ModifyFile's search
 * results are cleared after every attempted set.
 */
package com.installshield.wizardx.ascii;

import com.installshield.qjml.PropertyAccessible;

public class SetVariable extends AbstractUpdate implements Update, Cloneable, PropertyAccessible {

    private String variableName = new String();
    private String variableValue = new String();
    /**
     * Read by getShortDescription as 0 Append, 1 Prepend and 2 Replace, with any other value
     * treated as Delete.
     */
    private int location = 0;
    private String separator = new String();
    private boolean respectCase = false;
    
    public final static String TYPE_DESCRIPTION = "Set Variable";

    public String getVariableName() {
        return( variableName );
    }
    
    public void setVariableName( String value ) {
        this.variableName = value;
    }

    public String getVariableValue() {
        return( variableValue );
    }
    
    public void setVariableValue( String value ) {
        this.variableValue = value;
    }

    public String getSeparator() {
        return( separator );
    }
    
    public void setSeparator( String value ) {
        this.separator = value;
    }

    public int getLocation() {
        return( location );
    }
    
    public void setLocation( int value ) {
        this.location = value;
    }

    public void setRespectCase( boolean value ) {
        this.respectCase = value;
    }
       
    public boolean getRespectCase() {
        return( respectCase );
    }
    
    public String getTypeDescription() {
        return( TYPE_DESCRIPTION );
    }
    
    public String getShortDescription() {
        String locationText = new String();
        String actionText = "\" to variable: ";
        
        // For example, value "/opt/bin", name "PATH" and location 1 give: Prepend "/opt/bin" to
        // variable: PATH.
        if ( getLocation() == 0 ) {
            locationText = "Append \"";
        }
        else if ( getLocation() == 1 ) {
            locationText = "Prepend \"";
        }
        else if ( getLocation() == 2 ) {
            locationText = "Replace \"";
        }
        else {
            locationText = "Delete \"";
            actionText = "\" from variable: ";
        }
        return( locationText + getVariableValue() + actionText + getVariableName() );
    }

    public void verify( AsciiFileUpdateSupport support ) { 
        if (getVariableName() == null || getVariableName().length() == 0) {
            support.logEvent(this,"wrn","Set Variable requires Variable Name.");
        }
        if (getVariableValue() == null || getVariableValue().length() == 0) {
            support.logEvent(this, "wrn", "Set Variable requires Variable Value.");
        }
    }

    public boolean execute( ModifyFile modify ) {
        boolean modified = false;
                
        // The name is checked before the value, so when both are missing only the name message is
        // logged.
        if (getVariableName() == null || getVariableName().length() == 0) {
            modify.getLogAdd().addElement("Set Variable requires Variable Name.");
        }
        else if (getVariableValue() == null || getVariableValue().length() == 0) {
            modify.getLogAdd().addElement("Set Variable requires Variable Value.");
        }
        else {
            // Location and case sensitivity are set on the ModifyFile first, since setVariable
            // does not take them as arguments.
            modify.setLocation( getLocation() );
            modify.setCaseSensitive( getRespectCase() );
            // The separator is not validated, so an empty separator is resolved and passed as is.
            modified = modify.setVariable(modify.resolveString(getVariableName()), 
                modify.resolveString(getVariableValue()), modify.resolveString(getSeparator()));
            modify.setASCIISearchResults(null);
        }
        return( modified );
    }

    public Object clone() {
        SetVariable ret = (SetVariable) super.clone();
        ret.variableName = variableName;
        ret.variableValue = variableValue;
        ret.location = location;
        return (ret);
    }

}
