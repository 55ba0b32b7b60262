// Stand-in for DFC (Documentum Foundation Classes): com.documentum.fc.client.IDfValidator.
package com.documentum.fc.client;

import com.documentum.fc.common.DfException;
import com.documentum.fc.common.IDfList;
import com.documentum.fc.common.IDfProperties;

public interface IDfValidator {
    void validateAll(IDfList attrNames, boolean stopOnFirst) throws DfException;

    boolean hasValueAssistance(String attrName) throws DfException;

    IDfValueAssistance getValueAssistance(String attrName, IDfProperties dependencies) throws DfException;
}
