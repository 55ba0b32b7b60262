package com.installshield.util;

import java.util.Enumeration;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Utility methods for parsing Locales.
 *
 */
public class LocaleUtils {
	// locale sections
	public final static int LANGUAGE = 1;
	public final static int COUNTRY = 2;
	public final static int VARIANT = 3;

	/** Each locale will be separated by this string. */
	public static final String LOCALE_SEPARATOR = ";";


	/**
	 * List all supported locales as a delimited string.
	 *
	 * @param locales all supported locales
	 * @return an encoded string representing all locales
	 */
	public static String encodeLocales(Locale[] locales) {
		StringBuffer buf = new StringBuffer();

		if (locales != null && locales.length > 0) {
			buf.append(encodeLocale(locales[0]));

			for (int i = 1; i < locales.length; i++) 
				buf.append(LOCALE_SEPARATOR + encodeLocale(locales[i]));
		}

		return buf.toString();
	}


	public static String encodeLocale(Locale locale) { 
        String encodedLocale = null;

        if( (locale != null) && (locale.getLanguage().length() > 0) ) {
            encodedLocale = locale.getLanguage();

            if (locale.getCountry().length() > 0) { 
                encodedLocale += "_" + locale.getCountry(); 
                
                if (locale.getVariant().length() > 0) { 
                    encodedLocale += "_" + locale.getVariant(); 
                } 
            } 
        } 

        return encodedLocale; 
    }


	/**
	 * Translate encoded locales to Locale objects.
	 *
	 * @param encoded the encoded locales
	 * @return the decoded locales 
	 */
	public static Locale[] decodeLocales(String encoded) {
			return decodeLocales(encoded, LOCALE_SEPARATOR);
	}


	/**
	 * Translate encoded locales to Locale objects.
	 *
	 * @param encoded the encoded locales
	 * @param separator the separator between encoded locales
	 * @return the decoded locales 
	 */
	public static Locale[] decodeLocales(String encoded, String separator) {
		if (encoded != null && !encoded.equals("")) {
			StringTokenizer tokens = new StringTokenizer(encoded, separator);
			Locale[] ret = new Locale[tokens.countTokens()];
	
			int i = 0;
	
			while (tokens.hasMoreTokens()) {
				ret[i++] = decodeLocale(tokens.nextToken());
			}
			
			return ret;
		}
		else
			return new Locale[0];
	}
	

	public static Locale decodeLocale(String encoded) { 
		if (encoded != null && !encoded.equals("")) {

			StringTokenizer tokens = new StringTokenizer(encoded, "_"); 
	
			if (tokens.countTokens() >= 3) {
				return new Locale(
						tokens.nextToken(),
						tokens.nextToken(),
						tokens.nextToken()
						);
	
			} else if (tokens.countTokens() == 2) {
				return new Locale(	
						tokens.nextToken(),
						tokens.nextToken()
						);
			} else if (tokens.countTokens() == 1) { 
				return new Locale( 	
						tokens.nextToken(),
						""
						);
			} else { 
				return null; 
			}
		}
		else
			return Locale.getDefault();
	} 


	/**
	 * Determines whether the locales of <code>l</code> can be found in <code>ls</code>.
	 * 
	 * @param l the Locale object to search for
	 * @param ls the Locale objects to search
	 * @return <code>true</code> if <code>l</code> was found in <code>ls</code>
	 */
	public static boolean arrayContainsLocale(Locale l, Locale[] ls) {
		for(int i =0; i < ls.length; i++) {
			if(ls[i].getLanguage().equals(l.getLanguage())) {
				if(ls[i].getCountry().length() > 0 && l.getCountry().length() > 0) {
					if(!ls[i].getCountry().equals(l.getCountry())) {
						continue;
					}
				}
				return true;
			}
		} 
		
		return false;
	}

	
	/**
	 * Return a displayable locale name for the given input locale. Name is determined 
	 * as follows 
	 * (1) Find if there is a localized name available from LocalizedStringResolver.
	 * If any
	 * (2) If there is no name from LocalizedStringResolver then return the completely
	 * displayable name from java.
	 *
	 * @param locale the target locale
	 * @return a displayable locale name
	 */
	public static String getLocaleDisplayName(Locale locale) {
		String ret  = null;
		Locale curLocale = Locale.getDefault();
		
		if (locale.getLanguage().equalsIgnoreCase("zh")) {
			// Special case for Chinese			
			if (curLocale.getLanguage().equalsIgnoreCase("zh")) {
				// Current Locale is Chinese so get Chinese name.
				return getChineseLocaleDisplayName(locale.getCountry(), curLocale.getCountry());
			}	
			else {
				// Current Locale is non-Chinese so get the localized name.
				return getNonChineseLocaleDisplayName(locale.getCountry());
			}
		
		} else if (locale.getLanguage().equalsIgnoreCase("pt")) {
			// Special case for Portuguese
			return getPortugueseLocaleDisplayName(locale.getCountry());
		
		}
		
		ret = LocalizedStringResolver.resolve(
					"com.installshield.wizard.i18n.WizardResources", 
					"LocaleUtils." + locale.getLanguage());
		
		if (ret == null || ret.trim().length() == 0) {
			// There is no localized version of the name of the locale in the
			// message bundle so just use the default name in Java.
			ret = locale.getDisplayName();
		}
		return ret;
	}
	
	/**
	 * Determine the appropriate Chinese display name for a Chinese locale. The name
	 * is written in Traditional or Simplified characters depending on the current
	 * country, and names Traditional or Simplified Chinese depending on the
	 * locale's country.
	 *
	 */
	private static String getChineseLocaleDisplayName(String country, String curCountry) {
		
		String ret = "Chinese";
		
		if (curCountry == null || curCountry.length() <= 0) {
			curCountry = "CN"; // Default country not known so use CHINA as default	
		}
		if (country == null || country.length() <= 0) {
			country = "CN"; // Default country not known so use CHINA as default	
		}
		
		
		
		curCountry = curCountry.toUpperCase();
		country = country.toUpperCase();
		
		if (curCountry.indexOf("TW") >= 0 || curCountry.indexOf("HK") >= 0) {
			// Current locale is Taiwan or Hong Kong so use names written in
			// Traditional characters.
			if (country.indexOf("TW") >= 0 || country.indexOf("HK") >= 0) {
				// Traditional Chinese name in Traditional characters
				ret = new String("繁體中文");
			}
			else {
				// Simplified Chinese name in Traditional characters
				ret = new String("簡體中文");
			}
		}
		else {
			// Current locale is China or elsewhere so use names written in
			// Simplified characters.
			if (country.indexOf("TW") >= 0 || country.indexOf("HK") >= 0) {
				// Traditional Chinese name in Simplified characters
				ret = new String("繁体中文");
			}
			else {
				// Simplified Chinese name in Simplified characters
				ret = new String("简体中文");
			}
		}
		
		return ret;
	}
	
	/**
	 * Determine the localized display name for a Chinese locale when the current
	 * locale is not Chinese, distinguishing Traditional and Simplified Chinese by
	 * the locale's country.
	 *
	 */
	private static String getNonChineseLocaleDisplayName(String country) {
		
		String ret = "Chinese";
		
		if (country == null || country.length() <= 0) {
			country = "CN"; // Default country not known so use CHINA as default	
		}
		
		country = country.toUpperCase();
			
		if (country.indexOf("TW") >= 0 || country.indexOf("HK") >= 0) {
			// Taiwan or Hong Kong so use the Traditional Chinese name
			ret = LocalizedStringResolver.resolve(
					"com.installshield.wizard.i18n.WizardResources", 
					"LocaleUtils.traditionalChinese");
		}
		else {
			// China or elsewhere so use the Simplified Chinese name
			ret = LocalizedStringResolver.resolve(
					"com.installshield.wizard.i18n.WizardResources", 
					"LocaleUtils.simplifiedChinese");
		}
		
		return ret;
	}
	
	/**
	 * Determine the appropriate display name for Portuguese depending on the locale's country.
	 *
	 */
	private static String getPortugueseLocaleDisplayName(String country) {
		
		String ret = "Portuguese";
		
		if (country == null || country.length() <= 0) {
			country = "PT"; // Default country not known so use PORTUGAL as default	
		}
		
		country = country.toUpperCase();
		
		if (country.indexOf("BR") >= 0) {
			// Return the phrase "Portuguese Brazil"
			ret = LocalizedStringResolver.resolve(
					"com.installshield.wizard.i18n.WizardResources", 
					"LocaleUtils." + "pt_BR");
		}
		else {
			// Return the phrase "Portuguese"
			ret = LocalizedStringResolver.resolve(
					"com.installshield.wizard.i18n.WizardResources", 
					"LocaleUtils." + "pt");
		}
		
		return ret;
	}


	/**
	 * Parse the given locales string into an array of locales.
	 *
	 * @param localesString the locales list, separated by {@link #LOCALE_SEPARATOR}
	 * @return an array of locales
	 */
	public static String[] parseLocales(String localesString) {
		return StringUtils.parseDelimitedString(localesString, LOCALE_SEPARATOR);
	}
	

	/**
	 * Get localized versions of a file given a set of locales.
	 * 
	 * @param nonLocalizedFile the default file name
	 * @param locales all possible locales
	 * @return an array of file names taking the specified locales into account
	 */
	public static String[] getLocalizedFileNames(String nonLocalizedFile, Locale[] locales) {
		String[] ret = new String[locales.length];
		
		for(int i = 0; i < locales.length; i++)  {
			ret[i] = createLocalizedFileName(nonLocalizedFile, locales[i], VARIANT);
		}
		
		return ret;
	}
	

	/**
	 * Generate a localized filename from the specified original. The extension
	 * (if any) is the part after the last '.' (period).
	 *
	 * @param nonLocalizedFile the original filename
	 * @param locale the target locale
	 * @param level the granularity level (e.g. individual code, variant component)
	 * @return a filename that supports the specified level
	 */
	public static String createLocalizedFileName(String nonLocalizedFile, Locale locale, int level) {
		String normalized = FileUtils.normalizeFileName(nonLocalizedFile, '/');
		
		// find last extension char '.'
		int pos = normalized.lastIndexOf('.');

		// a '.' in a directory name is not an extension
		if (pos == -1 || pos < normalized.lastIndexOf('/'))
			pos = normalized.length();
		
		String nameLessExt = normalized.substring(0, pos);
		String ext = normalized.substring(pos);

		String localeSpec = "";

		if (locale.getLanguage().length() > 0) {
			localeSpec += ("_" + locale.getLanguage());
			
			if (level > LANGUAGE && locale.getCountry().length() > 0) {
				localeSpec += ("_" + locale.getCountry());
				
				if (level > COUNTRY && locale.getVariant().length() > 0) {
					localeSpec += ("_" + locale.getVariant());
				}
			}
		}

		return FileUtils.normalizeFileName(nameLessExt + localeSpec + ext);
	}
	
	
	/**
	 * @param locales Locale[] -- array of installer locales.
	 *  
	 * @param target Locale -- target locale to find best match in array of installer locales.
	 * 
	 * Search order:
	 * 1) matching language + country + variant
	 * 2) matching language + country
	 * 3) matching language
	 * 4) return null if no match is found
	 * 
	 * @return Locale -- best match locale or null if none is found.
	 * 
	 */
	public static Locale findBestMatch(Locale[] locales, Locale target) {
		
		String sysLanguage = target.getLanguage();
		String sysCountry = target.getCountry();
		String sysVariant = target.getVariant();
		
		Locale retLocale = null;
		
		Vector vecMatchingLanguage = new Vector();
		Vector vecMatchingCountry = new Vector();
		Vector vecMatchingVariant = new Vector();
		
		// add only matching language to vecMatchingLanguage
		for (int i = 0; i < locales.length; i++) {
			String language = locales[i].getLanguage();
			if (language.equals(sysLanguage)) {
				vecMatchingLanguage.addElement(locales[i]);
			}
		}
		
		// add only matching countries to vecMatchingCountry
		Enumeration enumMatchLanguage = vecMatchingLanguage.elements();
		while (enumMatchLanguage.hasMoreElements()) {
			Locale locLocale = (Locale)enumMatchLanguage.nextElement();
			String country = locLocale.getCountry();
			if (country.equals(sysCountry)) {
				vecMatchingCountry.addElement(locLocale);
			}
		}
		
		// add only variants to vecMatchingVariant
		Enumeration enumMatchCountry = vecMatchingCountry.elements();
		while (enumMatchCountry.hasMoreElements()) {
			Locale locLocale = (Locale)enumMatchCountry.nextElement();
			String variant = locLocale.getVariant();
			if (variant.equals(sysVariant)) {
				vecMatchingVariant.addElement(locLocale);
			}
		}
		
		// if we have the best match, return it.
		if (vecMatchingVariant.size() > 0) {
			retLocale = (Locale)vecMatchingVariant.elementAt(0);
		}
		// if we get here, then we don't have a variant match. Load next level of match if it exists.
		else if (vecMatchingCountry.size() > 0) {
			retLocale = (Locale)vecMatchingCountry.elementAt(0);
		}
		// if we get here, then we don't have a language/country/variant or language/country match.
		// Load next level of match if it exists.
		else if (vecMatchingLanguage.size() > 0) {
			retLocale = (Locale)vecMatchingLanguage.elementAt(0);
		}
		
		// null if there is no match at all
		return retLocale;
	}
}
