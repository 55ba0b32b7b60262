package com.installshield.wizardx.ascii;

import com.installshield.qjml.PropertyAccessible;

import java.util.Vector;

/**
 * Delete all lines between the current search result and a list of tokens in the 
 * ASCII file.
 */
public class DeleteLinesBetween extends AbstractUpdate implements Update, Cloneable, PropertyAccessible {
	public static final String TYPE_DESCRIPTION = "Delete Lines Between";

	private String[] tokens = new String[0];
    private boolean includeSearchLines = true;
    
	/**
	 * This property specifies all tokens that need to be found following the current
	 * search result before any lines between the search result and the tokens
	 * are deleted.
	 * @return the tokens.
	 * @qjpjavabeandinspector editor = com.installshield.wizard.product.beans.ui.editors.WildcardTextLinesEditor
	 */
	public void setTokens(String[] tokens) {
        if ( tokens == null )
        {
            throw new IllegalArgumentException("tokens cannot be null");
        }
        this.tokens = tokens;
	}
	
	public String[] getTokens() {
		return tokens;
	}

	/**
	 * This property asks whether to include lines containing the search result and the first occurrence 
	 * of all search tokens when it deletes from the ASCII file.
	 * @return true to include search lines.
	 */
	public void setIncludeSearchLines(boolean includeSearchLines) {
		this.includeSearchLines = includeSearchLines;
	}
	
	public boolean getIncludeSearchLines() {
		return includeSearchLines;
	}

	/**
	 * A description of what this type of update does.
	 * @return the update type description.
	 */
	public String getTypeDescription() {
		return TYPE_DESCRIPTION;
	}

    private String formatTokens()
    {
        String[] value = getTokens();
        if (value == null || value.length <= 0)
            return "";

        StringBuffer buf = new StringBuffer();
        int charsLeft = 30;  //limit "short" description to 30 chars
        for (int i = 0; ((charsLeft > 0) && (i < value.length)); i++)
        {
            if (i > 0) 
                buf.append(", ");

            String s = value[i];
            if (s.length() > charsLeft)
                buf.append(s.substring(0, charsLeft) + "...");
            else
                buf.append(s);

            charsLeft -= s.length();
        }
        return buf.toString();
    }
   
    /**
	 * This method returns a short description of what this type of update will do
	 *  when preformed.
	 * @return the description of the update.
	 */
	public String getShortDescription() {
		return "Delete Lines Between Search Result and: " + formatTokens(); 
	}

    private boolean validTokens()
    {
        for (int i = 0; i < getTokens().length; i++) 
        {
            if (getTokens()[i] != null && getTokens()[i].length() > 0)
                return true;
        }
        return false;
    }
    
    private Vector getResolvedTokens(ModifyFile modify)
    {
        Vector resolvedTokens = new Vector();
        for (int i = 0; i < getTokens().length; i++) 
		{
    		if (getTokens()[i] != null && getTokens()[i].length() > 0)
    			resolvedTokens.addElement(modify.resolveString(getTokens()[i]));
		}
		return resolvedTokens;
    }

	/**
	 * This method is invoked to verify the update's proper configuration.
	 * @param support the AsciiFileUpdateSupport instance being configured.
	 */
	public void verify(AsciiFileUpdateSupport support) {
        if (getTokens() == null || !validTokens())
        {
            support.logEvent(this, "wrn", "Delete Lines Between requires Tokens have at least one valid token.");
        }			
	}

	/**
	 * This method performs the update for this type. It is assumed that the current
	 * starting position of the ModifyFile will be set to the term searched for and
	 * to the occurrence frequency specified.
	 * @param modify the current ModifyFile version of the ASCII file.
	 */
	public boolean execute(ModifyFile modify) {
        boolean modified = false;
        if (getTokens() == null || !validTokens())
        {
            modify.getLogAdd().addElement("Delete Lines Between requires Tokens have at least one valid token.");
        }
		else if (modify.getASCIISearchResults() != null &&
				modify.getASCIISearchResults().length > 0)
        {
            int firstLineNum = modify.getASCIISearchResults()[0].getLineNum();
            
            // find the tokens
            modify.setMatch(getResolvedTokens(modify));
            modify.setOccurrenceFrequency(1);
            modify.setReturnPosition(0);
            modify.setTokensNotFound(2);
            modify.searchMultipleStrings();
    		
			if ((modify.getASCIISearchResults() != null) &&
				(modify.getASCIISearchResults().length == 1))
			{
			    int lastLineNum = modify.getASCIISearchResults()[0].getLineNum();
    			
			    modify.setIncludeSearchLines(getIncludeSearchLines());
			    modify.deleteLinesBetween(firstLineNum, lastLineNum);
			    modified = true;
                modify.setASCIISearchResults(null);
			}
        }
        return modified;
    }

    public Object clone()
    {
        DeleteLinesBetween ret = (DeleteLinesBetween)super.clone();

        ret.tokens = this.tokens;

        return ret;
    }
}
