package com.installshield.wizardx.ascii;

import com.installshield.qjml.PropertyAccessible;

/**
 * Delete a line or text from the ASCII file. You pick whether you want to delete
 * a line or a specified piece of text. The line or text occurrence found by the
 *  search for is deleted.
 */
public class DeleteLine extends AbstractUpdate implements Update, Cloneable, PropertyAccessible {
	/** The value representing Line as a delete option */
	public static final int LINE = 0;
	/** The value representing Text as a delete option */
	public static final int TEXT = 1;

	public static final String TYPE_DESCRIPTION = "Delete Line/Text";

	private int deleteOption = LINE;
	private String deleteText = new String();


	/**
	 * This property specifies whether to delete a line or text. If Text is selected,
	 * the deleteText property is used. 
	 * @return deleteOption the delete option.
	 * @qjpjavabeandinspector editor = com.installshield.wizard.product.beans.ui.editors.SparseMultiSelectPropertyEditor
	 * @qjpvaluegetmethodname getLineType()
	 * @qjpvaluegetmethodtype String
	 * @qjpvaluesetmethodname setLineType(String)
	 * @qjpvaluesetmethodtype String
	 */
	public void setDeleteOption(int deleteOption) {
		this.deleteOption = deleteOption;
	}
	public int getDeleteOption() {
		return deleteOption;
	}

	/**
	 * This property specifies the text to delete when you choose the Text option.
	 * 
	 * @return deleteText the ASCII text to delete.
	 */
	public void setDeleteText(String deleteText) {
		this.deleteText = deleteText;
	}
	public String getDeleteText() {
		return deleteText;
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
		if (getDeleteOption() == LINE) {
			return "Delete Line";
		} else {
			return "Delete Text: " + getDeleteText();
		}
	}

	/**
	 * This method is invoked to verify the update's proper configuration.
	 * @param support the AsciiFileUpdateSupport instance being configured.
	 */
	public void verify(AsciiFileUpdateSupport support) {
		if ((getDeleteOption() == TEXT) &&
		    ((getDeleteText() == null) || (getDeleteText().length() == 0)))
        {
            support.logEvent(this, "wrn", "Delete Line/Text requires Delete Text if Delete Option is Text.");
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
		if ((getDeleteOption() == TEXT) &&
		    ((getDeleteText() == null) || (getDeleteText().length() == 0)))
        {
            modify.getLogAdd().addElement("Delete Line/Text requires Delete Text if Delete Option is Text.");
        }
		else if ((modify.getASCIISearchResults() != null) &&
				(modify.getASCIISearchResults().length > 0))
        {
            if (getDeleteOption() == TEXT)
			{
                modified = modify.deleteText(modify.resolveString(getDeleteText()));
			}
            else
			{
				// any option other than TEXT deletes the line
				modify.deleteLine();
				modified = true;
			}
            
            //reset the starting search results.
            modify.setASCIISearchResults(null);
        }
        return modified;
    }

    public Object clone()
    {
        DeleteLine ret = (DeleteLine)super.clone();
        
        ret.deleteOption = this.deleteOption;
        ret.deleteText = this.deleteText;
    
        return ret;
    }
}
