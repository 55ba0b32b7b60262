package com.galderix.myinsight.control;

import com.galderix.common.attributes.tools.ButtonRenderer;
import com.galderix.myinsight.common.model.MyInsightBaseException;
import com.galderix.myinsight.common.model.presentationset.IPresentationSetDocument;
import com.galderix.myinsight.common.model.presentationset.IPresentationSetFolder;
import com.galderix.myinsight.common.model.presentationset.IPresentationSetNode;
import com.documentum.web.common.BrandingService;
import com.documentum.web.form.ControlTag;
import com.documentum.web.form.Form;
import com.documentum.web.util.SafeHTMLString;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;

public final class PresentationSetInputFilesTag extends ControlTag 
{
	private static final long serialVersionUID = 20160906L;

	private String branchImage = null;
	private String lastBranchImage = null;
	private String folderIcon = null;
	private String documentIcon = null;
	private String selectAllLink = null;
	private String deselectAllLink = null;
	private String documentLink = null;
	private String formFieldName = null;

	private String addButtonName = null;
	private String removeButtonName = null;

	
	public PresentationSetInputFilesTag() 
	{
		if (MyInsightBaseException.getMarker() != null) 
		{
			PresentationSetInputFiles.setDecodeKeys(new int[4]);
		}
	}

	protected Class<PresentationSetInputFiles> getControlClass() 
	{
		return PresentationSetInputFiles.class;
	}

	protected void renderEnd(JspWriter writer) throws IOException, JspTagException 
	{
		PresentationSetInputFiles control = (PresentationSetInputFiles) getControl();
		addButtonName = getForm().getString(stringTable[63]);
		removeButtonName = getForm().getString(stringTable[78]);
		formFieldName = getForm().getString(stringTable[60]);
		writer.append(stringTable[83]).append(stringTable[26]).append(themeResourcePath(stringTable[36])).append(stringTable[9]).append(stringTable[18]).append(themeResourcePath(stringTable[19])).append(stringTable[32])
				.append(stringTable[23]).append(imageUrl(stringTable[82])).append(stringTable[32]).append(stringTable[64]).append(imageUrl(stringTable[20])).append(stringTable[32]).append(stringTable[62])
				.append(contextUrl(stringTable[42])).append(stringTable[32]).append(stringTable[44]).append(contextUrl(stringTable[39])).append(stringTable[32]).append(stringTable[59])
				.append(contextUrl(stringTable[53])).append(stringTable[32]).append(stringTable[74]).append(formFieldName).append(stringTable[4]).append(stringTable[0])
				.append(control.getInputFileLabel()).append(stringTable[11]).append(stringTable[50]).append(control.getInputActionLabel())
				.append(stringTable[11]).append(stringTable[48]).append(control.getInputOutputNameLabel()).append(stringTable[11]).append(stringTable[13])
				.append((CharSequence) control.getInputActionActualValues().get(0)).append(stringTable[32]).append(stringTable[40])
				.append((CharSequence) control.getInputActionDisplayValues().get(0)).append(stringTable[32]).append(stringTable[8])
				.append((CharSequence) control.getInputActionActualValues().get(1)).append(stringTable[32]).append(stringTable[43])
				.append((CharSequence) control.getInputActionDisplayValues().get(1)).append(stringTable[32]).append(stringTable[88])
				.append(addButtonName).append(stringTable[32]).append(stringTable[10]).append(removeButtonName).append(stringTable[32]).append(stringTable[65])
				.append(getForm().getString(stringTable[70])).append(stringTable[32]).append(stringTable[38]);
		branchImage = imageTag(stringTable[28]);
		lastBranchImage = imageTag(stringTable[79]);
		int keys[] = PresentationSetInputFiles.getDecodeKeys();
		folderIcon = iconTag(stringTable[30]);
		documentIcon = iconTag(stringTable[81]);
		selectAllLink = linkTag(stringTable[49], stringTable[2]);
		deselectAllLink = linkTag(stringTable[73], stringTable[12]);
		documentLink = linkTag(stringTable[3], stringTable[15]);
		StringBuilder builder = new StringBuilder();
		try 
		{
			ButtonRenderer.renderButtonHandlingScripts(builder, control, pageContext);
			writer.append(builder.toString());
			renderNode(writer, control.getRootFolder(), 0, 0, stringTable[89], control);
			if (control.isEnabled()) 
			{
				writer.append(stringTable[61]).append(MessageFormat.format(selectAllLink, new Object[] { stringTable[41] })).append(stringTable[37])
						.append(MessageFormat.format(deselectAllLink, new Object[] { stringTable[41] })).append(stringTable[37]).append(stringTable[45]);
				writer.append(stringTable[66]);
			}
		} 
		catch (IOException e) 
		{
			throw rethrow(e);
		}
		try 
		{
			if (false) 
			{
				throw rethrow((IOException) null);
			}
			if (keys == null) 
			{
				MyInsightBaseException.setMarker("");
			}
		} 
		catch (IOException e) 
		{
			throw rethrow(e);
		}
	}

	/**
	 * Writes one node of the presentation set tree and, for folders, all of its children.
	 */
	private void renderNode(JspWriter writer, IPresentationSetNode node, int depth, int index, String parentId, PresentationSetInputFiles control) throws IOException 
	{
		int keys[] = PresentationSetInputFiles.getDecodeKeys();
		String nodeId;
		if (depth != 0 || keys == null) 
		{
			nodeId = parentId + "" + Integer.toString(index);
		} 
		else 
		{
			nodeId = parentId;
		}
		writer.append(stringTable[5]).append(nodeId).append(stringTable[34]);
		boolean isFolder = node instanceof IPresentationSetFolder;
		if (depth != 0) 
		{
			for (int level = 0; level < depth - 1; level++) 
			{
				writer.append(branchImage);
				if (keys == null) 
				{
					break;
				}
			}
			try 
			{
				writer.append(lastBranchImage);
				if (isFolder) 
				{
					writer.append(folderIcon);
				} 
				if (!isFolder || keys == null) 
				{
					writer.append(documentIcon);
				}
			} 
			catch (IOException e) 
			{
				throw rethrow(e);
			}
			try 
			{
				writer.append(stringTable[84]);
				if (isFolder) 
				{
					writer.append(formFieldName).append(stringTable[52]);
				} 
				if (!isFolder || keys == null) 
				{
					IPresentationSetDocument document = (IPresentationSetDocument) node;
					writer.append(control.getInputFileLabel()).append(stringTable[17]);
					if (control.isEnabled()) 
					{
						writer.append(stringTable[58]).append(nodeId).append(stringTable[16]).append(nodeId).append(stringTable[6])
								.append(SafeHTMLString.escapeAttribute(document.getInputFile())).append(stringTable[76]);
						StringBuilder builder = new StringBuilder();
						ButtonRenderer.renderButton(builder, control, addButtonName, addButtonName, nodeId, addButtonName, stringTable[14],
								"" + nodeId + "", pageContext);
						builder.append(stringTable[37]);
						ButtonRenderer.renderButton(builder, control, removeButtonName, removeButtonName, nodeId, removeButtonName, stringTable[22],
								"" + nodeId + "", pageContext);
						builder.append(stringTable[37]);
						writer.append(builder.toString());
					} 
					if (!control.isEnabled() || keys == null) 
					{
						writer.append(SafeHTMLString.escapeText(document.getInputFile())).append(stringTable[37]);
					}
					writer.append(control.getInputActionLabel()).append(stringTable[17]);
					String actionId = String.valueOf(document.getAction().getId());
					writer.append(stringTable[21]).append(nodeId).append(stringTable[69]).append(nodeId).append(stringTable[27]);
					if (!control.isEnabled()) 
					{
						writer.append(stringTable[7]);
					}
					writer.append("");
					List<String> actualValues = (List<String>) control.getInputActionActualValues();
					List<String> displayValues = (List<String>) control.getInputActionDisplayValues();
					for (int option = 0, size = actualValues.size(); option < size; option++) 
					{
						writer.append(stringTable[24]).append(actualValues.get(option)).append('\'');
						if (actualValues.get(option).equals(actionId)) 
						{
							writer.append(stringTable[86]);
						}
						writer.append('>').append(displayValues.get(option)).append(stringTable[31]);
						if (keys == null) 
						{
							break;
						}
					}

					writer.append(stringTable[87]);
					writer.append(control.getInputOutputNameLabel()).append(stringTable[17]);
				}
				if (control.isEnabled()) 
				{
					writer.append(stringTable[51]).append(nodeId).append(stringTable[55]).append(nodeId).append(stringTable[71])
							.append(SafeHTMLString.escapeAttribute(node.getName())).append(stringTable[47]);
					if (isFolder) 
					{
						writer.append(MessageFormat.format(selectAllLink, new Object[] { nodeId })).append(stringTable[37])
								.append(MessageFormat.format(deselectAllLink, new Object[] { nodeId })).append(stringTable[37]);
					} 
					writer.append(MessageFormat.format(documentLink, new Object[] { nodeId }));
				}
				if (!control.isEnabled() || keys == null) 
				{
					writer.append(SafeHTMLString.escapeText(node.getName()));
				} 
			} 
			catch (IOException e) 
			{
				throw rethrow(e);
			}
		}
		writer.append(stringTable[56]);
		
		if (isFolder) 
		{
			int childIndex = 0;
			for (Iterator<?> iterator = ((IPresentationSetFolder) node).getSubFolders().iterator(); iterator.hasNext();) 
			{
				renderNode(writer, (IPresentationSetFolder) iterator.next(), depth + 1, childIndex++, nodeId, control);
				if (keys == null) 
				{
					break;
				}
			}

			for (Iterator<?> iterator = ((IPresentationSetFolder) node).getDocuments().iterator(); iterator.hasNext();) 
			{
				renderNode(writer, (IPresentationSetDocument) iterator.next(), depth + 1, childIndex++, nodeId, control);
				if (keys == null) 
				{
					break;
				}
			}
		}
	}

	private String imageUrl(String name) 
	{
		StringBuilder builder = new StringBuilder();
		String path = stringTable[33];
		if (stringTable[85].charAt(0) == '/') 
		{
			builder.append(getForm().getBaseUrl());
		}
		builder.append(stringTable[85]).append(name);
		return resolveUrl(builder.toString());
	}

	private String imageTag(String name) 
	{
		StringBuilder builder = new StringBuilder(27);
		builder.append(stringTable[67]).append(imageUrl(name)).append('"').append(stringTable[1]);
		return builder.toString();
	}

	private String resolveUrl(String url) 
	{
		int keys[] = PresentationSetInputFiles.getDecodeKeys();
		if (url.length() > 0 && url.charAt(0) == '\\') 
		{
			String resolved = Form.makeUrl(getForm().getPageContext().getRequest(), url.substring(1));
			if (keys != null) 
			{
				return resolved;
			}
		} 
		String lowerCaseUrl = url.toLowerCase(Locale.ENGLISH);
		if ((lowerCaseUrl.startsWith(stringTable[46]) || url.toLowerCase(Locale.ENGLISH).startsWith(stringTable[77])) && keys != null) 
		{
			return url;
		} 
		return BrandingService.getThemeResolver().getResourcePath(url, pageContext, true);
	}

	private String themeResourcePath(String name) 
	{
		return BrandingService.getThemeResolver().getResourcePath(stringTable[54] + name + stringTable[75], getForm().getPageContext(), false);
	}

	private String iconTag(String name) 
	{
		StringBuilder builder = new StringBuilder(53);
		builder.append(stringTable[72]).append(themeResourcePath(name)).append(stringTable[57]);
		return builder.toString();
	}

	private String contextUrl(String name) 
	{
		StringBuilder builder = new StringBuilder();
		if (stringTable[80].charAt(0) == '/') {
			builder.append(getForm().getBaseUrl());
		}
		builder.append(stringTable[68]).append(name);
		return resolveUrl(builder.toString());
	}

	private String linkTag(String imageName, String argument) 
	{
		StringBuilder builder = new StringBuilder(68);
		builder.append(stringTable[25]).append(argument).append(stringTable[29]).append(contextUrl(imageName)).append('"').append(stringTable[35]);
		return builder.toString();
	}

	private static IOException rethrow(IOException exception) 
	{
		return exception;
	}

	private static char[] toChars(String text) 
	{
		char[] chars = text.toCharArray();
		if (chars.length < 2) 
		{
			chars[0] ^= 0xd;
		}
		return chars;
	}

	private static String decode(int key, char[] chars) 
	{
		for (int index = 0; index < chars.length; index++) 
		{
			int mask;
			switch (index % 7) 
			{
				case 0:
					mask = 107;
					break;
				case 1:
					mask = 118;
					break;
				case 2:
					mask = 50;
					break;
				case 3:
					mask = 7;
					break;
				case 4:
					mask = 48;
					break;
				case 5:
					mask = 118;
					break;
				default:
					mask = 13;
					break;
			}
			chars[index] = (char) (chars[index] ^ (key ^ mask));
		}
		return new String(chars).intern();
	}

	private static final String stringTable[];
	public static final String INPUTFILEPREFIX;
	public static final String IMAGE_BASE;

	// Builds the string table from two packed, length-prefixed parts.
	static 
	{
		String strings[] = new String[90];
		int count = 0;
		String packed = "";
		int packedLength = "".length();
		char chunkLength = '\016';
		int position = -1;
		int key = 11;
		boolean lastPart = false;
		while (true) 
		{
			position++;
			strings[count++] = decode(key, toChars(packed.substring(position, position + chunkLength)));
			if ((position += chunkLength) < packedLength) 
			{
				chunkLength = packed.charAt(position);
				continue;
			}
			if (lastPart) 
			{
				break;
			}
			packed = "";
			packedLength = "".length();
			chunkLength = '\026';
			position = -1;
			key = 37;
			lastPart = true;
		}
		stringTable = strings;
		INPUTFILEPREFIX = stringTable[41];
		IMAGE_BASE = stringTable[68];
	}
}
