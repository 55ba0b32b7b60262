/*
 * Orders Locale objects by their LocaleUtils display names and passes the string comparison to
 * ObjectCompare. Arguments that are not Locales throw ClassCastException.
 */
package com.installshield.util.sort;

import com.installshield.util.LocaleUtils;

import java.util.Locale;

public class LocaleCompare extends ObjectCompare {

    public int compareTo(Object l1, Object l2) {
        return super.compareTo(LocaleUtils.getLocaleDisplayName((Locale) l1),
               LocaleUtils.getLocaleDisplayName((Locale) l2));
    }
}
