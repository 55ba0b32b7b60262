/*
 * Looks up a key in a resource bundle, for the default locale or a given one, and fills its
 * placeholders through LocalizedFormatter. Lookups that cannot succeed return an empty string
 * rather than throwing: an empty base name or key, a missing bundle or key, or an empty value.
 */
package com.installshield.util;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class LocalizedStringResolver {
	
	
	 public static String resolve(String baseName, String key, String[] parms) {
		String ret = "";
		if ((baseName != null) && (baseName.length() > 0)) {
			// The catch also covers a missing key, because bundle.getString runs inside this call.
			try {
				ret = resolve( baseName, ResourceBundle.getBundle(baseName), key, parms);
			}
			catch (MissingResourceException mre) {
				ret = "";
			}
		}
		return ret;
	 }	
	
	
	 public static String resolve(String baseName, Locale locale, String key, String[] parms) {
		String ret = "";
		if ((baseName != null) && (baseName.length() > 0)) {
			try {
				ret = resolve( baseName, ResourceBundle.getBundle(baseName, locale), key, parms);
			}
			catch (MissingResourceException mre) {
				ret = "";
			}
		}
		return ret;
	 }	
	
	
	
	 private static String resolve(	String baseName, 
							ResourceBundle bundle, 
							String key, 
							String[] parms) {
							
    	String ret = null;
		if ((key != null) && (key.length() > 0)) {
			if (bundle != null) {
				ret = bundle.getString(key);
				if ((ret != null) && (ret.length() > 0)) {
					if (parms == null) {
						parms = new String[0];
					}
					ret = formatString(ret, parms);			
				}
			}
			else {
				ret = "\"" + bundle + ", " + key + "\"";
			}
		}

		return (ret != null ? ret : "");
	}	
	
	/**
	 * If formatting throws, the result describes the error instead, for example the exception text
	 * followed by (message="pattern", arguments="a", "b"). The pattern shown is the unformatted
	 * one, because the assignment never completed.
	 */
	private static String formatString(String ret, String[] parms) {

		try {
			ret = LocalizedFormatter.format(ret, parms);
		}
		catch (Throwable t) {
        	StringBuffer parmSB = new StringBuffer();
			if (parms.length > 0) {
				parmSB.append("arguments=");
				for (int i = 0; i < parms.length; i++) {
					if (i > 0) {
						parmSB.append(", ");
					}
					parmSB.append("\"" + parms[i] + "\"");
				}
			}
			else {
				parmSB.append("no arguments");
			}
            ret = (t + " (message=\"" + ret + "\", " + parmSB + ")");
		}
		return ret;
	}
	
	
	public static String resolve(String propertyName, String key) {
		return resolve(propertyName, key, new String[] {});
	}	
	
}
