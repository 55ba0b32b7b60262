package com.galderix.myinsight.locator;

import com.galderix.myinsight.common.model.MyInsightBaseException;
import com.documentum.fc.client.IDfType;
import com.documentum.fc.common.DfException;
import com.documentum.web.common.ArgumentList;
import com.documentum.web.common.WrapperRuntimeException;
import com.documentum.web.form.Control;
import com.documentum.web.form.Form;
import com.documentum.web.form.IReturnListener;
import com.documentum.web.formext.component.Component;
import com.documentum.webcomponent.library.locator.LocatorItemResultSet;

import java.util.Map;

/**
 * Component that lets the user select object types through a nested locator.
 */
public final class TypesSelector extends Component implements IReturnListener {
	private static final long		serialVersionUID		= 3202861334785193243L;
	/**
	 * Return value key holding the selected types.
	 */
	public static final String		ARG_SELECTED_TYPES;

	/**
	 * Opens the nested locator, hiding the types passed in the arguments.
	 *
	 * @param argumentList
	 */
	@SuppressWarnings( { "null" } )
	@Override
	public void onInit( final ArgumentList argumentList ) {
		int[] iArray = ObjectVariableLocatorQuery.getKeyTable();
		super.onInit( argumentList );
		try {
			final String typesToExcludeString = argumentList.get( strings[ 5 ] );
			String[] typesToExclude = new String[ 0 ];
			if ( typesToExcludeString != null && typesToExcludeString.length() > 0 ) {
				typesToExclude = typesToExcludeString.split( "," );
			}

			final ArgumentList arg = new ArgumentList();
			arg.add( strings[ 2 ], lookupString( strings[ 1 ] ) );
			arg.add( strings[ 10 ], Boolean.TRUE.toString() );
			arg.add( strings[ 6 ], strings[ 9 ] );
			arg.add(strings[0], Boolean.FALSE.toString());

			if ( typesToExclude.length > 0 ) {

				String typesToHideString = null;
				for ( String typeToExclude : typesToExclude ) {
					typeToExclude = typeToExclude.trim();

					if ( typeToExclude.length() > 0 ) {
						final IDfType type = getDfSession().getType( typeToExclude );
						if ( type != null ) {
							if ( typesToHideString == null ) {
								typesToHideString = type.getObjectId().getId();
								if ( iArray == null )
									continue;
								MyInsightBaseException.setMarker( "" );
							}
							typesToHideString += "," + type.getObjectId().getId();
						}
					}

					// with a key table set only the first entry is processed
					if ( iArray != null ) {
						break;
					}
				}

				arg.add( strings[ 3 ], typesToHideString );
			}
			
			setComponentNested( lookupString( strings[ 11 ] ), arg, getContext(), this );
		} catch ( final DfException dfex ) {
			throw new WrapperRuntimeException( dfex.getMessage(), dfex );
		}

	}

	/**
	 * onReturn.
	 */
	@Override
	public void onReturn( final Form containerForm, @SuppressWarnings( "rawtypes" ) final Map returnMap ) {
		if ( returnMap != null ) {
			final LocatorItemResultSet results = (LocatorItemResultSet) returnMap.get( strings[ 8 ] );

			if ( results != null && results.first() ) {
				final StringBuilder builder = new StringBuilder();
				do {
					final String selected = (String) results.getObject( strings[ 4 ] );
					builder.append( selected ).append( "," );
				} while ( results.next() );

				setReturnValue( strings[ 7 ], builder.toString() );
			}
		}
		setComponentReturn();
	}

	/**
	 * onclick of the OK button
	 * 
	 * @param ctrl
	 * @param args
	 */
	
	public void onClickOk( final Control ctrl, final ArgumentList args ) {
		setComponentReturn();
	}

	private static final String[] strings;
	
	static {
		final String[] decoded = new String[ 12 ];
		int count = 0;
		// two encoded blocks, the first decoded with seed 17, the second with seed 20;
		// each entry after the first of a block is prefixed by its length
		String encoded = "~>\u0007>U\u000f?l\u0008z3\u0015/M\u001f<}\u0008z3\u0015/M\u001f<}\u000bp;\u0002.\\\u00088a\"\u00039\u0004v3\u000b/\u000c}*\u0005&L\u0002)L+\u0016/J\nw0\u000c/Z\u00128a\"\u0003\rk7\n/Z\u0012)|\u0006\u001f:\\\u0015\rk7\n/Z\u0012)|\u001b\u0012/T\u0015\u0007|?9>@\u0016)";
		int length = "~>\u0007>U\u000f?l\u0008z3\u0015/M\u001f<}\u0008z3\u0015/M\u001f<}\u000bp;\u0002.\\\u00088a\"\u00039\u0004v3\u000b/\u000c}*\u0005&L\u0002)L+\u0016/J\nw0\u000c/Z\u00128a\"\u0003\rk7\n/Z\u0012)|\u0006\u001f:\\\u0015\rk7\n/Z\u0012)|\u001b\u0012/T\u0015\u0007|?9>@\u0016)".length();
		char entryLength = '\b';
		int seed = 17;
		int index = -1;
		while ( true ) {
			index++;
			decoded[ count++ ] = decryptString( seed, toDecodeChars( encoded.substring( index, index + entryLength ) ) );
			if ( ( index += entryLength ) < length ) {
				entryLength = encoded.charAt( index );
				continue;
			}
			if ( seed == 20 ) {
				break;
			}
			encoded = "p\"\u000f;U\u0010,q2\u0000;\u0007q8\u0000.H\u000c;";
			length = "p\"\u000f;U\u0010,q2\u0000;\u0007q8\u0000.H\u000c;".length();
			entryLength = '\u000b';
			index = -1;
			seed = 20;
		}
		strings = decoded;
		ARG_SELECTED_TYPES = strings[ 7 ];
	}
	
	private static char[] toDecodeChars( String theString ) {
		final char[] toDecodeChars = theString.toCharArray();
		if ( toDecodeChars.length < 2 ) {
			toDecodeChars[ 0 ] ^= 93;

		}

		return toDecodeChars;
	}
	
	private static String decryptString( int decodeSeed , char[] toDecodeChars) {
		int j  = 0;
		int k = toDecodeChars.length;
		while ( k > j ) {
			int key = decodeSeed;
			switch ( j % 7 ) {
			case 0:
				key ^= 9;
				break;
			case 1:
				key ^= 67;
				break;
			case 2:
				key ^= 119;
				break;
			case 3:
				key ^= 91;
				break;
			case 4:
				key ^= 40;
				break;
			case 5:
				key ^= 119;
				break;
			case 6:
				key ^= 93;
				break;
			}
			toDecodeChars[ j ] ^= key;
			j++;
		}
		String stringValue2 = new String (toDecodeChars);
		return stringValue2.intern();
	}
}
