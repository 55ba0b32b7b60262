// Stand-in for Documentum's com.documentum.nls.NlsResourceBundle: strings of a Java resource bundle by locale.
package com.documentum.nls;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/** Looks up NLS strings in the properties bundle of that name (e.g. "com.galderix.myinsight.RunScheduleNlsProp"). */
public class NlsResourceBundle {
    private final String name;

    public NlsResourceBundle(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    private ResourceBundle bundle(Locale locale) {
        try {
            return ResourceBundle.getBundle(name, locale == null ? Locale.getDefault() : locale);
        } catch (MissingResourceException | NullPointerException e) {
            return null;
        }
    }

    public boolean stringExists(String key, Locale locale) {
        ResourceBundle b = bundle(locale);
        return b != null && key != null && b.containsKey(key);
    }

    /** The string, or the key marked as missing when the bundle has none. */
    public String getString(String key, Locale locale) {
        return stringExists(key, locale) ? bundle(locale).getString(key) : "[" + key + "]";
    }
}
