package com.galderix.myinsight;

import com.galderix.myinsight.common.method.AppSettings;
import com.documentum.fc.client.IDfCollection;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.DfList;
import com.documentum.fc.common.IDfList;
import com.documentum.nls.NlsResourceBundle;
import com.documentum.web.common.ArgumentList;
import com.documentum.web.common.ErrorMessageService;
import com.documentum.web.common.LocaleService;
import com.documentum.web.formext.action.IActionExecution;
import com.documentum.web.formext.action.IActionPrecondition;
import com.documentum.web.formext.component.Component;
import com.documentum.web.formext.config.Context;
import com.documentum.web.formext.config.IConfigElement;
import com.documentum.webcomponent.library.messages.MessageService;

import java.util.Map;

/**
 * Class containing the method for use in Webtop through a component configuration. 
 */
public class RunSchedule implements IActionExecution, IActionPrecondition
{	
	private static final long serialVersionUID = 20151127L;
	
	/**
	 * Runs the schedule through the configured server method
	 */
	@Override
	public boolean execute(String srcId, IConfigElement elem, ArgumentList args, Context ctx, Component comp, Map map)
	{
		// Default failure
		boolean success = false;
		
		// Load resource bundle
		String strResourceBundle = elem.getChildValue( keys[21] );
		NlsResourceBundle resourceBundle = new NlsResourceBundle( strResourceBundle );
		
		// Check if the app is active
		boolean isActive = MyInsightTools.isActive();
		
		// Get session
		IDfSession session = comp.getDfSession();
		
		// Declare all method variables
		IDfCollection result = null;
		IDfList methodkeyList;
		IDfList methodValueList;
		IDfList argList;
		String methodName;
		String reportDocbase;
		String reportUser;
		String infopacksName;
	
		try
		{
			// Create lists
			methodkeyList = new DfList();
			methodValueList = new DfList();
			argList = new DfList();
			
			// Get AppSettings values
			methodName = AppSettings.getMethodName();
			reportDocbase = AppSettings.getReportDocbase();
			reportUser = AppSettings.getReportUser();
            final boolean asynch = AppSettings.isAsynch();
						
			// Get schedulename from arguments
			infopacksName = args.get( keys[17] );
			
			// Generate keys list          
			methodkeyList.appendString( keys[12] );
			methodkeyList.appendString( keys[1] );
			methodkeyList.appendString( keys[16] );
			methodkeyList.appendString( keys[14] );
			methodkeyList.appendString( keys[8] );
			
			// Generate values list, all items are empty string values
			methodValueList.appendString( "S" );
			methodValueList.appendString( "S" );
			methodValueList.appendString( "B" );
			methodValueList.appendString( "I" );
			methodValueList.appendString( "B" );

			// Build the method argument from docbase, user and settings
			final String strServerConfObjId = keys[18] +
		                                  session.getDocbaseName() + keys[3] +
		                                  session.getLoginInfo().getUser() + "' ";
      final String r_docbase_id = strServerConfObjId + keys[0] + reportDocbase + "' ";
	    final String target = r_docbase_id + keys[13] + infopacksName.replace("'", "''") + "'";
	    // Only add if defined
	    final String scheduleListSubmittedBy =
	        reportUser == null ? target : target + keys[20] + reportUser + "'";
	    // Append the extra option when the setting is enabled
		final String LockSccond =
        ( asynch ) ? scheduleListSubmittedBy + keys[10] : scheduleListSubmittedBy;
	    
			// Generate arguments list
			argList.appendString( methodName );
			argList.appendString(LockSccond  );
			argList.appendString( "F" );
			argList.appendString( "600" );
			
			if (reportUser != null && "dm_dbo".equalsIgnoreCase( reportUser ))
			{
				argList.appendString(  "T" );
				if (!isActive)
				{
					argList.appendString( "" );
				}
			}
			else
			{
				argList.appendString( "F" );
			}
			
			// Apply the method 
			result = session.apply( keys[7], keys[4], methodkeyList, methodValueList, argList );
			
			if (result!= null)
			{
				// Get the result
				if (result.next())
				{
					int returnValue = result.getInt( keys[11] );
					if (returnValue == 0)
					{
						MessageService.addMessage( resourceBundle, keys[2], comp, null );
					
						// Success
						success = true;
					}
					if (returnValue != 0 || !isActive)
					{
						throw new DfException(getResultMessage( returnValue, resourceBundle ));
					}
				}
			}
		}
		catch (DfException exc)
		{
			MessageService.addMessage( resourceBundle, keys[19], comp, null );
			ErrorMessageService.getService().setNonFatalError( resourceBundle, keys[9], comp, null, exc );
		}
		finally
		{
			MyInsightTools.closeDFCObjects(null, result);
		}
		
		return success;
	}
	
	/**
	 * This method defines which required parameters the script (jump action) will read when it is called
	 * 
	 * @return The required parameters (String[])
	 */
	public String[] getRequiredParams()
	{
		return new String[] { keys[5] };
	}
	
	public boolean queryExecute(String srcId, IConfigElement elem, ArgumentList args, Context ctx, Component comp)
	{
		return true;
	}
	
	/**
	 * Get the message from the resource bundle depending on the result code of the method
	 * @param resultcode The result code of the method    
	 * @param resourcebundle The resourcebundle to search in
	 * @return The corresponding message as string
	 */
	private static String getResultMessage(int resultcode, NlsResourceBundle resourcebundle)
	{
		if (resourcebundle.stringExists( keys[22] + resultcode, LocaleService.getLocale() ))
		{
			return resourcebundle.getString( keys[15] + resultcode, LocaleService.getLocale() );
		}
		else
		{
			return resourcebundle.getString( keys[6], LocaleService.getLocale() );
		}
	}
	
  /* ---------
   * DO NOT EDIT BELOW LINE
   * Decoding of the string keys
   * --------- */
  private final static String[] keys;

  static
  {
    final String[] mod = new String[23]; int i = 0;
    String str = "\u0019\u0010\u0009!._Ek\u0006\u00032#LBQ=\u00020,H\u0011\u0013\u0009u0+\u0004\u000ch\u007f`1\u0010y1+\u000e\u0012nyq&9\u001d\u0004rca,\u000e\u0013BA$2HCk\u000c\r<$\r\u0016\u0009p-3\u001c\u0004yy{&\u0008[\u0000\u00064\"YxP\u0012y1+\u000e\u0013hba.8\u000e\u0014czz-;\u001f\u0010\u0004R\\aq\u001d\u0001\u0004R\\aq\u001d\u0001\u0004R\rf7\"\u000e\u0000~ng'>\u0007\u0004\u007f\u0016y1+\u000e\u0013x\u007fk1/\u0019\u0004idx'3\u0014\u0013\u007f~f\u0008\u0014O\r\"8CR\\\u0011Y\u0007\u00189.InF\u0007\u0018$3CnB\u0003\u0000\u0006y'8\u0019\u000ei\u000e\u0019\u0011\u000f9$IDX\u000738%\r\u0016\u0008`+!\u0014\u001ebd`\u000by1+\u000e\u0013hba.8\u000e\u000cx#9\u001f\u0002enu15\u001f\u0002\u0008[\u0000\u00064\"YxP\u000f\u0019\u0006\u00032#LBQ=\u00020,H\u0011\u0013\u0017y1+\u000e\u0013x\u007fk1/\u0019\u0004idx'3\u0017\u0000d}q&\u000f\u0014O\u001e41BC@=\u0019\"$_\u0011\u0013"; int max = str.length(); int cnt = -1; char offset = 22;
    main_block: while( true )
    {
      int decodeKey = 79;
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
            str = "5ap\\[,:7h\u000b\u0016^Da|\u0007\r\u000eAWa"; max = str.length(); cnt = -1; offset = 9; break;
        }
        // Keys of the second block use another decoding key
        decodeKey = 32;
        key = str.substring( ++cnt, cnt + offset );
        index = 0;
      }
    }
  }

  private static char[] decodeChars( String str )
  {
    char[] array = str.toCharArray();
    if( array.length < 2 ) array[0] ^= (char)126;
    return array;
  }

  private static String decodeString( int key, char[] array )
  {
    for( int m = 0, loc = key, len = array.length; len > m; array[m] ^= (char)( loc ^ ( m % 7 == 6 ? 126 : ( m % 7 == 5 ? 98 : ( m % 7 == 4 ? 14 : ( m % 7 == 3 ? 30 : ( m % 7 == 2 ? 35 : ( m % 7 == 1 ? 45 : 123 ) ) ) ) ) ) ), m++ );
    return new String( array ).intern();
  }
}
