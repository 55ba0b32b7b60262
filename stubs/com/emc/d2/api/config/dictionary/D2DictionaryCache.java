/*
 * Stand-in for D2's dictionary cache, com.emc.d2.api.config.dictionary.D2DictionaryCache. A dictionary is a
 * d2_dictionary object named after it, with the repeating attribute entry_keys and one repeating label attribute
 * per column (e.g. label), whose values line up with the keys. Only the default language is kept.
 */
package com.emc.d2.api.config.dictionary;

import com.documentum.fc.client.IDfPersistentObject;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.common.DfException;

public final class D2DictionaryCache {

    private D2DictionaryCache() {
    }

    /**
     * The label that the dictionary cacheName gives the entry objectName in its column attributeName, or null when
     * the dictionary has no such entry. The language is not used: the stand-in keeps the default language only.
     */
    public static String getCacheLabel(IDfSession session, String objectName, String attributeName, String language,
            String cacheName) throws DfException {
        IDfPersistentObject dictionary = session.getObjectByQualification(
                "d2_dictionary where object_name = '" + cacheName.replace("'", "''") + "'");
        if (dictionary == null) {
            throw new DfException("The D2 dictionary " + cacheName + " does not exist");
        }
        for (int i = 0; i < dictionary.getValueCount("entry_keys"); i++) {
            if (dictionary.getRepeatingString("entry_keys", i).equals(objectName)) {
                return dictionary.getRepeatingString(attributeName, i);
            }
        }
        return null;
    }
}
