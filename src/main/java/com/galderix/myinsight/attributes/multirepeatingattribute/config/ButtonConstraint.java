package com.galderix.myinsight.attributes.multirepeatingattribute.config;

import com.documentum.fc.common.DfException;
import com.documentum.web.formext.config.IConfigElement;

import java.util.List;

public final class ButtonConstraint extends Constraint {
	
	/**
	 * Constructor
	 * @param element of type IConfigElement
	 * @param fieldNames of type List<String>
	 * @param fields of type List<FieldDefinition>
	 * @throws DfException when there is an error
	 */
	public ButtonConstraint(final IConfigElement element, final List<String> fieldNames, final List<FieldDefinition> fields)
	throws DfException {
		super(element, fieldNames, fields);
	}
}
