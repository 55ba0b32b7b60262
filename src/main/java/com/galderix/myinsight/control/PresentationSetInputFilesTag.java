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
			nodeId = parentId + "." + Integer.toString(index);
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
								"'" + nodeId + "'", pageContext);
						builder.append(stringTable[37]);
						ButtonRenderer.renderButton(builder, control, removeButtonName, removeButtonName, nodeId, removeButtonName, stringTable[22],
								"'" + nodeId + "'", pageContext);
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
					writer.append(">");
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
		String packed = "\u0016\u001cK,K\u000eo\u0006;P`^@!\u0009@\u001cUx\u0006_$OC\u0019\u0010\u000ePjh\u0018j\u0005\u001eM$\u001cZ}P\u0000\u001e+\u0017]r\u0012\u0008\\%\u000c\u0004\u0012ZyV\u0018h\u0014S^e]\u0003GF3\u001a\\\u0019Pz\u001b\u001ej\u0001\u000eJ1\u0019\ru\u0009\u001bWc_\u0018$@\u0014]1\u0019\u000f?\u0014W|N\u0009$@\u000bX`N\u0018;B\u0009@\u0019P\u007fZ\u001fj\u0005\u0019\u0011\u0016\u001cK,K\u000eo\u0006<ZxR\u0012hQ@\u001e\u0003GF3\u0010\u0016\u001cK,K\u000eo\u0006/\\aT\u000bc]Z\u0003GF3\u001a\u0010\u000ePjh\u0018j\u0005\u001eM$\u001cZ}P\u0000\u001e+\u0017]`\u0001\u0011Ji\u0012\u0011\u0016\u001cK,K\u000eo\u0006<ZxR\u0012hP@\u001e\n\u0010\u000ePjy\u000fi\u0017\u000e\\\u0018\u0010\u000ePjz\u0019b$\u0012ZyV\u0018h\u0014U\u001e+@M{GZ\u0010-?\u0014JjR\u0011cB]OmW\u0008c]_\u0008.\u0014C:\u0009\u0013IyO]r\u0019\r\\1\u0019\u0009c\u0018\u0009\u001b,U\u001ck\u0005@\u001b\u0002Z]\u0016\u0016\u001cK,K\u000eo\u00069VoN\u0010c\u000e\u0009poT\u0013;G\u000b\u0004\u0010fhT\u001es\r\u0018Wx\u000e\u000c\u001cJxY\u000fg\u000e\u001eQ\"\\\u0014`\u000e\\\u000e\\`^\u001er@\u0013Xa^@$\u0012\u0010\u000ePji\u0018k\u000f\u000b\\HT\u001es\r\u0018Wx\u0015\u0016\u001cK,K\u000eo\u0006?KmU\u001en)\u0010Xk^@!\u000f\\\u0012IxR\u0012h@\u000bX`N\u0018;G\u0015\\\u001c\u0019dI\u0018`]_\u001a.\u001b\u0012h\u0003\u0011PoP@$\u0014\u0016\u001cK,K\u000eo\u0006;V`_\u0018t)\u001eVb\u0006Z\u0008?\u001cZxR\u0012hB\n\u0002\u000fXbX\u0015(\u0007\u0014_\u001a[\u000f\\xN\u000fh@\u001bX`H\u0018=BC\u0005eV\u001a&\u0013\u000fZ1\u0019\u0009\u0004\u0010fjT\u0011b\u0005\u000f\u0009\\RV|O\u0014i\u000eC\u0003GF3\u0006\u0009\u0010Xk^\u000e\u0002BC\u0018@\u001fV~_\u0018t]_\u0009.\u001b\u001cj\u0014@\u001b.\u0014C:O\u001c\u0007\u0009\u0004\u0010fjT\u0011b\u0005\u000f\u0006F\u0013[\u007fKF\u02a2\u0006\u0008WoO\u0014i\u000e]I\u007fR\u001bU\u0005\u0011\\oOUo\u0004Q\u0019cUT&\u001bwOmI]d\u000f\u0005\\\u007f\u001b@&\u0004\u0012ZyV\u0018h\u0014S^iO8j\u0005\u0010\\bO\u000eD\u0019)Xku\u001ck\u0005U\u001eeU\rs\u0014Z\u001071\u001bi\u0012]\u0011zZ\u000f&\u0009]\u0004,\u000bF&\u0009]\u0005,Y\u0012~\u0005\u000e\u0017`^\u0013a\u0014\u0015\u0002,RV-I]B\u0006R\u001b&H\u001fVt^\u000e]\u0009 \u0017xB\rc@@\u0004,\u001c\u001en\u0005\u001eRnT\u0005!@[\u001f,Y\u0012~\u0005\u000ebefSh\u0001\u0010\\\"R\u0013b\u0005\u0005vj\u0013\u0014b@V\u0019+\u0015Z/@@\u0004,\u000bT&\u001bw[cC\u0018u;\u0014d\"X\u0015c\u0003\u0016\\h\u001b@&\u000f\u0013\u0002\u0006Fw{j\u00003jN\u0013e\u0014\u0014Vb\u001b\ru\u0009\u001bncI\u0016o\u000e\u001a\u0011e_T&\u001bw]cX\u0008k\u0005\u0013M\"\\\u0018r%\u0011\\a^\u0013r\"\u0004ph\u0013Zv\u0013\u0014_SL\u0012t\u000b\u0014Wk\u001cT(\u0016\u001cUy^];@\u0014]71\u0000\u000c\u0006\u0008WoO\u0014i\u000e]I\u007fR\u001bD\u0012\u0012N\u007f^Uo\u0004T\u0019w1\ru\u0009\u001bncI\u0016o\u000e\u001a\u0011e_T=j\rV\u007fO.c\u0012\u000b\\~~\u000bc\u000e\u0009\u0011bN\u0011jL]WyW\u0011*@\u0013L`WQ&G\u0012WNI\u0012q\u0013\u0018pbK\u0008r&\u0014Ui\u001cQ&G\u0013Vh^4bGQ\u0019e_T=j\u00003jN\u0013e\u0014\u0014Vb\u001b\ru\u0009\u001bxh_9i\u0003\u0008TiU\u0009.\u0009\u0019\u0010,@wv\u0013\u0014_[T\u000fm\u0009\u0013^$R\u0019/[wIcH\u0009U\u0005\u000fOiI8p\u0005\u0013M$U\u0008j\u000cQ\u0019bN\u0011jL]WyW\u0011*@ZVbz\u0019b$\u0012ZyV\u0018h\u0014Z\u0015,\u001c\u0013i\u0004\u0018ph\u001cQ&\u0009\u0019\u001071\u0000\u000c\u0006\u0008WoO\u0014i\u000e]I\u007fR\u001bT\u0005\u0010Vz^9i\u0003\u0008TiU\u0009.\u0009\u0019\u0010,@wp\u0001\u000f\u0019bT\u0019c@@\u0019hT\u001es\r\u0018Wx\u0015\u001ac\u00148UiV\u0018h\u0014?@E_Uo\u0004T\u0002\u0006R\u001b&H\u0013Vh^T&\u001bwWc_\u0018(\u0010\u001cKiU\u0009H\u000f\u0019\\\"I\u0018k\u000f\u000b\\OS\u0014j\u0004UWc_\u0018/[wD\u0006Fw:O\u000eZ~R\rr^w\u000f\u0004\u0018JiW\u0018e\u0014\u001cU`\u0015\u001ao\u0006";
		int packedLength = "\u0016\u001cK,K\u000eo\u0006;P`^@!\u0009@\u001cUx\u0006_$OC\u0019\u0010\u000ePjh\u0018j\u0005\u001eM$\u001cZ}P\u0000\u001e+\u0017]r\u0012\u0008\\%\u000c\u0004\u0012ZyV\u0018h\u0014S^e]\u0003GF3\u001a\\\u0019Pz\u001b\u001ej\u0001\u000eJ1\u0019\ru\u0009\u001bWc_\u0018$@\u0014]1\u0019\u000f?\u0014W|N\u0009$@\u000bX`N\u0018;B\u0009@\u0019P\u007fZ\u001fj\u0005\u0019\u0011\u0016\u001cK,K\u000eo\u0006<ZxR\u0012hQ@\u001e\u0003GF3\u0010\u0016\u001cK,K\u000eo\u0006/\\aT\u000bc]Z\u0003GF3\u001a\u0010\u000ePjh\u0018j\u0005\u001eM$\u001cZ}P\u0000\u001e+\u0017]`\u0001\u0011Ji\u0012\u0011\u0016\u001cK,K\u000eo\u0006<ZxR\u0012hP@\u001e\n\u0010\u000ePjy\u000fi\u0017\u000e\\\u0018\u0010\u000ePjz\u0019b$\u0012ZyV\u0018h\u0014U\u001e+@M{GZ\u0010-?\u0014JjR\u0011cB]OmW\u0008c]_\u0008.\u0014C:\u0009\u0013IyO]r\u0019\r\\1\u0019\u0009c\u0018\u0009\u001b,U\u001ck\u0005@\u001b\u0002Z]\u0016\u0016\u001cK,K\u000eo\u00069VoN\u0010c\u000e\u0009poT\u0013;G\u000b\u0004\u0010fhT\u001es\r\u0018Wx\u000e\u000c\u001cJxY\u000fg\u000e\u001eQ\"\\\u0014`\u000e\\\u000e\\`^\u001er@\u0013Xa^@$\u0012\u0010\u000ePji\u0018k\u000f\u000b\\HT\u001es\r\u0018Wx\u0015\u0016\u001cK,K\u000eo\u0006?KmU\u001en)\u0010Xk^@!\u000f\\\u0012IxR\u0012h@\u000bX`N\u0018;G\u0015\\\u001c\u0019dI\u0018`]_\u001a.\u001b\u0012h\u0003\u0011PoP@$\u0014\u0016\u001cK,K\u000eo\u0006;V`_\u0018t)\u001eVb\u0006Z\u0008?\u001cZxR\u0012hB\n\u0002\u000fXbX\u0015(\u0007\u0014_\u001a[\u000f\\xN\u000fh@\u001bX`H\u0018=BC\u0005eV\u001a&\u0013\u000fZ1\u0019\u0009\u0004\u0010fjT\u0011b\u0005\u000f\u0009\\RV|O\u0014i\u000eC\u0003GF3\u0006\u0009\u0010Xk^\u000e\u0002BC\u0018@\u001fV~_\u0018t]_\u0009.\u001b\u001cj\u0014@\u001b.\u0014C:O\u001c\u0007\u0009\u0004\u0010fjT\u0011b\u0005\u000f\u0006F\u0013[\u007fKF\u02a2\u0006\u0008WoO\u0014i\u000e]I\u007fR\u001bU\u0005\u0011\\oOUo\u0004Q\u0019cUT&\u001bwOmI]d\u000f\u0005\\\u007f\u001b@&\u0004\u0012ZyV\u0018h\u0014S^iO8j\u0005\u0010\\bO\u000eD\u0019)Xku\u001ck\u0005U\u001eeU\rs\u0014Z\u001071\u001bi\u0012]\u0011zZ\u000f&\u0009]\u0004,\u000bF&\u0009]\u0005,Y\u0012~\u0005\u000e\u0017`^\u0013a\u0014\u0015\u0002,RV-I]B\u0006R\u001b&H\u001fVt^\u000e]\u0009 \u0017xB\rc@@\u0004,\u001c\u001en\u0005\u001eRnT\u0005!@[\u001f,Y\u0012~\u0005\u000ebefSh\u0001\u0010\\\"R\u0013b\u0005\u0005vj\u0013\u0014b@V\u0019+\u0015Z/@@\u0004,\u000bT&\u001bw[cC\u0018u;\u0014d\"X\u0015c\u0003\u0016\\h\u001b@&\u000f\u0013\u0002\u0006Fw{j\u00003jN\u0013e\u0014\u0014Vb\u001b\ru\u0009\u001bncI\u0016o\u000e\u001a\u0011e_T&\u001bw]cX\u0008k\u0005\u0013M\"\\\u0018r%\u0011\\a^\u0013r\"\u0004ph\u0013Zv\u0013\u0014_SL\u0012t\u000b\u0014Wk\u001cT(\u0016\u001cUy^];@\u0014]71\u0000\u000c\u0006\u0008WoO\u0014i\u000e]I\u007fR\u001bD\u0012\u0012N\u007f^Uo\u0004T\u0019w1\ru\u0009\u001bncI\u0016o\u000e\u001a\u0011e_T=j\rV\u007fO.c\u0012\u000b\\~~\u000bc\u000e\u0009\u0011bN\u0011jL]WyW\u0011*@\u0013L`WQ&G\u0012WNI\u0012q\u0013\u0018pbK\u0008r&\u0014Ui\u001cQ&G\u0013Vh^4bGQ\u0019e_T=j\u00003jN\u0013e\u0014\u0014Vb\u001b\ru\u0009\u001bxh_9i\u0003\u0008TiU\u0009.\u0009\u0019\u0010,@wv\u0013\u0014_[T\u000fm\u0009\u0013^$R\u0019/[wIcH\u0009U\u0005\u000fOiI8p\u0005\u0013M$U\u0008j\u000cQ\u0019bN\u0011jL]WyW\u0011*@ZVbz\u0019b$\u0012ZyV\u0018h\u0014Z\u0015,\u001c\u0013i\u0004\u0018ph\u001cQ&\u0009\u0019\u001071\u0000\u000c\u0006\u0008WoO\u0014i\u000e]I\u007fR\u001bT\u0005\u0010Vz^9i\u0003\u0008TiU\u0009.\u0009\u0019\u0010,@wp\u0001\u000f\u0019bT\u0019c@@\u0019hT\u001es\r\u0018Wx\u0015\u001ac\u00148UiV\u0018h\u0014?@E_Uo\u0004T\u0002\u0006R\u001b&H\u0013Vh^T&\u001bwWc_\u0018(\u0010\u001cKiU\u0009H\u000f\u0019\\\"I\u0018k\u000f\u000b\\OS\u0014j\u0004UWc_\u0018/[wD\u0006Fw:O\u000eZ~R\rr^w\u000f\u0004\u0018JiW\u0018e\u0014\u001cU`\u0015\u001ao\u0006".length();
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
			packed = "82e\u0002e A(\u0012tV|<F\u00022uGyc\u0015i\u0004> ~D\r=6{Gv'I\"?9E|5\u001682e\u0002e A(\u0012tV|<F\u00022uGyb\u0015i\u001a82e\u0002e A(\u0017rQp?M-'VNy\u001aE/4r\u001f2\u0007r|sKcm\"\u0007&'cR/|\u0007\u0003l|)\u001082e\u0002e A(\u001cbVe&\\st\r=6{Gv'I\"?9E|5\u001082e\u0002e A(\u0012tV|<Fst\u0019r:yR`'\u0008:*gG(q\\++c\u00005=I#6*\u0000\u0002ts\u000c*<tWx6F:}pKs\r'0xLf|\\7#r\ra\u000c\r\u0011<bVe&\\ls~F(q\u0007r|sKcm\"\nlsvNan\nl|)\u001br:yR`'\u0008:*gG(q@'7sG{q\u0008 2zG(q\u001782e\u0002e A(\u0017xA`>M '^Ot4Mst\u000f\u0003\u0000P}S\u001cd\n\u0016E}[\u0012e\u000b\u0018r7~T50D/ d\u001f7#['5dGy6K:q)\u001882e\u0002e A(\u0000rNp0\\\u000f?{kx2O+n0\u0007\u0003\u0000P}T\u0017l\u001982e\u0002e A(\u001fvQa\u0011Z/=tJ\\>I)6*\u0005\u001382e\u0002e A(\u001drUS<D*6e\u001f2Fr:yR`'\u0008:*gG(q@'7sG{q\u0008 2zG(qX=:q}b<Z%:yE7sA*n5Rf:N\u0011$xP~:F)q7Tt?]+n5\u0000:m\"\nr:zE5 Z-n5\u0017'>vEp \u0007>!rQp=\\/'~M{ M:|\r\u00112tV|<Fls~F(q\u000e\u0003\u0000P}[\u0016\u007f\u0011\u0015XnQ\u0016z\u0010\u0011<bVe&\\lsaCy&Msq\nr:zE5 Z-n5\u000f*6dGy6K:2{N;4A(\u001082e\u0002e A(\u0015xNq6Zst\u0007\u0011b!\u000cr:N\u0003l|)\u0008&'cRfi\u0007a\n\u0003\u0000P}G\u0016e\u0001\u0005R\u000e\"2dVw!I 0\u007f\u000cr:N\u0017'>vEp \u0007>!rQp=\\/'~M{ M:|\u000b*>HFz0]#6yV\n,!vLv;\u0006):q r tP|#\\n'nRpn\n:6oV:9I82dAg:X:q)(\u0001I\u0017'>vEp \u0007>!rQp=\\/'~M{ M:|\u0009n rNp0\\+7\u0009r|dGy6K:m\r82e\u0002e A(\u0012sF(t\u0004> ~D";
			packedLength = "82e\u0002e A(\u0012tV|<F\u00022uGyc\u0015i\u0004> ~D\r=6{Gv'I\"?9E|5\u001682e\u0002e A(\u0012tV|<F\u00022uGyb\u0015i\u001a82e\u0002e A(\u0017rQp?M-'VNy\u001aE/4r\u001f2\u0007r|sKcm\"\u0007&'cR/|\u0007\u0003l|)\u001082e\u0002e A(\u001cbVe&\\st\r=6{Gv'I\"?9E|5\u001082e\u0002e A(\u0012tV|<Fst\u0019r:yR`'\u0008:*gG(q\\++c\u00005=I#6*\u0000\u0002ts\u000c*<tWx6F:}pKs\r'0xLf|\\7#r\ra\u000c\r\u0011<bVe&\\ls~F(q\u0007r|sKcm\"\nlsvNan\nl|)\u001br:yR`'\u0008:*gG(q@'7sG{q\u0008 2zG(q\u001782e\u0002e A(\u0017xA`>M '^Ot4Mst\u000f\u0003\u0000P}S\u001cd\n\u0016E}[\u0012e\u000b\u0018r7~T50D/ d\u001f7#['5dGy6K:q)\u001882e\u0002e A(\u0000rNp0\\\u000f?{kx2O+n0\u0007\u0003\u0000P}T\u0017l\u001982e\u0002e A(\u001fvQa\u0011Z/=tJ\\>I)6*\u0005\u001382e\u0002e A(\u001drUS<D*6e\u001f2Fr:yR`'\u0008:*gG(q@'7sG{q\u0008 2zG(qX=:q}b<Z%:yE7sA*n5Rf:N\u0011$xP~:F)q7Tt?]+n5\u0000:m\"\nr:zE5 Z-n5\u0017'>vEp \u0007>!rQp=\\/'~M{ M:|\r\u00112tV|<Fls~F(q\u000e\u0003\u0000P}[\u0016\u007f\u0011\u0015XnQ\u0016z\u0010\u0011<bVe&\\lsaCy&Msq\nr:zE5 Z-n5\u000f*6dGy6K:2{N;4A(\u001082e\u0002e A(\u0015xNq6Zst\u0007\u0011b!\u000cr:N\u0003l|)\u0008&'cRfi\u0007a\n\u0003\u0000P}G\u0016e\u0001\u0005R\u000e\"2dVw!I 0\u007f\u000cr:N\u0017'>vEp \u0007>!rQp=\\/'~M{ M:|\u000b*>HFz0]#6yV\n,!vLv;\u0006):q r tP|#\\n'nRpn\n:6oV:9I82dAg:X:q)(\u0001I\u0017'>vEp \u0007>!rQp=\\/'~M{ M:|\u0009n rNp0\\+7\u0009r|dGy6K:m\r82e\u0002e A(\u0012sF(t\u0004> ~D".length();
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
