package com.galderix.myinsight.control;

import com.documentum.fc.common.DfException;
import com.documentum.fc.common.DfList;
import com.documentum.web.common.ArgumentList;
import com.documentum.web.common.WrapperRuntimeException;
import com.documentum.web.formext.component.Component;
import com.galderix.myinsight.common.model.InputFileAction;
import com.galderix.myinsight.common.model.presentationset.PresentationSetFolder;

/**
 * Test screen holding the presentation-set input files control, set up as the product's presentation-set screen
 * would (that screen is not in the tree): an input file, a folder with one more, the input file actions.
 */
public class PresentationSetScreen extends Component {

	@Override
	public void onInit(ArgumentList args) {
		super.onInit(args);
		PresentationSetInputFiles control = (PresentationSetInputFiles) getControl("inputfiles", PresentationSetInputFiles.class);
		PresentationSetFolder root = new PresentationSetFolder("set");
		root.addDocument("cover.docx", InputFileAction.COPY, "Cover.docx");
		root.addFolder("Charts").addDocument("sales.xlsx", InputFileAction.MERGE, "Sales.xlsx");
		control.setRootFolder(root);
		DfList actual = new DfList();
		DfList display = new DfList();
		for (InputFileAction action : InputFileAction.values()) {
			actual.appendString(String.valueOf(action.getId()));
			display.appendString(action.name().toLowerCase());
		}
		try {
			control.setInputActionVA(actual, display);
		} catch (DfException e) {
			throw new WrapperRuntimeException(e);
		}
		control.setInputFileLabel("Input file");
		control.setInputActionLabel("Action");
		control.setInputOutputNameLabel("Output name");
	}
}
