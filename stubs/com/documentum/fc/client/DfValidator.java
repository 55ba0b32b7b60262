// Stand-in for DFC (Documentum Foundation Classes): com.documentum.fc.client.DfValidator (length checks and value assistance from the type definitions).
package com.documentum.fc.client;

import com.documentum.fc.common.DfException;
import com.documentum.fc.common.DfList;
import com.documentum.fc.common.IDfList;
import com.documentum.fc.common.IDfProperties;
import java.util.List;
import standin.docbase.Docbase;

/** Validates an object's values against its type; gives the type's value assistance. */
class DfValidator implements IDfValidator {
    private final Docbase.TypeDef type;
    private final DfPersistentObject object;

    DfValidator(Docbase.TypeDef type, DfPersistentObject object) {
        this.type = type;
        this.object = object;
    }

    /**
     * Checks only string lengths, unlike DFC, which also applies the type's other constraints.
     */
    @Override
    public void validateAll(IDfList attrNames, boolean stopOnFirst) throws DfException {
        if (object == null) {
            return;
        }
        StringBuilder errors = new StringBuilder();
        for (Docbase.AttrDef a : type.attrs()) {
            if (a.length <= 0 || (attrNames != null && attrNames.findStringIndex(a.name) < 0)) {
                continue;
            }
            for (Object v : object.data.raw(a.name)) {
                if (v instanceof String && ((String) v).length() > a.length) {
                    errors.append(errors.length() > 0 ? "; " : "").append("The value of ").append(a.name)
                            .append(" is longer than ").append(a.length).append(" characters");
                    if (stopOnFirst) {
                        throw new DfException(errors.toString());
                    }
                }
            }
        }
        if (errors.length() > 0) {
            throw new DfException(errors.toString());
        }
    }

    @Override
    public boolean hasValueAssistance(String attrName) {
        return type.valueAssistance(attrName) != null;
    }

    /**
     * Ignores dependencies, which DFC uses to pick dependent value assistance.
     */
    @Override
    public IDfValueAssistance getValueAssistance(String attrName, IDfProperties dependencies) throws DfException {
        List<String[]> pairs = type.valueAssistance(attrName);
        if (pairs == null) {
            return null;
        }
        return new IDfValueAssistance() {
            public IDfList getActualValues() {
                DfList l = new DfList();
                pairs.forEach(p -> l.appendString(p[0]));
                return l;
            }

            public IDfList getDisplayValues() {
                DfList l = new DfList();
                pairs.forEach(p -> l.appendString(p[1]));
                return l;
            }

            public String getDisplayValue(String actualValue) {
                for (String[] p : pairs) {
                    if (p[0].equals(actualValue)) {
                        return p[1];
                    }
                }
                return actualValue;
            }
        };
    }
}
