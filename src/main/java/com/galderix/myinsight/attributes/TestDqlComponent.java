package com.galderix.myinsight.attributes;

import com.documentum.web.common.ArgumentList;
import com.documentum.web.form.control.Text;
import com.documentum.web.form.control.databound.Datagrid;
import com.documentum.web.formext.component.Component;

/**
 * The Test DQL page of a schedule variable, nested by the schedule variables screen: the query it gets (argument
 * "dql") runs in the grid "resultgrid", the user may change it (control "dql") and run it again; OK returns the query
 * under "dql".
 */
public class TestDqlComponent extends Component
{
	private static final long serialVersionUID = 20160210L;
	/** The argument, control and return value holding the query. */
	static final String DQL = "dql";

	@Override
	public void onInit(ArgumentList args)
	{
		super.onInit(args);
		String dql = args.get(DQL);
		((Text)getControl(DQL, Text.class)).setValue(dql == null ? "" : dql);
		onTest(null);
	}

	/** Runs the query of the "dql" control in the grid "resultgrid" (the grid prints its rows or the query's error). */
	public void onTest(ArgumentList args)
	{
		String dql = ((Text)getControl(DQL, Text.class)).getValue();
		if (dql != null && dql.trim().length() > 0)
			((Datagrid)getControl("resultgrid", Datagrid.class)).getDataProvider().setQuery(dql);
	}

	/** OK: returns the query. */
	public void onClickOK(ArgumentList args)
	{
		setReturnValue(DQL, ((Text)getControl(DQL, Text.class)).getValue());
		setComponentReturn();
	}
}
