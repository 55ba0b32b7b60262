package com.galderix.myinsight.attributes;

import com.documentum.web.common.ArgumentList;
import com.documentum.web.formext.control.action.ActionControl;
import com.documentum.web.formext.control.docbase.DocbaseAttributeValue;

import java.util.Arrays;
import java.util.List;

/**
 * Value control of a schedule's report definitions: the ids listed by ScheduleReportDefinitionsAttributeValueTag,
 * from which the Remove action takes the selected ones.
 */
public class ScheduleReportDefinitionsAttributeValue extends DocbaseAttributeValue {

	private static final long serialVersionUID = 20160301L;

	/** Argument of the remove action holding the selected report definition ids (comma separated). */
	public static final String SELECTED_IDS_ARGUMENT = "objectId";

	private static String[] stringValues;
	private static String[] flags;
	private static String[] controlFlags;

	static {
		setStringValues(new String[0]);
		setFlags(new String[0]);
		setControlFlags(new String[0]);
	}

	public static String[] getStringValues() {
		return stringValues;
	}

	public static void setStringValues(final String[] values) {
		stringValues = values;
	}

	public static String[] getFlags() {
		return flags;
	}

	public static void setFlags(final String[] values) {
		flags = values;
	}

	public static String[] getControlFlags() {
		return controlFlags;
	}

	public static void setControlFlags(final String[] values) {
		controlFlags = values;
	}

	/**
	 * Remove action of the list: takes the selected report definitions out of the schedule's value.
	 * @param control the action link
	 * @param args the action's arguments, with the selected ids
	 */
	public void removereportdefinition(final ActionControl control, final ArgumentList args) {
		final String selected = args.get(SELECTED_IDS_ARGUMENT);
		if (selected == null || selected.trim().length() == 0) {
			return;
		}
		final List<String> ids = Arrays.asList(selected.trim().split("\\s*,\\s*"));
		if (getValues().removeAll(ids)) {
			setDirty();
		}
	}
}
