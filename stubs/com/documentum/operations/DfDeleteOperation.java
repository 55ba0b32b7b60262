// Stand-in for DFC's delete operation (com.documentum.operations): destroys the objects added, folders last.
package com.documentum.operations;

import com.documentum.fc.client.IDfFolder;
import com.documentum.fc.client.IDfSysObject;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.DfList;
import com.documentum.fc.common.IDfList;
import java.util.ArrayList;
import java.util.List;

/** Deletes objects; each failure is kept as an operation error. */
public class DfDeleteOperation implements IDfDeleteOperation, IDfDeleteOperationInternal {
    private final List<IDfSysObject> objects = new ArrayList<>();
    private final DfList errors = new DfList();

    /** The repository is in this process: a remote delete is the same as a local one. */
    @Override
    public void enableRemoteMode(boolean remote) {
    }

    @Override
    public void add(IDfSysObject object) throws DfException {
        if (object == null) {
            throw new DfException("No object to delete");
        }
        objects.add(object);
    }

    @Override
    public boolean execute() {
        List<IDfSysObject> order = new ArrayList<>();
        objects.stream().filter(o -> !(o instanceof IDfFolder)).forEach(order::add);
        objects.stream().filter(o -> o instanceof IDfFolder).forEach(order::add);
        for (IDfSysObject o : order) {
            try {
                o.destroy();
            } catch (DfException e) {
                errors.append(new IDfOperationError() {
                    public String getMessage() {
                        return e.getMessage();
                    }

                    public DfException getException() {
                        return e;
                    }
                });
            }
        }
        return errors.getCount() == 0;
    }

    @Override
    public IDfList getErrors() {
        return errors;
    }
}
