package com.ibm.wizard.platform.aix;

import com.installshield.util.LibraryLoader;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.WizardServices;
import com.installshield.wizard.service.WizardServicesImpl;
import com.installshield.wizard.service.system.SystemUtilService;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Provides utilities and shared state for the AIX platform support.
 * <br><br>
 * 
 * Some of the important VARIABLES to know are:
 * ---------------------------------------------
 * itemsToInventory - a table of the items to inventory.
 *               - can be removed after use
 *
 * AixJNILoaded - boolean to let other classes know if the JNI was loaded and able to
 *                say initialization was complete.
 */
public class AixPlatformTools implements Serializable
{
   private static final String         copyright = "(C) Copyright IBM Corporation 2003.";
   private static final String         POWERPC = "POWER_PC";
   private static final String         AIX = "AIX";
   private static boolean              isCompatibleArchitecture = false;
   public static Hashtable itemsToInventory = new Hashtable();

   // this variable can be used by other classes to let them know that the JNI has
   // loaded and initialization is complete.  Before using any of the JNI native
   // methods, please check this first.
   public static boolean AixJNILoaded=false;
   
   public static final String INSTALLP_LOG_DIR = "/var/adm/sw";
   private static boolean gotDebugLogLevel = false;
   private static int debugLogLevelVal = 0;
   
   // a hashtable of list of items that exist that should be removed before exiting.
   // the key is the type and the value is a vector of data.
   public static Hashtable toDoAtCleanup = new Hashtable();
   
   // if any comments need to be displayed after installation, then add them
   // to this vector.
   private static Vector postInstallComments = new Vector();
   // if any comments need to be displayed after uninstallation, then add them
   // to this vector.
   private static Vector postUninstallComments = new Vector();
   
   // list of commands from anywhere that we use regularly during the installation.
   public static final String LS_CMD           = "/usr/bin/ls";
   public static final String CHMOD_CMD        = "/bin/chmod";
   public static final String CHGRP_CMD        = "/bin/chgrp";
   public static final String CHOWN_CMD        = "/bin/chown";
   public static final String INUTOC_CMD       = "/usr/sbin/inutoc";
   public static final String INSTALLP_CMD     = "/usr/sbin/installp ";

   public static final String SYSCK_CMD        = "/usr/bin/sysck";
   public static final String MKITAB_CMD       = "/usr/sbin/mkitab";
   public static final String LSITAB_CMD       = "/usr/sbin/lsitab";
   public static final String CHITAB_CMD       = "/usr/sbin/chitab";
   public static final String RMITAB_CMD       = "/usr/sbin/rmitab";
   public static final String OSLEVEL_CMD      = "/usr/bin/oslevel";
   public static final String MKUSER_CMD       = "/usr/bin/mkuser";
   public static final String MKGROUP_CMD      = "/usr/bin/mkgroup";
   public static final String RMUSER_CMD       = "/usr/sbin/rmuser";
   public static final String RMGROUP_CMD      = "/usr/sbin/rmgroup";
   public static final String VPDADD_CMD       = "/usr/sbin/vpdadd";
   public static final String VPDDEL_CMD       = "/usr/sbin/vpddel";
   public static final String DT_ACTION       =  "/usr/dt/bin/dtaction";
   public static final String DT_APP_INT       = "/etc/dtappintegrate";
   public static final String CHFS_CMD         = "/usr/sbin/chfs";

   public static final String CKPREREQ_CMD     = "/usr/sbin/ckprereq";

   public static final int    LOG_ERR       = 1;
   public static final int    LOG_WARN      = 2;
   public static final int    LOG_INFO      = 4;
   public static final int    LOG_FILE      = 8;
   public static final int    LOG_REG       = 16;
   public static final int    LOG_CMD       = 32;
   public static final int    LOG_MISC      = 64;
   public static final int    LOG_METH      = 128;

   // if you want to combine debugging methods use these.
   public static final int    LOG_FILE_METH = 136;
   public static final int    LOG_REG_METH = 144;
   public static final int    LOG_ALL      = 255;


   
   // used to load up JNI native lib!
   private static final String AIX_JNI_NAME = "reslib/aixppk/libaixppk.so";
   private static final String AIX_IA64_JNI_NAME = "reslib/aixppk/libaixia64ppk.so";
   
   // Holds the name of the ScriptLauncherStub
   public static final String AIX_LAUNCHERMAIN_NAME = "reslib/aixppk/scriptlauncherstub.sh";
   public static final String AIX_IA64_LAUNCHERMAIN_NAME = "reslib/aixppk/scriptlauncherstub.sh";
   
   // we need the names without the reslib/aixppk roots
   public static final String AIX_LAUNCHERMAIN_NAME_BASE = "aixppk/scriptlauncherstub.sh";
   public static final String AIX_IA64_LAUNCHERMAIN_NAME_BASE = "aixppk/scriptlauncherstub.sh";
	public static final String JVM_VERIFY_CLASS_NAME_BASE     = "aixppk/Verify.jar";
   // this is a flag to let other people know if we are running on AIX desktop
   // 1 -> yes, 0 -> no
   public static int desktopInstalled = 0;
 
   /**
    * A trivial constructor. Only logs its creation.
    */
   public AixPlatformTools()
   {
      aixDebugLog(LOG_MISC,"Constructor for AixPlatformTools");
      
   } // AixPlatformTools()

   /**
    * Tests the platform for compatibility for the installer. 
    * @return true - the platform is compatible with the installation.
    *         false - the platform is NOT compatible with the installation.
    */
   public static boolean isCompatible()
   {
      // System.getProperty("os.name") => "AIX"
      String osName = System.getProperty("os.name");
      aixDebugLog(LOG_INFO,"isCompatible() in AixPlatformTools");
      if ( (osName != null) &&
           (osName.length() == AIX.length()) &&
           (osName.equalsIgnoreCase(AIX)) )
      {
         isCompatibleArchitecture=true;
         return true;
      } // if
      else
         return false;
   } // isCompatible()

   /**
    * After determining OS compatibility, this is to load the libaixppk.so library.
    * @param wiz_services, the wizard service needed to load up the JNI
    */
   public static void loadJNILibrary(WizardServices wiz_services) {	  
      aixDebugLog(LOG_INFO, "Attempting to loaded JNI.");
	  if(AixJNILoaded) {return;} // already initialized
	  String loadedJNI = "";
		
      try {    	   
		// Here we check if we have been passed an envvar for the loading of the JNI   	   
		SystemUtilService suservice = (SystemUtilService)wiz_services.getService( SystemUtilService.NAME );
    	String altJNILoc = suservice.getEnvironmentVariable("AIX_LIB_LOC");
		if( altJNILoc != null ) {
			altJNILoc = altJNILoc.trim();
			if( (altJNILoc.length() > 0) && 
				(altJNILoc.endsWith( AIX_JNI_NAME.substring(AIX_JNI_NAME.lastIndexOf("/") + 1) ) )) { //Weak check
				File libFile = new File(altJNILoc);
				if( libFile.exists() && libFile.canRead() ) { /* We have a library! */
					aixDebugLog(LOG_INFO, "Using JNI library in tmp location: " + altJNILoc);
					LibraryLoader.loadLibrary(altJNILoc);
					loadedJNI = altJNILoc;
				}
			}
		}
			
		 // library wasn't loaded previously, attempt to load it now
		if( (loadedJNI == null) || (loadedJNI.length() == 0) ) {
			String osArch = System.getProperty("os.arch");
			if( (osArch != null) && (osArch.equalsIgnoreCase("IA64")) ) {
				loadedJNI = LibraryLoader.loadLibrary(((WizardServicesImpl)wiz_services).getServiceResource(AIX_IA64_JNI_NAME), "libaixia64ppk.so");
			} else {			
				loadedJNI = LibraryLoader.loadLibrary(((WizardServicesImpl)wiz_services).getServiceResource(AIX_JNI_NAME), "libaixppk.so");
			}
		}
		
		aixDebugLog(LOG_INFO, "Loaded JNI: " + loadedJNI);
			
		if (AixFileServiceImpl.initializeJNI() == 1) {
			AixJNILoaded=true;
		}
      } catch (Exception e) {
         aixDebugLog(LOG_ERR, "caught exception in initialized!: "+e.getMessage());
         // Not much we can do but flag that it was not initialized!
         AixJNILoaded=false;
      } catch (Error er) {
         aixDebugLog(LOG_ERR, "caught error in initialized!: "+er.getMessage());
         // Not much we can do but flag that it was not initialized!
         AixJNILoaded=false;
      } // try / catch
   
   } // loadJNILibrary()
  
   //--------------------------------------------------------------------------
   //
   //  The following set of methods will help in converting different data types
   //  to different forms for similar types.
   //
   //--------------------------------------------------------------------------

   /**
    * Takes a vector and converts it to a String where each element in the
    * vector is separated by token given.
    * @param in, The vector that needs to be converted to a String.
    * @param tok, a String used to delimit the Strings in the vector in the
    *             resulting string.
    * @return The String version of the vector in.
    */
   public static String convertVectorToString(Vector in, String tok)
   {
      String result = "";
      if ( (in != null) && (in.size() > 0) )
      {
         for (int i=0; i<in.size(); i++)
         {
            result += (String)in.elementAt(i);
            if (i<(in.size()-1))
               result += tok;
         } // for i
      } // if
      return result;
   } // convertVectorToString()

   /**
    * Takes a string with a set of Strings delimited by ":" and breaks them out into a Vector.
    *
    * @param in, The String that needs to be converted to a Vector.
    * @return a Vector where each element contains a String as delimited from the in String.
    * @see convertStringToVector(String in, String tok) 
    */
   public static Vector convertStringToVector(String in)
   {
      return convertStringToVector(in, ":");
   } // convertStringToVector(String in)

   /**
    * Takes a string with a set of Strings delimited by a token and breaks
    * them out into a Vector.
    * @param in, The string with special tokens inside to be delimited.
    * @param tok, The delimiter in the String in which we break up with.
    * @see convertStringToVector(String in, String tok, boolean returnNullsAsBlanks)
    * @return a Vector where each element contains a String that was originally
    *         inside the String in.
    */
   public static Vector convertStringToVector(String in, String tok)
   {
      return convertStringToVector(in, tok, false);
   } // convertStringToVector(String in, String tok)

   /**
    * Takes a string with a set of Strings delimited by a token and breaks
    * them out into a Vector.
    * @param in, The string with special tokens inside to be delimited.
    * @param tok, The delimiter in the String in which we break up with.
    * @param returnNullsAsBlanks, If there are any null entries in the String in, then convert
    *        them to blanks. 
    * @return a Vector where each element contains a String that was originally
    *         inside the String in.
    */
   public static Vector convertStringToVector(String in, String tok, boolean returnNullsAsBlanks)
   {
      Vector outv = new Vector();
      String val;
      boolean isTokenizer;
      boolean prevWasTokenizer=true;
      boolean skip=false;
      aixDebugLog(LOG_MISC, "convertStringToVector(" +in+ ", "+tok+" )" );
      StringTokenizer st = new StringTokenizer(in, tok, returnNullsAsBlanks);
      while (st.hasMoreTokens())
      {
         val = st.nextToken();
         
         if(returnNullsAsBlanks)
         {
            isTokenizer = val.equals(tok);
            if(isTokenizer && prevWasTokenizer)
            {
               outv.addElement(" ");
            } // if
            prevWasTokenizer = isTokenizer;
            if (isTokenizer)
            {
               skip=true;
            } // if 
            else
               skip=false;
         } // if(returnNullsAsBlanks )
         if( !skip && (val.length() > 0) && !(val.equals("\n")) )
         {
            outv.addElement(val);
         } // if
      } // while
      // Add this so that if a blank entry exists at the end, it will be added to
      // the vector as a blank string.
      if(returnNullsAsBlanks && prevWasTokenizer)
         outv.addElement(" ");
      return outv;
   } // convertStringToVector()
      
   /**
    * Returns the number whichField th field in the String in.
    * Separators included: whitespace.
    * @param in, The string which has special separators
    * @param whichField, the field number to return. Starting at position 1 -- NOT 0. Skip delimiters.
    * @return the string value at the position in the string in that
    *         the parameter count whichField represents.
    */
   public static String getFieldFromString(String in, int whichField)
   {
      return getFieldFromString(in,null,whichField);
   } // getFieldFromString(String in, int whichField
   
   /**
    * Returns the number whichField th field in the String in given the tokenizer token as
    * the delimiter.
    * @param in, The string which has special separators
    * @param token, A token or string delimiter to seperate the String in with; null for whitespace.
    * @param whichField, the field number to return. Starting at position 1 -- NOT 0. Skip delimiters.
    * @return the string value at the position in the string in that
    *         the parameter count whichField represents and treats the String token as the delimiter.
    */
   public static String getFieldFromString(String in, String token, int whichField)
   {
      String outv = null;
      String val;
      StringTokenizer st;
      int ix=1;
      // if user didn't supply something, then just use the default delimiter (whitespace).
      if(token ==null)
         st = new StringTokenizer(in);
      else
         st = new StringTokenizer(in, token);
      while (st.hasMoreTokens() && (ix <= whichField) )
      {
         val = st.nextToken();
         if(ix == whichField)
         {
            if( (val.length() > 0) && !(val.equals("\n")) )
            {
               outv = new String(val);
            } // if
         } // if
         ix++;
      } // while
      return outv;
   }
   
   /**
    * Splits source into tokens by the given separators (whitespace if null).
    * @return the tokens, or null if there are none.
    */
   public static String[] createStringArray(String source, String separators)
   {

      StringTokenizer st;
      String token;
      Vector tokens = new Vector();
      if (separators != null)
         st = new StringTokenizer(source,separators);
      else
         st = new StringTokenizer(source);
      while ( st.hasMoreTokens() )
      {
         token = st.nextToken();
         tokens.addElement(token);
      } // while

      String[] array = null;
      if ( tokens.size() > 0 )
      {
         array = new String[ tokens.size() ];
         for ( int i = 0; i < tokens.size(); i++ )
         {
            array[ i ] = (String) tokens.elementAt( i );
         } // for( int i = 0; i < tokens.size(); i++)
      } // if ( tokens.size() > 0 )

      return array;
   }

   /**
    * Converts a java time in milliseconds to a string with the form YYYYMMDDhhmm.ss
    * (or MMDDhhmmYY).
    *
    * @param  date     - The long value time in milliseconds to convert and format.
    * @param  yearfirst - Uses the year-first format if the value is true, otherwise it uses the short format.
    * @return The String version of the time, or null if date is not positive.
    */
   public static String toAixDate(long date, boolean yearfirst) throws ServiceException
   {
      String _date = null;
      if ( date > 0 )
      {
         Calendar cal = new GregorianCalendar();
         cal.clear();
         cal.setTime( new Date( date ) );
         _date = "";
         if (yearfirst) _date += cal.get(Calendar.YEAR);
         _date += ( makeTwoDigit( cal.get( Calendar.MONTH ) + 1 ) +
                      makeTwoDigit( cal.get( Calendar.DATE ) ) +
                      makeTwoDigit( cal.get( Calendar.HOUR_OF_DAY ) ) +
                      makeTwoDigit( cal.get( Calendar.MINUTE )));
         if (yearfirst)
         {
            _date += "." + makeTwoDigit( cal.get( Calendar.SECOND ) );
         }
         else
         {
            _date += makeTwoDigit( cal.get(Calendar.YEAR) );
         }
      } // if
      return _date;
   }

   /**
    * Formats the given input to a String with two digits
    * @param value - The integer value to format for output.
    * @return A String of the format nn.
    */
   private static String makeTwoDigit( int value )
   {
      String tmp_value = Integer.toString(value);
      int tmpLength = tmp_value.length();
      if (tmpLength == 0)
        tmp_value = "00";
      else if (tmpLength == 1)
        tmp_value = "0" + tmp_value;
      else if (tmpLength > 2)
        tmp_value = tmp_value.substring(tmpLength - 2);
      return tmp_value;
   }
   
   /**
    * A way to display to standard out
    * any information that we need to output depending on the log level.
    * @param out - output String to display
    */
   public static void aixDebugLog(String out)
   {
      aixDebugLog(LOG_ALL, out);
   } // aixDebugLog(String out)

   /**
    * A way to display to standard out
    * any information that we need to output depending on the log level.
    * @param level - One of the various LOG_* field values.
    * @param out - output String to display
    */
   public static void aixDebugLog(int level, String out)
   {
      if(!gotDebugLogLevel && isCompatibleArchitecture)
      {
         try
         {
            String[] cmd = {"env", "ISJELOG"};
            Process process = Runtime.getRuntime().exec(cmd);
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String logLevel = reader.readLine();
            debugLogLevelVal = (new Integer(logLevel)).intValue();
         } // try
         catch( Exception e )
         {
            // we can ignore a problem determining the log level 
            // because level will be 0.
         } // 
         gotDebugLogLevel = true;
      }  // if(!gotDebugLogLevel)
      if ( (level & debugLogLevelVal) !=0 )
      {
         System.out.println("AIX: "+out);
      } // if (level & debugLogLevelVal)
   } // aixDebugLog( int level, String out)
   
   /**
    * Searches each line in an array of Strings for a pattern.
    * @param output - the String array to loop through to search for a pattern.
    * @param pattern - the String pattern to search each line in output for.
    * @return a Vector of elements in the input Array output that contain the pattern.
    */
   public static Vector findLinesWithPattern(String output[], String pattern)
   {
      int i;
      Vector result = new Vector();
      for (i=0; i<output.length; i++)
         if ( (output[i]).indexOf(pattern) != -1)
            result.addElement(output[i]);
      return result;
   } // findLinesWithPattern()

   /**
    * If there are any comments that need to be displayed after an installation is completed, they
    * will be added to a vector.
    * @param comment - the comment to add
    */
   public static void addPostInstallComment(String comment)
   {
      // we need to make sure we don't have any redundant entries.
      if ( ! postInstallComments.contains(comment) )
         postInstallComments.addElement(comment);
   } // addPostInstallComment


   /**
    * If there are any comments that need to be displayed after an uninstallation is completed, they
    * will be added to a vector.
    * @param comment - the comment to add
    */
   public static void addPostUninstallComment(String comment)
   {
      // we need to make sure we don't have any redundant entries.
      if ( ! postUninstallComments.contains(comment) )
         postUninstallComments.addElement(comment);
   } // addPostUninstallComment

   /**
    * @return the Vector version of the post install comments to display to the user if there
    *          are any.
    */
   public static Vector getPostInstallComments()
   {
      return postInstallComments;
   } // getPostInstallComments
   /**
    * @return the Vector version of the post uninstall comments to display to the user if there
    *          are any.
    */
   public static Vector getPostUninstallComments()
   {
      return postUninstallComments;
   } // getPostUninstallComments


   //--------------------------------------------------------------------------
   // End of utilities
   //--------------------------------------------------------------------------
   
} // end of class AixPlatformTools
