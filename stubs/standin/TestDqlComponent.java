// Stand-in for the Test DQL page that the schedule variables screen nests (its component and JSP are not in the tree):
// the query it gets runs in a grid, the user may change it (control "dql"), and OK returns the query.
package standin;

import com.documentum.web.common.ArgumentList;
import com.documentum.web.form.control.Text;
import com.documentum.web.form.control.databound.Datagrid;
import com.documentum.web.formext.component.Component;

public class TestDqlComponent extends Component
{
    /** The argument and return value holding the query. */
    public static final String DQL = "dql";

    @Override
    public void onInit(ArgumentList args)
    {
        super.onInit(args);
        String dql = args.get(DQL);
        ((Text) getControl(DQL, Text.class)).setValue(dql == null ? "" : dql);
        onTest(null);
    }

    /** Runs the query of the "dql" control in the grid "resultgrid" (the grid prints its rows or the query's error). */
    public void onTest(ArgumentList args)
    {
        String dql = ((Text) getControl(DQL, Text.class)).getValue();
        if (dql != null && dql.trim().length() > 0)
            ((Datagrid) getControl("resultgrid", Datagrid.class)).getDataProvider().setQuery(dql);
    }

    /** OK: returns the query. */
    public void onClickOK(ArgumentList args)
    {
        setReturnValue(DQL, ((Text) getControl(DQL, Text.class)).getValue());
        setComponentReturn();
    }
}
