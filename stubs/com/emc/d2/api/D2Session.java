/*
 * Stand-in for D2's com.emc.d2.api.D2Session. D2 is installed in a repository as its own types; here a repository
 * is D2 enabled when it has the type d2_dictionary (see D2DictionaryCache for its attributes).
 */
package com.emc.d2.api;

import com.documentum.fc.client.IDfSession;
import com.documentum.fc.common.DfException;

public final class D2Session {

    private D2Session() {
    }

    /** Sets up D2's type-based objects for the session's repository; fails if D2 is not installed there. */
    public static void initTBO(IDfSession session) throws DfException {
        if (session.getType("d2_dictionary") == null) {
            throw new DfException("D2 is not installed in the repository " + session.getDocbaseName());
        }
    }
}
