package com.installshield.boot;

public class CoreURLUtils {
    public static final String ARCHIVE_URL_PROTOCOL = "archive";
    public static final String COMPRESSED_URL_PROTOCOL = "compressed";
    public static final String ISMPFILE_URL_PROTOCOL = "ismpfile";

    private static final char ESCAPE_CHAR = '%';

    private static final String POUND_REPLACE_STR = "23";
    private static final String QUESTION_REPLACE_STR = "3F";
    private static final String PERCENT_REPLACE_STR = "25";
    private static final String SPACE_REPLACE_STR = "20";

    private static final char POUND_CHAR = '#';
    private static final char QUESTION_CHAR = '?';
    private static final char PERCENT_CHAR = '%';
    private static final char SPACE_CHAR = ' ';

    /**
     * Encodes a <code>String</code> into URL format
     *  
     * @param originalString String that should be encoded to URL format
     * @return URL encoding of the string
     */
    public static String encode (String originalString) {
	StringBuffer encodedStringBuf = new StringBuffer();

	for(int i = 0; i < originalString.length(); i++) {
	    switch (originalString.charAt(i)) {
		    case POUND_CHAR : {
		      encodedStringBuf.append(ESCAPE_CHAR + POUND_REPLACE_STR);
		    } break;
		    
		    case PERCENT_CHAR : {
		      encodedStringBuf.append(ESCAPE_CHAR + PERCENT_REPLACE_STR);
		    } break;
		    
		    case QUESTION_CHAR : {
		      encodedStringBuf.append(ESCAPE_CHAR + QUESTION_REPLACE_STR);
		    } break;
		    
		    case SPACE_CHAR : {
		      encodedStringBuf.append(ESCAPE_CHAR + SPACE_REPLACE_STR);
		    } break;
		    
		    default : {
		      encodedStringBuf.append(originalString.charAt(i));
		    }
		}
	  }

	  return encodedStringBuf.toString();
    }

    /**
     * Decodes a <code>String</code> from encoded format
     *  
     * @param originalString String to decode
     * @return decoded String
     */
    public static String decode (String originalString) {
	StringBuffer decodedStringBuf = new StringBuffer();

	for(int i = 0; i < originalString.length(); i++) {
	    if (originalString.charAt(i) == ESCAPE_CHAR && originalString.length() >= i+3) {
		String charKey = originalString.substring(i + 1, i + 3);
		boolean replaced = false;

		if ( charKey.equalsIgnoreCase(POUND_REPLACE_STR) ) {
		    decodedStringBuf.append(POUND_CHAR);
		    replaced = true;
		}

		else if ( charKey.equalsIgnoreCase(PERCENT_REPLACE_STR) ) {
		    decodedStringBuf.append(PERCENT_CHAR);
		    replaced = true;
		}

		else if ( charKey.equalsIgnoreCase(QUESTION_REPLACE_STR) ) {
		    decodedStringBuf.append(QUESTION_CHAR);
		    replaced = true;
		}

		else if ( charKey.equalsIgnoreCase(SPACE_REPLACE_STR) ) {
		    decodedStringBuf.append(SPACE_CHAR);
		    replaced = true;
		}

		else {
		    decodedStringBuf.append(originalString.charAt(i));
		}

		if ( replaced ) {
		    i += 2;
		}
	    }

	    else {
		decodedStringBuf.append(originalString.charAt(i));
	    }
	}

	return decodedStringBuf.toString();
    }

    /**
     * Encode an archive URL path by encoding the parts before and after the +.
     *  
     * @param archiveURLPath archive URL that should be encoded to URL format
     * @return URL encoding of the string
     */
    public static String encodeArchiveURLPath (String archiveURLPath) {
	String context;
	String internalRef;
	boolean useRef = false;

	int index = archiveURLPath.indexOf('+');

	if ( index >= 0 ) {
	    context = archiveURLPath.substring(0, index);
	    internalRef = archiveURLPath.substring(index + 1);
	    useRef = true;
	}

	else {
	    context = archiveURLPath;
	    internalRef = "";
	}

	String encodedPath = encode(context);

	if ( useRef ) {
	    encodedPath = encodedPath + "+" + encode(internalRef);
	}

	return encodedPath;
    }

    /**
     * Decode an archive URL path by decoding the parts before and after the +.
     *  
     * @param archiveURLPath String to decode
     * @return decoded String
     */
    public static String decodeArchiveURLPath (String archiveURLPath) {
	String context;
	String internalRef;
	boolean useRef = false;

	int index = archiveURLPath.indexOf('+');

	if ( index >= 0 ) {
	    context = archiveURLPath.substring(0, index);
	    internalRef = archiveURLPath.substring(index + 1);
	    useRef = true;
	}

	else {
	    context = archiveURLPath;
	    internalRef = "";
	}

	String decodedPath = decode(context);

	if ( useRef ) {
	    decodedPath = decodedPath + "+" + decode(internalRef);
	}

	return decodedPath;
    }
}
