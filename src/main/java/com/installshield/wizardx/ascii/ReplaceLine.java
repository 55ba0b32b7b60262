/*
 * Holds one replace step for an ASCII file update: either replace the text oldLine inside the
 * current match with newLines, or replace the matched line itself. verify only logs warnings to
 * the support object, while execute checks the same inputs, resolves each string through
 * ModifyFile.resolveString and edits the file only when the ModifyFile holds non-empty search
 * results. After an edit those results are cleared, so each replacement needs a fresh search
 * before it.
 */
package com.installshield.wizardx.ascii;

import com.installshield.qjml.PropertyAccessible;

public class ReplaceLine extends AbstractUpdate implements Update, Cloneable, PropertyAccessible {

	/**
	 * Any value other than TEXT is handled as line replacement by both getShortDescription and
	 * execute.
	 */
	private int replaceOption = TEXT;
	private String oldLine = new String();
	private String[] newLines = new String[0];
    
    public final static String TYPE_DESCRIPTION = "Replace Line/Text";
    public final static int    LINE = 0;
    public final static int    TEXT = 1;
	
	public ReplaceLine() {
		super();	
	}
	
	public void setReplaceOption( int value ) {
		replaceOption = value;
	}

	public int getReplaceOption() { 
		return( replaceOption ); 
	}
	
	public void setOldLine( String value ) {
		oldLine = value;
	}

	public String getOldLine() { 
		return( oldLine ); 
	}
	
	public void setNewLines( String[] value ) {
		newLines = value;
	}

	public String[] getNewLines() { 
		return( newLines ); 
	}
   
    public String getTypeDescription() {
        return( TYPE_DESCRIPTION );
    }
    
	public String getShortDescription() {
        String optionText = new String();
        
        if ( getReplaceOption() == TEXT ) {
            optionText = "Replace Old Text: " + getOldLine() + " with New Text: ";
        }
        else {
            optionText = "Replace Old Line with New Line(s): ";
        }
        
        return( optionText.concat( formatNewLines() ) );
    }
    
    // Joins the new lines into a summary of about 30 characters
    private String formatNewLines() {
        int i, length;
        int len = 30;
        String[] value = getNewLines();
        String s;
        StringBuffer buf;
        
        if ( value == null || value.length <= 0 )
            return( "" );
        
        buf = new StringBuffer();
        // The 30-character budget shrinks by each entry's full length, with separators not
        // counted. For example, {"abc", a 40-character line} gives "abc, " plus the first 27
        // characters and "...", and the loop then stops because len is -13.
        for ( i=0;len > 0 && i < value.length;i++ ){
            if ( i > 0 )
                buf.append(", ");
            s = value[i];
            if ( s.length() > len ) {
                buf.append( s.substring(0,len) +"..." );
            }
            else {
                buf.append( s );
            }
            len -= s.length();
        }
        return( buf.toString() );
    }
	
	public void verify( AsciiFileUpdateSupport support ) { 

		// A single empty string counts the same as having no new lines at all.
		if ( getNewLines() == null || getNewLines().length == 0 
		|| ( getNewLines().length == 1 && getNewLines()[0].length() == 0 ) ) {
			support.logEvent( this, "wrn", "Replace Line/Text requires New Line(s)." );		
		}
		if ( getReplaceOption() == TEXT ) {
            if (getOldLine() == null || getOldLine().length() == 0) {
                support.logEvent(this, "wrn","Replace Line/Text requires Old Line if replacing Text.");
            }
		}
	}
	
	public boolean execute( ModifyFile modify ) {
        boolean modified = false;
		String[] reslolvedNewLines; 

		if ( getNewLines() == null || getNewLines().length == 0 
		|| ( getNewLines().length == 1 && getNewLines()[0].length() == 0 ) ) {
			modify.getLogAdd().addElement( "Replace Line/Text requires New Line(s)." );		
		}
		else {
	        if (getReplaceOption() == TEXT && (getOldLine() == null || getOldLine().length() == 0)) {
	            modify.getLogAdd().addElement("Replace Line/Text requires Old Lines if replacing Text.");
	        }
	        else if (modify.getASCIISearchResults() != null 
	            && modify.getASCIISearchResults().length > 0) {

	            reslolvedNewLines = new String[getNewLines().length];
	            for (int i = 0; i < getNewLines().length; i++) {							
	                reslolvedNewLines[i] = modify.resolveString(getNewLines()[i]);
	            }
	            // TEXT mode returns whatever replaceText reports, while LINE mode reports a change
	            // without checking the outcome of replaceLine.
	            if (getReplaceOption() == TEXT) {
	                modified = modify.replaceText(modify.resolveString(getOldLine()), reslolvedNewLines);
	            }
	            else {
	                modify.replaceLine( reslolvedNewLines );
	                modified = true;
	            }
	            // Clearing the results keeps a later replace step from reusing this match.
	            modify.setASCIISearchResults(null);		
	        }
		}
        return( modified );
	}
	
	public Object clone() {
		ReplaceLine ret = (ReplaceLine)super.clone();
		ret.replaceOption = replaceOption;
		ret.oldLine = oldLine;
		// The clone shares the same newLines array object with the original.
		ret.newLines = newLines;
		return( ret );
	}
}
