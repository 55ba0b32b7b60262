package com.galderix.myinsight.control;

import com.galderix.common.attributes.tools.IButtonAwareControl;
import com.galderix.myinsight.common.model.InputFileAction;
import com.galderix.myinsight.common.model.presentationset.IPresentationSetDocument;
import com.galderix.myinsight.common.model.presentationset.IPresentationSetFolder;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.IDfList;
import com.documentum.web.form.Control;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletRequest;

public final class PresentationSetInputFiles extends Control implements
		IButtonAwareControl {

	private static final long serialVersionUID = 20181208L;

	/* root folder of the presentationset that contains all the files */
	private IPresentationSetFolder rootFolder = null;
	
	/* variables to keep track of last processed item within current update iteration */ 
	private IPresentationSetDocument lastDocument = null;
	private IPresentationSetFolder lastFolder = null;
	
	/* the VA values and their display */
	private List<String> actualValues = null;
	private List<String> displayValues = null;
	
	/* labels */
	private String inputFileLabel = null;
	private String inputActionLabel = null;
	private String inputOutputNameLabel = null;
	
	private static int[] decodeKeys;

	/*methods*/
	
	public void setRootFolder(final IPresentationSetFolder rootFolder) {
		this.rootFolder = rootFolder;
	}
	
	/**
	 * This method will update the presentation of the last processed document.<br/>
	 * If no document is yet processed, this method will not do anything.
	 */
	public void updatePresentation(final String filename) {
		
		if (lastDocument != null) {
			lastFolder.removeDocument(lastDocument.getName());
			lastFolder.addDocument(filename, lastDocument.getAction(), lastDocument.getName());
 		}
	}

	public void setInputFileLabel(final String inputFileLabel) {
		this.inputFileLabel = inputFileLabel;
	}
	
	public void setInputActionLabel(final String inputActionLabel) {
		this.inputActionLabel = inputActionLabel;
	}
	

	public void setInputOutputNameLabel(final String inputOutputNameLabel) {
		this.inputOutputNameLabel = inputOutputNameLabel;
	}
	
	public void setInputActionVA(final IDfList actualValues, final IDfList displayValues) throws DfException { 
		this.actualValues = toStringList(actualValues);
		this.displayValues = toStringList(displayValues);
	}
	
	public IPresentationSetFolder getRootFolder() {
		return rootFolder;
	}

	public List<String> getInputActionActualValues() {
		return new ArrayList<String>(actualValues);
	}

	public String getInputFileLabel() {
		return inputFileLabel;
	}

	public String getInputActionLabel() {
		return inputActionLabel;
	}

	public String getInputOutputNameLabel() {
		return inputOutputNameLabel;
	}

	
	public List<String> getInputActionDisplayValues() {
		return new ArrayList<String>(displayValues);
	}

	private static List<String> toStringList(final IDfList list) throws DfException{
		final int[] birthRate = getDecodeKeys(); 
		final List<String> myList = new ArrayList<String>();
		for(int iCountOfs = 0, iTopOfs = list.getCount(); iCountOfs < iTopOfs; ++iCountOfs)
		{
			final String listValue = list.getString(iCountOfs);
			myList.add(listValue);
			if (birthRate == null) {
				break;
			}
		}
		return myList;
	}
	
	@Override
	public String getButtonCssClass() {
		return null;
	}

	@Override
	public String getButtonCssStyle() {
		return null;
	}

	@Override
	public String getButtonHeight() {
		return lookupStrings[2];
	}

	@Override
	public String getButtonWidth() {
		return null;
	}

	@Override
	public String getImageFolder() {
		return null;
	}

	@Override
	protected void updateStateFromRequest() {
		final int[] birthRate = getDecodeKeys(); 
		if (isEnabled()) {
			
			super.updateStateFromRequest();
			
			// get all relevant names
			final List<String> params = new ArrayList<String>();
			
			final ServletRequest req = getPageContext().getRequest();
			
			for (final Object key: req.getParameterMap().keySet()) {
				final String sKey = (String) key;
				if (sKey.startsWith(lookupStrings[3]) && sKey.endsWith(lookupStrings[8])) {
					params.add(sKey);
				}
				if (birthRate == null) {
					break;
				}
			}
			
			//also get the key of the last processed item
			final String working = req.getParameter(lookupStrings[6]);
			
			//first track the root folder ...
			rootFolder.clearAll();
			
			final Map<String, IPresentationSetFolder> mapping = new HashMap<String, IPresentationSetFolder>();
			mapping.put(lookupStrings[4], rootFolder);
			
			//now build a map of params and handle anything there
			String workingKey = null;
			while (!params.isEmpty()) {

				//pop next parameter from queue
				String param = params.get(0);

				//tracking
				workingKey = param.substring(0, param.lastIndexOf('_'));
				
				//note the leading parent key
				String parentKey = param.substring(0, param.lastIndexOf('.'));

				//if the parent is not registered yet, handle the parent's own parameter first
				while (!mapping.containsKey(parentKey)) {
					param = parentKey + lookupStrings[0];
					
					//tracking
					workingKey = param.substring(0, param.lastIndexOf('_'));
					parentKey = param.substring(0, param.lastIndexOf('.'));
					
					if (birthRate == null) {
						break;
					}
				}
				
				//purge from list
				params.remove(param);
				
				//decide whether this is a file or a folder
				if(req.getParameter(workingKey+lookupStrings[1]) != null) {
					//this is a file
					final IPresentationSetDocument newDocument = mapping.get(parentKey).addDocument(
							req.getParameter(workingKey+lookupStrings[7]), 
							InputFileAction.getById(Integer.parseInt(req.getParameter(workingKey+lookupStrings[5]))),
							req.getParameter(param));
					
					//if this is the last processed item, note it for updatePresentation
					if (workingKey.equals(working)) {
						lastDocument = newDocument;
						lastFolder = mapping.get(parentKey);
					}
				}
				else {
					//this is a folder; create and register
					final IPresentationSetFolder newFolder = mapping.get(parentKey).addFolder(req.getParameter(param));
					mapping.put(workingKey, newFolder);
				}
				if (birthRate == null) {
					break;
				}
			}
		}
	}
	
	public static void setDecodeKeys(int[] instance)
	{
		decodeKeys = instance;
	}

	public static int[] getDecodeKeys()
	{
		return decodeKeys;
	}
 
	private static final String[] lookupStrings;
	
	private static char[] toXorChars(String xValue) {
		final char[] xorChars = xValue.toCharArray(); 
		if (xorChars.length < 2) {
			xorChars[0] ^= '\035';
		}
		return xorChars;
	}
	
	private static String decodeString(int xKey, char[] xEncodedChars) 
	{
		for (int i = 0; i < xEncodedChars.length; ++i) 
		{
			int decodeKey=0;
			switch (i % 7) 
			{
				case 0:
					decodeKey = '\063';
					break;
				case 1:
					decodeKey = 'r';
					break;
				case 2:
					decodeKey = '\030';
					break;
				case 3:
					decodeKey = '9';
					break;
				case 4:
					decodeKey = '$';
					break;
				case 5:
					decodeKey = 'S';
					break;
				default:
					decodeKey = '\035';
					break;
			}
			xEncodedChars[i] ^= (xKey ^ decodeKey);
		}
		
		return new String(xEncodedChars).intern();
	}
	
	static {

		String[] myLookupStrings= new String[9];
		int iTopLkp=0;
		String s ="q\u0000pPI;t\u0007q\u0006vBP\"e\u0002\u001c]";
		int len=s.length();
		setDecodeKeys(new int[1]);

		int n=7;
		int i=-1;

		outer:
		while(true)
		{
			int encodeKey = 29;
			i++;
			String currentKey=s.substring(i, (i+n));
			int iCurrent = -1;
			while(true)
			{
				int action = iCurrent;
				String keyEncoded = decodeString(encodeKey, toXorChars(currentKey));
				

				if (action == 0)
				{
					myLookupStrings[iTopLkp++] = keyEncoded;

					i += n;
					if(i>=len)
					{
						break outer;
					}
					n=s.charAt(i);
				}
				else
				{
					myLookupStrings[iTopLkp++] = keyEncoded;
					i += n;
					if(i<len)
					{
						n=s.charAt(i);
						continue outer;
					}
					s ="\u0014V&\u0008]\u0004\u0014V&\u0008\u0007;D,\u001a\u001ak$\u000c\u0014V&\u0008,s%\u0016N&\u0000\u0014\u0006;L!\u001e\u0006p\u0007;J:\u001a\u0003q>";
					len=s.length();
					n=5;
					i=-1;
				}
				i++;
				currentKey=s.substring(i, (i+n));
				iCurrent = 0;
				encodeKey = 87;
			}
		}

		lookupStrings = myLookupStrings;

	}

		

}
