package com.galderix.myinsight;

import com.galderix.myinsight.common.DfScheduleUpdater;
import com.galderix.myinsight.common.model.MyInsightException;
import com.documentum.fc.client.IDfSysObject;
import com.documentum.fc.common.DfException;
import com.documentum.web.common.ArgumentList;
import com.documentum.web.common.WrapperRuntimeException;
import com.documentum.webcomponent.navigation.objectgrid.ObjectGrid;
import com.documentum.webtop.app.AppSessionContext;

/**
 * Grid for Report Scheduling admin object
 * 
 */
public final class ReportScheduling extends ObjectGrid
{
	private static final long serialVersionUID = 20160210L;
		
	/**
	 * {@inheritDoc}
	 * Override this method in order to find the object id of the admin object.
	 * Set the found id as a query argument and as a component attribute
	 */
	@Override
	public void onInit(ArgumentList arguments)
	{
		try
		{
			// Get the Report Scheduling admin object
			IDfSysObject reportSchedules = (IDfSysObject)getDfSession().getObjectByPath( DfScheduleUpdater.getReportSchedulingPath( getDfSession() ) );
			
			// Pass the id of the admin object as argument
			arguments.add( keys[2], reportSchedules.getObjectId().getId() );
			super.onInit( arguments );
			getContext().set( keys[8], keys[7] );
			getContext().set( keys[9], reportSchedules.getObjectId().getId() );
			
			// Set the AppLocation
      AppSessionContext.get().getAppLocation().setAppLocation( getCurrentDocbase(), keys[5], "" ) ;
		}
		catch (DfException | MyInsightException e)
		{
			throw new WrapperRuntimeException( e );
		}
	}
	
	/**
	 * Builds the query for the given from clause
	 * @return The modified query
	 */
	protected String getQuery(String fromClause, ArgumentList arguments)
	{
		StringBuilder query = new StringBuilder( 512 );
		query.append( keys[3] )
		     .append( fromClause )
		     .append( keys[4] )
		     .append( keys[1] )
		     .append( keys[6] )
		     .append( keys[0] );
		return query.toString();
	}

  /* ---------
   * DO NOT EDIT BELOW LINE
   * Decoding of the string keys
   * --------- */
  private final static String[] keys;

  static
  {
    final String[] mod = new String[10]; int i = 0;
    String str = "e8(\u0006F\u001ewd;/\u0006\u0013k\u0005+\u0010z\u0002An>'\r\u0005W\u0008l;.\u0010@\u0008e8(\u0006F\u001ean@y?.\u0006F\u001e\u0008x\u0005-\u0001O\u000fK~\u0005+\u0007\u0009JZU5 \u0009@\u0009\\U.;\u0013@F\u0008e8(\u0006F\u001ewd;/\u0006\u0009JG}4'\u0011z\u0004Ig?b\u0005W\u0005E*"; int max = str.length(); int cnt = -1; char offset = 11;
    main_block: while( true )
    {
      int decodeKey = 68;
      String key = str.substring( ++cnt, cnt + offset );
      key_block: for( int index = -1; ; )
      {
        final String val = decodeString( decodeKey, decodeChars( key ) );
        switch( index )
        {
          case 0:
            mod[i++] = val;
            if( ( cnt += offset ) < max )
            {
              offset = str.charAt( cnt ); break;
            }
            keys = mod;
            break main_block;

          default:
            mod[i++] = val;
            if( ( cnt += offset ) < max )
            {
              offset = str.charAt( cnt ); break key_block;
            }
            str = "\r\n\r!p(/\u0013@\u0004\u000c*q$hE\u0009:7a%jI\u0008\u0009!q\n\r\u0012\u0017 g?/O\u0004E\u0012@\u0004:6g=`_\u0009:7a%jI\u0008\u0009!\u0004Y\u0004\u0015!\u0008B\u001f\u000f!a9FI"; max = str.length(); cnt = -1; offset = 7; break;
        }
        // Keys of the second block use another decoding key
        decodeKey = 99;
        key = str.substring( ++cnt, cnt + offset );
        index = 0;
      }
    }
  }

  private static char[] decodeChars( String str )
  {
    char[] array = str.toCharArray();
    if( array.length < 2 ) array[0] ^= (char)108;
    return array;
  }

  private static String decodeString( int key, char[] array )
  {
    for( int m = 0, loc = key, len = array.length; len > m; array[m] ^= (char)( loc ^ ( m % 7 == 6 ? 108 : ( m % 7 == 5 ? 46 : ( m % 7 == 4 ? 97 : ( m % 7 == 3 ? 39 : ( m % 7 == 2 ? 6 : ( m % 7 == 1 ? 30 : 78 ) ) ) ) ) ) ), m++ );
    return new String( array ).intern();
  }
}
