package com.galderix.myinsight.attributes;

import com.galderix.myinsight.common.model.InputFileAction;
import com.galderix.myinsight.common.model.presentationset.IPresentationSetDocument;
import com.galderix.myinsight.common.model.presentationset.IPresentationSetFolder;
import com.galderix.myinsight.common.model.presentationset.PresentationSetFolder;
import com.galderix.myinsight.control.PresentationSetInputFiles;
import com.documentum.fc.client.IDfSysObject;
import com.documentum.fc.client.IDfValueAssistance;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.DfId;
import com.documentum.web.common.ArgumentList;
import com.documentum.web.common.ErrorMessageService;
import com.documentum.web.common.WrapperRuntimeException;
import com.documentum.web.form.Control;
import com.documentum.web.form.control.Button;
import com.documentum.web.formext.component.Component;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletRequest;

/**
 * The input files of a presentation set (the my_report_presentation of the argument objectId): its tree of folders and
 * documents in the control "inputfiles". The tree is stored in three repeating attributes, one row a node in tree
 * order: the input file (none for a folder), the action and the output name as the node's path in the set (a
 * folder's ending with "/"). A
 * document's Add button picks an existing presentation as its input file; its link imports a file into a chosen folder
 * as its input file; a folder's link adds a document to it. OK writes the tree back, Cancel leaves it.
 */
public class PresentationSetInputFileAttributeComponent extends Component
{
	private static final long serialVersionUID = 20151127L;

	private static final String CONTROL = "inputfiles";
	private static final String INPUT_FILES = "input_files";
	private static final String INPUT_ACTIONS = "input_actions";
	private static final String OUTPUT_NAMES = "output_names";

	private IDfSysObject presentation;

	@Override
	public void onInit(ArgumentList args)
	{
		super.onInit(args);
		PresentationSetInputFiles control = inputFiles();
		try
		{
			presentation = (IDfSysObject)getDfSession().getObject(new DfId(args.get("objectId")));
			PresentationSetFolder root = new PresentationSetFolder(presentation.getObjectName());
			Map<String, IPresentationSetFolder> folders = new HashMap<String, IPresentationSetFolder>();
			for (int row = 0; row < presentation.getValueCount(OUTPUT_NAMES); row++)
			{
				// a folder's path ends with "/"
				String path = presentation.getRepeatingString(OUTPUT_NAMES, row);
				int slash = path.lastIndexOf('/', path.length() - 2);
				IPresentationSetFolder parent = slash < 0 ? root : folders.get(path.substring(0, slash + 1));
				if (path.endsWith("/"))
					folders.put(path, parent.addFolder(path.substring(slash + 1, path.length() - 1)));
				else
					parent.addDocument(presentation.getRepeatingString(INPUT_FILES, row),
							InputFileAction.getById(Integer.parseInt(presentation.getRepeatingString(INPUT_ACTIONS, row))), path.substring(slash + 1));
			}
			control.setRootFolder(root);
			IDfValueAssistance actions = presentation.getValidator().getValueAssistance(INPUT_ACTIONS, null);
			control.setInputActionVA(actions.getActualValues(), actions.getDisplayValues());
		}
		catch (DfException e)
		{
			throw new WrapperRuntimeException(e);
		}
		control.setInputFileLabel(getString("MSG_INPUT_FILE"));
		control.setInputActionLabel(getString("MSG_INPUT_ACTION"));
		control.setInputOutputNameLabel(getString("MSG_OUTPUT_NAME"));
	}

	/** A document's Add button (argument nodeId): picks a presentation as the document's input file. */
	public void onBrowseInputFile(Control control, ArgumentList args)
	{
		setComponentNested(lookupString("locator"), locatorArgs(lookupString("presentationtypes")), getContext(),
				new PresentationSetInputFileAttributeComponent$BrowseReturnListener(this));
	}

	/**
	 * A node's link (argument nodeId): for a document, imports a file into a chosen folder as its input file; for a
	 * folder, adds a document to it.
	 */
	public void onAddDocument(Control control, ArgumentList args)
	{
		String nodeId = args.get("nodeId");
		ServletRequest request = getPageContext().getRequest();
		if (request.getParameter(nodeId + "_isfile") != null)
		{
			setComponentNested(lookupString("locator"), locatorArgs(lookupString("foldertypes")), getContext(),
					new PresentationSetInputFileAttributeComponent$ImportReturnListener(this, this));
			return;
		}
		// the folder: each step of the node id names a folder by its posted name
		IPresentationSetFolder folder = inputFiles().getRootFolder();
		for (int dot = nodeId.indexOf('.'); dot > 0; dot = nodeId.indexOf('.', dot + 1))
		{
			int end = nodeId.indexOf('.', dot + 1);
			String name = request.getParameter((end < 0 ? nodeId : nodeId.substring(0, end)) + "_output");
			for (IPresentationSetFolder subFolder : folder.getSubFolders())
			{
				if (subFolder.getName().equals(name))
				{
					folder = subFolder;
					break;
				}
			}
		}
		folder.addDocument("", InputFileAction.COPY, getString("MSG_NEW_DOCUMENT"));
	}

	private PresentationSetInputFiles inputFiles()
	{
		return (PresentationSetInputFiles)getControl(CONTROL, PresentationSetInputFiles.class);
	}

	private static ArgumentList locatorArgs(String allowedTypes)
	{
		ArgumentList args = new ArgumentList();
		args.add("allowedTypes", allowedTypes);
		args.add("flatlist", Boolean.FALSE.toString());
		args.add("multiselect", Boolean.FALSE.toString());
		return args;
	}

	public void onClickOK(Button button, ArgumentList args)
	{
		try
		{
			presentation.removeAll(INPUT_FILES);
			presentation.removeAll(INPUT_ACTIONS);
			presentation.removeAll(OUTPUT_NAMES);
			appendRows(inputFiles().getRootFolder(), "");
			presentation.save();
		}
		catch (DfException e)
		{
			ErrorMessageService.getService().setNonFatalError(this, "MSG_SAVE_FAILED", e);
			return;
		}
		setComponentReturn();
	}

	/** Appends the rows of a folder's nodes, each folder followed by its own nodes. */
	private void appendRows(IPresentationSetFolder folder, String path) throws DfException
	{
		for (IPresentationSetFolder subFolder : folder.getSubFolders())
		{
			String folderPath = path + subFolder.getName() + "/";
			appendRow("", 0, folderPath);
			appendRows(subFolder, folderPath);
		}
		for (IPresentationSetDocument document : folder.getDocuments())
			appendRow(document.getInputFile(), document.getAction().getId(), path + document.getName());
	}

	private void appendRow(String inputFile, int action, String outputName) throws DfException
	{
		presentation.appendString(INPUT_FILES, inputFile);
		presentation.appendString(INPUT_ACTIONS, String.valueOf(action));
		presentation.appendString(OUTPUT_NAMES, outputName);
	}

	public void onClickCancel(Button button, ArgumentList args)
	{
		setComponentReturn();
	}
}
