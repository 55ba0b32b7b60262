/*
 * Converts Platform arrays and their extended properties to and from delimited strings. Each
 * platform is written as "@@", its toString text, "!!" and its encoded extended info. Decoding
 * splits on "@@", divides each entry at the first "!!", and reads the basic part back by position.
 * Extended info is a ';'-separated list of name=value pairs.
 */
package com.installshield.util;

import java.util.Enumeration;
import java.util.Properties;

public class PlatformUtils {
	private static final String PLATFORM_ENTRY_DELIM = "@@";
	private static final String EXTENDED_INFO_DELIM = "!!";
	private static final String NAME_VALUE_PAIR_DELIM = ";";
	private static final String NAME_VALUE_DELIM = "=";
	
	
	public static Platform[] decodePlatforms(String platformString ) {
		if (platformString == null) {
			return new Platform[0];
		}

		String platformEntries[] = StringUtils.parseDelimitedString( platformString, PLATFORM_ENTRY_DELIM );
		Platform platforms[] = new Platform[ platformEntries.length ];

		for (int i=0; i<platformEntries.length; i++) {
			String curEntry = platformEntries[ i ];
			int extInfoIndex;
			// Each entry starts from the defaults of the no-argument constructor, so an entry
			// without "!!" keeps an empty extended info set.
			Platform curPlatform = new Platform();
			
			

			extInfoIndex = curEntry.indexOf( EXTENDED_INFO_DELIM );
			if (extInfoIndex != -1) {
				String basicPlatformInfo, extPlatformInfo;
				basicPlatformInfo = curEntry.substring( 0, extInfoIndex );
				extPlatformInfo = curEntry.substring( extInfoIndex + EXTENDED_INFO_DELIM.length() );
				
				decodeBasicPlatformInfo( basicPlatformInfo, curPlatform );
				
				curPlatform.setExtendedInfo( extPlatformInfo );
				
			}
			else {
				
				
				decodeBasicPlatformInfo( curEntry, curPlatform );
			}
			
			platforms[ i ] = curPlatform;
		}

		return platforms;
	}

	
	private static void decodeBasicPlatformInfo( String basicInfoString, Platform curPlatform ) {
		String nameValPairs[];
		int delimIndex;
		String value;
		
		nameValPairs = StringUtils.parseDelimitedString( basicInfoString, NAME_VALUE_PAIR_DELIM );
			
		// Fields are applied only when there are exactly five pairs; any other count leaves the
		// platform at its defaults. Values are taken by position, not by the text before '='. A
		// pair without '=' gives its whole text, because indexOf returns -1 and substring(0) is
		// used.
		for (int j=0; (nameValPairs.length == 5) && (j<nameValPairs.length); j++) {
			delimIndex = nameValPairs[ j ].indexOf( NAME_VALUE_DELIM );
			value = nameValPairs[ j ].substring( delimIndex + 1 );
				
			switch (j) {
				case 0:
					curPlatform.setDisplayName( value );
					break;
				case 1:
					curPlatform.setName( value );
					break;
				case 2:
					curPlatform.setVersion( value );
					break;
				case 3:
					curPlatform.setArch( value );
					break;
				case 4:
					curPlatform.setParentDisplayName( value );
			}
		}
	}

	
	public static String encodePlatforms(  Platform[] platforms ) {
		String platformString = "";

		for (int i=0; i<platforms.length; i++) {
			platformString += PLATFORM_ENTRY_DELIM;
			platformString += platforms[ i ];
			platformString += EXTENDED_INFO_DELIM;
			platformString += platforms[ i ].getExtendedInfo();
		}

		return platformString;
	}
	
	
	public static Properties decodeExtendedPlatformInfo( String extendedInfo ) {
		String nameValuePairs[];
		Properties ret = new Properties();
		
		if (extendedInfo != null) {
			nameValuePairs = StringUtils.parseDelimitedString( extendedInfo, NAME_VALUE_PAIR_DELIM );
			
			for (int i=0; i<nameValuePairs.length; i++) {
				String curPair = nameValuePairs[ i ];
				
				// Splits at the first '=', so "path=a=b" gives the name path and the value a=b.
				// Pairs with no '=' are dropped.
				int index = curPair.indexOf( NAME_VALUE_DELIM );
				if (index != -1) {
					String varName = curPair.substring( 0, index );
					String varValue = curPair.substring( index + 1 );

					ret.setProperty( varName, varValue );
				}
			}
		}
		
		return ret;
	}


	
	public static String encodeExtendedPlatformInfo( Properties extendedInfo ) {
		String ret = "";
		int numElems = 0;
		
		if (extendedInfo != null) {
			String varName, varValue;
			Enumeration keys = extendedInfo.keys();

			while (keys.hasMoreElements()) {
				numElems++;
				
				varName = (String)keys.nextElement();
				varValue = extendedInfo.getProperty( varName );

				ret += varName + NAME_VALUE_DELIM + varValue;
				// Comparing the count with size() leaves no ';' after the last pair: {a=1, b=2}
				// gives a=1;b=2, in the order the table enumerates its keys.
				if (numElems != extendedInfo.size()) {
					ret += NAME_VALUE_PAIR_DELIM;
				}
			}
		}
		
		return ret;
	}	
}
