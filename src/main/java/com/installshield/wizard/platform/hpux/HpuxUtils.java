package com.installshield.wizard.platform.hpux;

import com.installshield.util.FileUtils;
import com.installshield.util.LibraryLoader;
import com.installshield.util.regex.RegexUtil;
import com.installshield.wizard.service.WizardServices;
import com.installshield.wizard.service.WizardServicesImpl;
import com.zerog.interfaces.util.regex.RegExprSyntaxException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Vector;

/**
* This is a utility class to hold all constants that are shared by
* multiple classes in the HP-UX package, as well as utility methods
* that could be shared among classes.
* </p>
* Also used to derive a compatibility score.
*/

public class HpuxUtils {
    
    /**
     * @param PPK_SUB_DIR Name of the subfolder for platform services utilities
     * under the services common utilities folder.
    */    
    private static final String PPK_SUB_DIR = "hpuxppk";

    /**
	 * @param PPK_CLASS_RES_DIR Folder where service resources live for this platform.
	 */
    private static final String PPK_CLASS_RES_DIR = "reslib/hpuxppk";
    
    /**
	 * @param NATIVE_LIB_NAME Name of the native library for the platform support package
     */
    private static final String NATIVE_LIB_NAME = "libhpuxppk.1";

    /**
     * @param JUDY_LIB_NAME Name of the Judy library for the platform support package
     */
    private static final String JUDY_LIB_NAME = "libJudy";

    /**
     * @param LAUNCHER_NAME The script to launch processes in a platform service on
     * based platforms.
     */
    private static final String LAUNCHER_NAME = "scriptlauncherstub.sh";
    
    /**
     * @param RMLF_EXE The locked file remover binary
     */
    private static final String RMLF_EXE = "rmlf.sh";
	
    /**
	 * @param PARISC_NATIVE_LIB File in the resource library for PARISC native library
     */ 
    private static final String PARISC_NATIVE_LIB = "parisc/libhpuxppk.1";
    
    /**
	 * @param PARISC_JUDY_LIB File in the resource library for the PARISC Judy library
     */
    private static final String PARISC_JUDY_LIB = "parisc/libJudy.1";
    
    /**
     * @param IA64N_NATIVE_LIB File in the resource library for the IA64N native library
     */
    private static final String IA64N_NATIVE_LIB = "ia64n/libhpuxppk.1";
    
    /**
	 * @param IA64N_JUDY_LIB File in the resource library for the IA64N Judy library
     */
    private static final String IA64N_JUDY_LIB = "ia64n/libJudy.1";
    
    /**
	 * @param IA64W_NATIVE_LIB File in the resource library for the IA64W native library
     */
    private static final String IA64W_NATIVE_LIB = "ia64w/libhpuxppk.1";

    /**
     * @param IA64W_JUDY_LIB File in the resource library for the IA64W Judy library
     */
    private static final String IA64W_JUDY_LIB = "ia64w/libJudy.1";

    /**
     * @param Resource for Verify.jar (JVM validation)
     */
    private static final String JVM_VERIFY_CLASS_RESOURCE = "Verify.jar";

    /**
     * @param score Running track of the current compatibility score for the system
     */
    private static int score = -1;
    
    private static boolean libLoaded;
	
    /**
     * @param osName Hold the osName system property to compare against.
     */
    private static Vector osName = new Vector();

   
    /**
     * @param osArch Hold the os.arch system property to compare against.
     */
    private static Vector osArch = new Vector();
    
    /**
     * @param osVers10 Hold the os.vers system property. Note that this version
     * is a regular expression Vector.
     */
    private static Vector osVers10 = new Vector();

    /**
     * @param osVers11 Hold the os.vers system property. Note that this version
     * is a regular expression Vector.
     */
    private static Vector osVers11 = new Vector();
    
    /**
     * @param archDir Directory name form of the current architecture
     */
    private static String archDir;

    /**
     * @param archSubDir Subdirectory name form of the current architecture
     */
    private static String archSubDir = "";

    /**
     * @param Location of a locked file remover/renamer helper exe
     */
    private static String rmlfDest = null;

    static {
		osName.addElement( "HP-UX" );
		osArch.addElement( "PA-RISC" );
		osArch.addElement( "PA_RISC" );
		osArch.addElement( "IA64" );
		osVers11.addElement( "^.\\.11\\.22" );
		osVers11.addElement( "^.\\.11\\.23" );
		osVers11.addElement( "^.\\.1[1-2]\\..+" );
		
        /* initialize the arch dir desired for the platform */
        String arch = System.getProperty( "os.arch" ).toLowerCase(Locale.ENGLISH);
        
        try {
            if (RegexUtil.getInstance().matches( arch, "pa.?risc.*") ) {
                archDir = "parisc";
                
                if ( RegexUtil.getInstance().matches( arch, "pa.?risc...w" )) {
                    /* PA-RISC Wide arch type */
                    archSubDir = "pariscw";
                } 
                else if ( RegexUtil.getInstance().matches (arch, "pa.?risc...")) {
                    /* PA-RISC Narrow arch type */
                    archSubDir = "pariscn";
                }
            } 
           else if( RegexUtil.getInstance().matches( arch, "ia.?64.*") ){
                /* IA-64 Narrow arch type */
                archDir = "ia64n";
                if( RegexUtil.getInstance().matches (arch, "ia.?64w") ){
                    /* IA-64 Wide arch type */
                    archDir = "ia64w";
                }
            } 
           else {
                archDir="";
            }
        }catch(RegExprSyntaxException ex) {
          ex.printStackTrace();
        }        
    }
    
    private static void say(String s ) {
        String flag = System.getProperty("is.debug");
        if ( flag!= null && flag.length() > 0) {
            System.out.println("HpuxUtils: "+s);
        }
    }

    public static int getCompatibilityScore(){

        say( "getCompatibilityScore()" );

        if( score == -1 ){
            if( isSystemCompatible( osVers10 ) || isSystemCompatible( osVers11 ) ){
                /* returning a 5 means that this is a compatible platform but
                there may be more compatible targets */
                score = 5;
            }else{
                score = 0;
            }
        }

        say( "  score = " + score );

        return score;
    }

    public static int getHpux10CompatibilityScore(){

        int result = 0;
        
        say( "getHpux10CompatibilityScore()" );
        
        if( isSystemCompatible( osVers10 ) ){
            result = 5;
        }
        
        say( "  result = " + result );
        
        return result;
    }

    public static int getHpux11CompatibilityScore(){

        int result = 0;
        
        say( "getHpux11CompatibilityScore()" );
        
        if( isSystemCompatible( osVers11 ) ){
            result = 5;
        }
        
        say( "  result = " + result );
      
        return result;
    }

    private static boolean containsStringLike( Vector vec, String like ) {

        int ii = 0;
        boolean found = false;

        while( !found && ii < vec.size() ) {
            say( "Comparing " + ((String)vec.elementAt(ii)) + " to " + like );

            if( like.toLowerCase().indexOf( ((String)vec.elementAt(ii)).toLowerCase() ) >= 0 ){
                found = true;
                say("  match = true" );
            }else{
                ii++;
                say("  match = false" );
            }
        }

        return found;
    }

    private static boolean isSystemCompatible( Vector osVers ){

        boolean isCompatible = false;

        if( (containsStringLike( osName, System.getProperty( "os.name" ) )) &&
            (containsStringLike( osArch, System.getProperty( "os.arch" ) )) ){
            
            Enumeration e = osVers.elements();
            String rev = System.getProperty( "os.version" );
            String pat;

            try {
              while( e.hasMoreElements() && !isCompatible ){
                pat = (String)e.nextElement();
                say( "  nextElement: " + pat );
                                      
                if ( RegexUtil.getInstance().matches( rev, pat ) ){
                  isCompatible = true;
                  say( "  match = true" );
                }
              }
            } catch(RegExprSyntaxException ex){
              ex.printStackTrace();
              say ( "Got exception from regular expression : " + ex );
            }  

        }

        return isCompatible;
    }

    public static String getPlatformLauncherBuildResource() {
        String res = PPK_SUB_DIR+File.separator+
        LAUNCHER_NAME;

        return res;
    }
    
    public static String getVerifyClassBuildResource() {
        return PPK_SUB_DIR+File.separator+
            JVM_VERIFY_CLASS_RESOURCE;
    }

    public static String getPlatformLauncherResource() {
        String res = PPK_CLASS_RES_DIR+File.separator+
        LAUNCHER_NAME;

        return res;
    }

    public static String getVerifyClassResource() {
        return PPK_CLASS_RES_DIR+File.separator+
            JVM_VERIFY_CLASS_RESOURCE;
    }

    /**
     * Loads the native library.
    * @param services Wizard services used to locate the resources and log errors
    */
    public static void loadLibrary( WizardServices services ){
        if ( !libLoaded ) {
            try {
            String resourceDir = "";
            say(" loadLibrary() - archDir value: "+ archDir);
            say(" loadLibrary() - archSubDir value: "+ archSubDir);
            if ( "ia64n".equals (archDir) || "ia64w".equals(archDir) ) {
                resourceDir = PPK_CLASS_RES_DIR + File.separator + archDir;
            }
            
            if ( "parisc".equals(archDir) && "".equals (archSubDir)) {
                resourceDir = PPK_CLASS_RES_DIR + File.separator + archDir;
            } else if ( "pariscn".equals( archSubDir ) || "pariscw".equals (archSubDir )  ) {
                resourceDir = PPK_CLASS_RES_DIR+File.separator+archSubDir;
            }
                /*  Determine the location of the Judy lib */
                String judyLib = resourceDir+File.separator+JUDY_LIB_NAME+".1";
                /*  Determine the location of the native lib */
                String nativeLib = resourceDir+File.separator+NATIVE_LIB_NAME;
               
                /* Determine the location of the locked file remover executable */
                String rmlfExe = PPK_CLASS_RES_DIR+File.separator+RMLF_EXE;
                
                say("loadLibrary() " +judyLib+
		" "+nativeLib+" "+rmlfExe );
                
                URL judySrc =
                    ((WizardServicesImpl)services).getServiceResource( judyLib );
                        
                URL nativeSrc =
                    ((WizardServicesImpl)services).getServiceResource( nativeLib );
                        
                URL rmlfSrc =
                    ((WizardServicesImpl)services).getServiceResource( rmlfExe );

                String judyDest = createFile(judySrc, "/usr/lib/"+getArchSubDir()+
                                      JUDY_LIB_NAME+getArchExt());
                String nativeDest = FileUtils.createTempFile(nativeSrc, NATIVE_LIB_NAME);
                rmlfDest = FileUtils.createTempFile(rmlfSrc, RMLF_EXE);
                /* Clear the locked file remover and its parent from the temp files */
                FileUtils.clearTempFile(rmlfDest);
                FileUtils.clearTempFile(new File(rmlfDest).getParent());

                /* Chmod the extracted natives and locked file remover to
                 * read and execute only.
                 */

                String cmd = "/usr/bin/chmod ugo+r-w+x "+judyDest+
    		" "+nativeDest+" "+rmlfDest;

                say("  cmd:  "+cmd );

                Process p = Runtime.getRuntime().exec( cmd );

                int status = p.waitFor();
                if ( status != 0 ) {
                    String errorMessage = "Could not change permissions on "+
                        judyDest+" and "+nativeDest+": "+status;
                    services.logEvent( services, "err", errorMessage );
                }

                say("  status:  "+status );

                LibraryLoader.loadLibrary( judyDest );
                say(" judydest loaded successfully, its value being: "+ judyDest);
                LibraryLoader.loadLibrary( nativeDest );
                say((" nativeDest loaded successfully, its value being: "+ nativeDest));
                libLoaded = true;
            } catch ( Exception ex ) {
                services.logEvent(services, "err", ex);
            }
        }
    }

    private static String createFile(URL url, String path) throws IOException {
	File file = new File( path );
        if (file.exists()) {
            say("createFile: file already exists: "+path);
            return file.getAbsolutePath();
        }
    FileUtils.addTempFile( file.getAbsolutePath() );
	InputStream inputstream = url.openStream();
	FileOutputStream fileoutputstream = new FileOutputStream( file );
	FileUtils.copy(inputstream,fileoutputstream);
	inputstream.close();
	fileoutputstream.close();
    say( "createFile: created at: "+path );
	return file.getAbsolutePath();
    }
    

    /**
     * This function returns the file extension based on the arch type.<br>
     * For PA-RISC the extension is ".sl" , for IA-64 it is ".so".
     * @return String
     */
    private static String getArchExt(){
          return ( archDir.equals("parisc") ? ".sl": ".so" );
    }                                    
    
    /**
     * This function returns the subdirectory of the arch type. The names
     * of the corresponding directories are always terminated with "/".
     * @return String
     */
    private static String getArchSubDir() {
    
        if ( archDir.equals("ia64n") ){
            return "hpux32/";                    
        } else if ( archDir.equals("ia64w") ){
            return "hpux64/";
        } else if ( archSubDir.equals("pariscw") ) {
            return "pa20_64/";
        } else if ( archSubDir.equals("pariscn") ){
            return "pa20_32/";
        } else {
            return "";
        }
    }

    /**
     * Gets a path to an executable that can be used to remove locked files.
     * Locked files are things that cannot be remove from an fs with a standard
     * java.io.File.delete call because some other process has them in use.
     * For example, if we were to ship a java app and try to remove it as part
     * of an uninstall on HP-UX, java.io.File.delete would return false since
     * the jvm has it running.  In this case, you would have to call the
     * locked file remover explicitly from outside the jvm.
     * @return path to locked file remover
     */
    public static String getLockedFileRemover() {
		return rmlfDest;
    }
}
