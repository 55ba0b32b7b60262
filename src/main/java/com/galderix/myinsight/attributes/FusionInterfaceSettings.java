package com.galderix.myinsight.attributes;

import com.galderix.myinsight.common.fusion.DefaultFusionInterfaceSetting;
import com.galderix.myinsight.common.fusion.FusionInterfaceSetting;
import com.documentum.web.common.ArgumentList;
import com.documentum.web.form.control.Button;
import com.documentum.web.form.control.Checkbox;
import com.documentum.web.form.control.Label;
import com.documentum.web.form.control.Text;
import com.documentum.web.formext.component.Component;

import java.util.ArrayList;
import java.util.List;

/**
 * The Fusion Interface settings of a report column, opened from the presentation attributes: lists the Fusion views
 * the column goes to (session attribute "fi_settings", set by the caller); OK adds the view entered, when one is, and
 * returns the column's settings under "fi_settings".
 */
public class FusionInterfaceSettings extends Component
{
	private static final long serialVersionUID = 20151126L;
	/** The session attribute holding the settings, and the return value. */
	static final String SETTINGS = "fi_settings";

	private List<FusionInterfaceSetting> settings;

	@Override
	@SuppressWarnings("unchecked")
	public void onInit(ArgumentList args)
	{
		super.onInit(args);
		List<FusionInterfaceSetting> current = (List<FusionInterfaceSetting>)getPageContext().getAttribute(SETTINGS, 3);
		settings = current == null ? new ArrayList<FusionInterfaceSetting>() : new ArrayList<FusionInterfaceSetting>(current);
		StringBuilder views = new StringBuilder();
		for (FusionInterfaceSetting setting : settings)
			views.append(setting.getName()).append(' ').append(setting.getViewUrl()).append(' ').append(setting.getUserName())
					.append(setting.isJobArgument() ? " (job argument)" : "").append('\n');
		((Label)getControl("settings", Label.class)).setLabel(views.toString());
	}

	public void onClickOK(Button button, ArgumentList args)
	{
		String viewUrl = ((Text)getControl("viewurl", Text.class)).getValue();
		if (viewUrl != null && viewUrl.trim().length() > 0)
			settings.add(new DefaultFusionInterfaceSetting(viewUrl.trim(), ((Text)getControl("username", Text.class)).getValue(),
					((Text)getControl("password", Text.class)).getValue(), ((Checkbox)getControl("jobargument", Checkbox.class)).getValue()));
		setReturnValue(SETTINGS, settings);
		setComponentReturn();
	}
}
