package com.installshield.wizardx.ascii;

import com.installshield.qjml.PropertyAccessible;

/**
 * Insert one or more lines of text either at the start of the file, at the end
 * of the file, or at the current search results, or insert a line comment prefix
 * at the current search results.
 */
public class AddLine extends AbstractUpdate implements Update, Cloneable, PropertyAccessible {
	/** The value representing Line as an add option */
	public static final int LINE = 0;
	/** The value representing Text as an add option */
	public static final int TEXT = 1;
	/** The value representing Comment as an add option */
	public static final int COMMENT = 2;
	/** The value representing Comment Line as an add option */
	public static final int COMMENT_LINE = 3;

	/** The value representing Start of File as a location to add text */
	public static final int START_FILE = 0;
	/** The value representing End of File as a location to add text */
	public static final int END_FILE = 1;
	/** The value representing Current Location as a location to add text */
	public static final int CURRENT = 2;

	public static final String TYPE_DESCRIPTION = "Add Line/Text/Comment";

	//for addOption property
	private int addOption = LINE;

	//for textLines property
	private String[] textLines = new String[0];

	//for location property
	private int location = END_FILE;


	/**
	 * This property specifies to add a flat line of text, a comment line,
	 *  plain text, or a line comment.
	 * @return the addOption: one of Line, Text, Comment, or Commentline. 
	 * <br>Line is a flat line of text.
	 * <br>Comment is a comment line to the file - i.e. ';' for .INI files.
	 * <br>Text is plain text to append to the current line.
	 * <br>Comment line is a comment line to the file - i.e. ';' for .INI files.
	 * @qjpjavabeandinspector editor = com.installshield.wizard.product.beans.ui.editors.SparseMultiSelectPropertyEditor
	 * @qjpvaluegetmethodname getLineType()
	 * @qjpvaluegetmethodtype String
	 * @qjpvaluesetmethodname setLineType(String)
	 * @qjpvaluesetmethodtype String
	 */
	public void setAddOption(int addOption) {
		this.addOption = addOption;
	}
	public int getAddOption() {
		return addOption;
	}

	/**
	 * This property specifies the text to insert into the file. The text must be an
	 * ASCII string.
	 * @return the text lines to add.
	 * @qjpjavabeandinspector editor = com.installshield.wizard.product.beans.ui.editors.TextLinesEditor
	 */
	public void setTextLines(String[] textLines) {
		this.textLines = textLines;
	}
	public String[] getTextLines() {
		return textLines;
	}

	/**
	 * This property specifies where in the file to add the text lines. You can choose
	 * to add them at the start of the file, at the end of the file, or at a specific line.
	 * @return the location of where to add the text lines.
	 * @qjpjavabeandinspector editor = com.installshield.wizard.product.beans.ui.editors.SingleSelectPropertyEditor
	 * @qjpvalueselectvalue EndOfFile
	 * @qjpvaluesetmethodparameter 1
	 * @qjpvaluesetvalue EndOfFile 1
	 * @qjpvaluesetvalue StartOfFile 0
	 * @qjpvaluesetvalue CurrentLine 2
	 */
	public void setLocation(int location) {
		this.location = location;
	}
	public int getLocation() {
		return location;
	}

	/**
	 * A description of what this type of update does.
	 * @return the update type description.
	 */
	public String getTypeDescription() {
		return TYPE_DESCRIPTION;
	}

	/**
	 * This method returns a short description of what this type of update will do
	 *  when preformed.
	 * @return the description of the update.
	 */
	public String getShortDescription() {
		String optionText;
		if (getAddOption() == LINE) {
			optionText = "Line(s): ";
		} else if (getAddOption() == TEXT) {
			optionText = "Text: ";
		} else if (getAddOption() == COMMENT) {
			optionText = "Comment Chars";
		} else {
			optionText = "Comment Line(s): ";
		}
		String shortDescription = "Add " + optionText;
		if (getAddOption() == COMMENT) {
			return shortDescription;
		} else {
			return shortDescription + formatTextLines();
		}
	}

    private String formatTextLines()
    {
        String[] value = getTextLines();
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
	 * This method is invoked to verify the update's proper configuration.
	 * @param support the AsciiFileUpdateSupport instance being configured.
	 */
	public void verify(AsciiFileUpdateSupport support) {
		if ((getAddOption() != COMMENT) &&
		    ((getTextLines() == null || getTextLines().length == 0) ||
		     ((getTextLines().length == 1) && (getTextLines()[0].length() == 0))))
        {
            support.logEvent(this, "wrn", "Add Line/Text/Comment requires Text Lines unless adding a comment.");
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
		if ((getAddOption() != COMMENT) &&
		    ((getTextLines() == null || getTextLines().length == 0) ||
		     ((getTextLines().length == 1) && (getTextLines()[0].length() == 0))))
        {
            modify.getLogAdd().addElement("Add Line/Text/Comment requires Text Lines unless adding a comment.");
        }
		else
        {
            if (getLocation() == START_FILE) {
                modify.setASCIISearchResults(new SearchResult[] { modify.startOfFile()});
            } else if (getLocation() == END_FILE) {
                modify.setASCIISearchResults(new SearchResult[] { modify.endOfFile()});
            }
			//if there are no search results, then add nothing.
			if (modify.getASCIISearchResults() != null &&
				modify.getASCIISearchResults().length > 0) {

				if (getAddOption() == COMMENT) {
					modify.addComment();
				} else {
					String[] resolvedTextLines = new String[getTextLines().length];
					for (int i = 0; i < getTextLines().length; i++)
		            {
			            resolvedTextLines[i] = modify.resolveString(getTextLines()[i]);
		            }
					
					if (getAddOption() == TEXT) {
						modify.addText(resolvedTextLines);
					} else if (getAddOption() == LINE) {
						modify.addLine(resolvedTextLines);
					} else {
						modify.addCommentLine(resolvedTextLines);
					}
				}
				modified = true;

                //reset the starting search results.
                modify.setASCIISearchResults(null);
			}
		}
        return modified;
    }

    public Object clone()
    {
        AddLine ret = (AddLine)super.clone();
        
        ret.addOption = this.addOption;
        ret.textLines = this.textLines;
        ret.location = this.location;
        
        return ret;
    }    
}
