/*
 * Checks the D2 dictionary lookups on an in-memory repository. A d2_dictionary type and a Status
 * dictionary are loaded from text, then labels are looked up by key, label attribute and
 * dictionary name. The availability check is shown to keep its first answer.
 */
package com.galderix.myinsight.common.method.functions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.documentum.fc.client.IDfSession;
import com.documentum.fc.common.DfException;
import com.ixvefen.myinsight.cmdline.SessionBuilder;

import org.junit.jupiter.api.Test;

import standin.docbase.DefinitionLoader;
import standin.docbase.Docbase;

class D2DictionaryHelperTest {

    @Test
    void d2RepositoryGivesDictionaryLabelsAndIsCheckedOnce() throws Exception {
        Docbase db = Docbase.create("d2", "dbo", "pw");
        IDfSession session = SessionBuilder.getSession("d2", "dbo", "pw", null);
        // The repeating entry_keys and label lists are parallel: the key at each index has the
        // label at the same index.
        new DefinitionLoader(db, session).loadText(String.join("\n",
                "type d2_dictionary dm_sysobject",
                "  entry_keys string(64) repeating",
                "  label string(255) repeating",
                "object d2_dictionary",
                "  object_name = Status",
                "  entry_keys = draft",
                "  entry_keys = final",
                "  label = Draft document",
                "  label = Released"), "D2 sample");

        assertTrue(D2DictionaryHelper.isD2Available(session));
        // final is the second key, so it takes the second label, Released.
        assertEquals("Released", D2DictionaryHelper.getCacheLabel(session, "final", "label", "Status"));
        // A key missing from the dictionary gives null, while a missing dictionary throws.
        assertNull(D2DictionaryHelper.getCacheLabel(session, "archived", "label", "Status"));
        assertThrows(DfException.class, () -> D2DictionaryHelper.getCacheLabel(session, "final", "label", "Priority"));

        Docbase.create("nod2", "dbo", "pw");
        // The answer is held across sessions and repositories, so nod2, which has no d2_dictionary
        // type, still reports true.
        assertTrue(D2DictionaryHelper.isD2Available(SessionBuilder.getSession("nod2", "dbo", "pw", null)),
                "the first answer stands: the check is made once");
    }
}
