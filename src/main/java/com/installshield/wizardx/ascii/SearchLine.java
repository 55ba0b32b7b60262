/*
 * Holds the criteria for a text search and, on execute, copies them all onto the ModifyFile before
 * calling its searchMultipleStrings, so the settings are in place before the search call. execute
 * always returns false, reporting no modification whatever the search finds; ReplaceLine in this
 * package acts only when the ModifyFile holds non-empty search results. verify and execute apply
 * the same token check: verify logs a warning, while execute adds a message to the ModifyFile's
 * add log and skips the search.
 */
package com.installshield.wizardx.ascii;

import com.installshield.qjml.PropertyAccessible;

import java.util.Vector;

public class SearchLine extends AbstractUpdate implements Update, Cloneable, PropertyAccessible {

	private String[] tokens = new String[0];
    private boolean respectCase = false;
    private int occurrenceFrequency = 0;
    private int returnPosition = 0;
    /**
     * Passed unchanged to ModifyFile.setTokensNotFound in execute.
     */
    private int tokensNotFound = 2;
    private boolean ignoreCommentLines = true;

    public final static String TYPE_DESCRIPTION = "Search Line/Text";

	public SearchLine() {
		super();	
	}
	
	public void setTokens(String[] tokens ) { 
		// Rejecting null keeps the array non-null for validTokens and getResolvedTokens, which
		// index it without a null check.
		if (tokens == null) {
			throw new IllegalArgumentException("tokens cannot be null" );
		}
		this.tokens = tokens;
	}

	public String[] getTokens() { 
		return tokens;
	}
    
	public void setRespectCase(boolean respectCase ) { 
		this.respectCase = respectCase;
	}

	public boolean getRespectCase() { 
		return respectCase;
	}
    
	public void setOccurrenceFrequency(int value) { 
		this.occurrenceFrequency = value;
	}

	public int getOccurrenceFrequency() { 
		return occurrenceFrequency;
	}

	public void setReturnPosition(int value) { 
		this.returnPosition = value;
	}

	public int getReturnPosition() { 
		return returnPosition;
	}
    
	public void setTokensNotFound(int value) { 
		this.tokensNotFound = value;
	}

	public int getTokensNotFound() { 
		return tokensNotFound;
	}
    
	public void setIgnoreCommentLines(boolean value) { 
		this.ignoreCommentLines = value;
	}

	public boolean getIgnoreCommentLines() { 
		return ignoreCommentLines;
	}
   
    public String getTypeDescription() {
        return( "Search Line/Text" );
    }
    
    // Joins the tokens into a summary of about 30 characters
    private String formatTokens() {
        int i, len;
        String[] value = getTokens();
        String s;
        StringBuffer buf;
        
        if ( value == null || value.length <= 0 )
            return( "" );
        
        buf = new StringBuffer();
        len = 30;
        // Uses the same 30-character budget as ReplaceLine's summary. Tokens {"port", "host"} fit
        // whole as "port, host", while a token longer than the remaining budget is cut, gets "..."
        // and ends the list because len goes negative.
        for ( i=0;len > 0 && i < value.length ;i++ ){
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

    public String getShortDescription() {
        return( "Search for: " + formatTokens() );
    }

    /**
     * Returns true as soon as one token is non-null and non-empty; an empty array yields false.
     */
    private boolean validTokens() {
    	for ( int i=0;i < getTokens().length;i++ ) {
    		if ( getTokens()[i] != null && getTokens()[i].length() > 0 )
    			return( true );
    	}
    	return( false );
    }    
    
    /**
     * Skips null and empty tokens, so {"", "a", null, "b"} yields a Vector of two resolved
     * strings.
     */
    private Vector getResolvedTokens( ModifyFile modify ) {
    	Vector resolvedTokens = new Vector();
    	
    	for ( int i=0;i < getTokens().length;i++ ) {
    		if ( getTokens()[i] != null && getTokens()[i].length() > 0 )
    			resolvedTokens.addElement( modify.resolveString( getTokens()[i] ) );
    	}
    	return( resolvedTokens );
    }
	
	public void verify(AsciiFileUpdateSupport support) { 

		if ( getTokens() == null || !validTokens() ) {
			support.logEvent(this,"wrn","Search Line/Text requires Tokens contain at least one valid token." );
		}
	}
	
	public boolean execute(ModifyFile modify) {

		if ( getTokens() == null || !validTokens() ) {
            modify.getLogAdd().addElement( "Search Line/Text requires Tokens contain at least one valid token." );
		}
		else {
            modify.setMatch( getResolvedTokens(modify) );
            modify.setCaseSensitive( getRespectCase() );
            modify.setOccurrenceFrequency( getOccurrenceFrequency() );
            modify.setReturnPosition( getReturnPosition() );
            modify.setTokensNotFound( getTokensNotFound() );
            modify.setIgnoreCommentLines( getIgnoreCommentLines() );
            modify.searchMultipleStrings();
		}
        return( false );
	}
	
	public Object clone() {
        SearchLine ret = (SearchLine)super.clone();
        // The clone shares the tokens array object with the original.
        ret.tokens = tokens;
        ret.respectCase = respectCase;
        ret.occurrenceFrequency = occurrenceFrequency;
        ret.returnPosition = returnPosition;
        ret.tokensNotFound = tokensNotFound;
        ret.ignoreCommentLines = ignoreCommentLines;
		return( ret );
	}
}
