package com.galderix.myinsight.attributes.multirepeatingattribute.config;

import com.documentum.fc.common.DfException;
import com.documentum.web.formext.config.IConfigElement;
import com.galderix.common.attributes.MultiRepeatingAttribute;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A condition on the fields of a row of a multi repeating attribute, read from the configuration and checked in the
 * browser. The element is one of:
 * <ul>
 * <li>{@code <equals field="name">value</equals>}: the field holds the value</li>
 * <li>{@code <empty field="name"/>}, {@code <notempty field="name"/>}: the field is (not) blank</li>
 * <li>{@code <and>}, {@code <or>} with conditions inside, {@code <not>} with one condition inside</li>
 * </ul>
 * Every field named is flagged as used in a constraint, so that the table re-checks the row when it changes.
 */
public abstract class Constraint {

	private final String operator;
	private final int fieldIndex;
	private final String value;
	private final List<Constraint> operands = new ArrayList<Constraint>();

	/**
	 * Reads the condition.
	 * @param element the condition element
	 * @param fieldNames names of the table's fields, by index
	 * @param fields the table's fields, by index
	 * @throws DfException when the element is not a condition or names no field of the table
	 */
	protected Constraint(final IConfigElement element, final List<String> fieldNames, final List<FieldDefinition> fields)
	throws DfException {
		this.operator = element.getName();
		if ("and".equals(operator) || "or".equals(operator) || "not".equals(operator)) {
			final Iterator<?> children = element.getChildElements();
			while (children.hasNext()) {
				operands.add(new Operand((IConfigElement) children.next(), fieldNames, fields));
			}
			if (operands.isEmpty() || ("not".equals(operator) && operands.size() != 1)) {
				throw new DfException("Constraint <" + operator + "> needs " + ("not".equals(operator) ? "one condition" : "conditions"));
			}
			this.fieldIndex = -1;
			this.value = null;
		} else if ("equals".equals(operator) || "empty".equals(operator) || "notempty".equals(operator)) {
			final String fieldName = element.getAttributeValue("field");
			this.fieldIndex = fieldNames.indexOf(fieldName);
			if (this.fieldIndex < 0) {
				throw new DfException("Constraint <" + operator + "> names no field of the table: " + fieldName);
			}
			fields.get(this.fieldIndex).setIsUsedInConstraint(true);
			this.value = element.getValue() == null ? "" : element.getValue().trim();
		} else {
			throw new DfException("Unknown constraint <" + operator + ">");
		}
	}

	/**
	 * The condition as a JavaScript expression.
	 * @param jsPrefix name of the page's function that gives the value of a field (by index) of the row checked
	 * @param requiredMode true when the condition tells whether a field is required: values are compared trimmed
	 * @param mra the table
	 * @return a boolean JavaScript expression
	 */
	public String getJavaScriptCheck(final String jsPrefix, final boolean requiredMode, final MultiRepeatingAttribute mra) {
		if (fieldIndex >= 0) {
			final String field = jsPrefix + "(" + fieldIndex + ")" + (requiredMode ? ".trim()" : "");
			if ("equals".equals(operator)) {
				return "(" + field + " == '" + value.replace("\\", "\\\\").replace("'", "\\'") + "')";
			}
			return "(" + field + ".length " + ("empty".equals(operator) ? "==" : ">") + " 0)";
		}
		if ("not".equals(operator)) {
			return "!" + operands.get(0).getJavaScriptCheck(jsPrefix, requiredMode, mra);
		}
		final StringBuilder js = new StringBuilder("(");
		for (final Constraint operand : operands) {
			js.append(js.length() > 1 ? ("and".equals(operator) ? " && " : " || ") : "")
					.append(operand.getJavaScriptCheck(jsPrefix, requiredMode, mra));
		}
		return js.append(')').toString();
	}

	/** A condition inside and/or/not. */
	private static final class Operand extends Constraint {
		Operand(final IConfigElement element, final List<String> fieldNames, final List<FieldDefinition> fields)
		throws DfException {
			super(element, fieldNames, fields);
		}
	}
}
