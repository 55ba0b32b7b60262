/*
 * Links this formatter tag to ScheduleActiveFormatter, so the tag framework builds that formatter
 * as its control when the tag renders.
 */
package com.galderix.myinsight.control.format;

import com.documentum.web.form.control.format.ValueFormatterTag;

public class ScheduleActiveFormatterTag extends ValueFormatterTag {

	private static final long serialVersionUID = 4786220707414551348L;
	
	@SuppressWarnings("rawtypes")
	@Override
	protected Class getControlClass() {
		return ScheduleActiveFormatter.class;
	}

}
