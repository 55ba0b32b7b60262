// Stand-in for DFC (Documentum Foundation Classes): com.documentum.fc.client.DfCollection.
package com.documentum.fc.client;

import com.documentum.fc.common.DfException;
import java.util.List;
import java.util.Locale;
import standin.docbase.Docbase;
import standin.docbase.Dql;

/** The rows of a query result, read one at a time. */
public class DfCollection extends DfTypedObject implements IDfCollection {
    private final Dql.Result result;
    private int row = -1;
    private int state = DF_INITIAL_STATE;

    public DfCollection(Dql.Result result) {
        this.result = result;
    }

    private int column(String attrName) throws DfException {
        for (int i = 0; i < result.columns.size(); i++) {
            if (result.columns.get(i).name.equalsIgnoreCase(attrName)) {
                return i;
            }
        }
        throw new DfException("The query result has no attribute " + attrName);
    }

    @Override
    Docbase.AttrDef def(String attrName) throws DfException {
        return result.columns.get(column(attrName == null ? "" : attrName.toLowerCase(Locale.ROOT)));
    }

    @Override
    List<Docbase.AttrDef> defs() {
        return result.columns;
    }

    @Override
    List<Object> vals(String attrName) throws DfException {
        if (state != DF_READY_STATE) {
            throw new DfException("The collection has no current row");
        }
        return result.rows.get(row).get(column(attrName));
    }

    @Override
    public boolean next() throws DfException {
        if (state == DF_CLOSED_STATE) {
            throw new DfException("The collection is closed");
        }
        if (row + 1 < result.rows.size()) {
            row++;
            state = DF_READY_STATE;
            return true;
        }
        row = result.rows.size();
        // At the end of the rows this stub sets the state back to DF_INITIAL_STATE, while DFC
        // reports a separate no-more-rows state once next() has passed the last row.
        state = DF_INITIAL_STATE;
        return false;
    }

    @Override
    public void close() {
        state = DF_CLOSED_STATE;
    }

    @Override
    public int getState() {
        return state;
    }
}
