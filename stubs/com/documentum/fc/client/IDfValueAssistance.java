// Stand-in for DFC (Documentum Foundation Classes): com.documentum.fc.client.IDfValueAssistance.
package com.documentum.fc.client;

import com.documentum.fc.common.DfException;
import com.documentum.fc.common.IDfList;

public interface IDfValueAssistance {
    IDfList getActualValues();

    IDfList getDisplayValues();

    String getDisplayValue(String actualValue) throws DfException;
}
