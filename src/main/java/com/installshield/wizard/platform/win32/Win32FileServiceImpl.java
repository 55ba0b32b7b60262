package com.installshield.wizard.platform.win32;

import com.installshield.util.FileAttributes;
import com.installshield.util.FileUtils;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;
import com.installshield.wizard.service.file.FileServiceImplementor;
import com.installshield.wizard.service.file.PureJavaFileServiceImpl;
import com.installshield.wizard.service.system.SystemUtilService;

import java.io.File;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class Win32FileServiceImpl extends PureJavaFileServiceImpl implements FileServiceImplementor {

	//BEGIN Platform Package information
	/**
	 * Platform Identifier for Win32PPKFileService
	 */
	public static final String 			PLATFORM_ID = "win32ppk";

	public static final String			OS_MAIN_DIR = "os_main";
	public static final String			OS_VOLUME_DIR = "os_volume";
	public static final String			COMMON_DIR = "common";
	static final String					IS_VPD_DIR = "is_vpd_dir";

    //END Platform Package information

	/**
	 * Returns a value indicating the  compatibility between this service implementor
	 * and the underlying system.  Extended classes should return a value between 0 and
	 * 5, where 0 means the service implementor is not compatible with the underlying
	 * system and 5 means it is highly compatible.
	 * @return value indicating compatibility where 0 means no compatibility and 5 
	 * 	means highly compatible.
	 */
	public int getSystemCompatibility() {
		int result = 0;
		
		try {
			if ( Win32Platform.isCompatibleWith( 1, 1 ) )
				result = 5;
		} catch ( Exception ex ) {
			ex.printStackTrace();
		}

		return result;
	}
	
	//initialization
	
	/**
	 * This method is called by the wizard framework to initialize this
	 * implementor. Implementors can perform one-time initialization tasks
	 * here. Implementors should override the <code>initialized</code>
	 * to perform any initialization.
	 * <b>NOTE:</b> Implementors may not necessarily be <code>AbstractServiceImplementor</code>
	 * extensions, so those implementing existing service implementor interfaces
	 * may find that their <code>initialize()</code> methods are never called
	 * since the Service system may not be aware of them.
	 */
	protected void initialized() {
		super.initialized();

		try {
			Win32Utils.loadDLL( 
				getServiceResource( Win32Utils.getJNIDLLResourceName() ), 
				Win32Utils.getJNIDLLName() );
		} catch ( Exception ex ) {
			System.out.println( 
				LocalizedStringResolver.resolve( 
					"com.installshield.wizard.platform.win32.i18n.Win32Resources",
					"serviceCannotLoadJniDll", 
					new String[] { FileService.NAME, Win32Utils.getJNIDLLName() } ) );

			ex.printStackTrace();
		}
	}
	
	//file date methods
	
	public void setFileTimes( String fileName, long creationDate, 
		long accessDate, long writeDate ) throws ServiceException {

		creationDate = normalizeDate( creationDate );
		accessDate = normalizeDate( accessDate );
		writeDate = normalizeDate( writeDate );

		win32SetFileTimes( fileName, creationDate, accessDate, writeDate );
	}
	
	private native void win32SetFileTimes( String fileName, long creationDate, 
		long accessDate, long writeDate ) throws ServiceException;

	public void setFileCreated( String fileName, long date ) throws ServiceException {
		date = normalizeDate( date );
		win32SetFileCreated(fileName, date);
	}
	
	private native void win32SetFileCreated( String fileName, long date ) throws ServiceException;

	public void setFileModified( String fileName, long date ) throws ServiceException {
		date = normalizeDate( date );
		win32SetFileModified( fileName, date );
	}
	
	private native void win32SetFileModified( String fileName, long date ) throws ServiceException;
	
	//file operations

	public int copyFile( String sourceFileName, String destinationFileName, 
		boolean overwrite ) throws ServiceException {
		int result = win32CopyFile( sourceFileName, destinationFileName, overwrite ); 
        
        if ( result == 1 ) {
            SystemUtilService svc = ( SystemUtilService ) getServices().getService(
                SystemUtilService.NAME );

            if ( svc != null ) {
                svc.setRebootRequired( true );
            }    
        }

        return result;
	}
	
	private native int win32CopyFile( String sourceFileName, String destinationFileName, 
		boolean overwrite ) throws ServiceException;

	public int moveFile( String sourceFileName, String destFileName, 
		boolean overwrite ) throws ServiceException {
		int result = win32MoveFile( sourceFileName, destFileName, overwrite ); 
        
        if ( result == 1 ) {
            SystemUtilService svc = ( SystemUtilService ) getServices().getService(
                SystemUtilService.NAME );

            if ( svc != null ) {
                svc.setRebootRequired( true );
            }    
        }

        return result;
	}
	
	private native int win32MoveFile( String sourceFileName, String destFileName, 
		boolean overwrite ) throws ServiceException;

	public int deleteFile( String fileName ) throws ServiceException {
		int result = win32DeleteFile( fileName ); 
        
        if ( result == 1 ) {
            SystemUtilService svc = ( SystemUtilService ) getServices().getService(
                SystemUtilService.NAME );

            if ( svc != null ) {
                svc.setRebootRequired( true );
            }    
        }

        return result;
	}
	
	public native int win32DeleteFile( String fileName ) throws ServiceException;

	public int deleteDirectory( String directory ) throws ServiceException {
		return deleteDirectory( directory, true, false );
	}

	public int deleteDirectory( String directory, boolean ifEmpty, 
		boolean includeSubDirs ) throws ServiceException {
        
        //directory may be relative, convert to absolute
        String dirName = createFileName( getCurrentDirectory(), directory );

		// refuse to delete a root directory
        if ( fileExists( dirName ) && isDirectory( dirName ) ) {
            if ( getParent( dirName ) == null ) {
                throw new ServiceException( 305,
                    "deleteDirectory cannot be used to delete the root directory" );
            }
        }

		int result = win32DeleteDirectory( 
			dirName, ifEmpty, includeSubDirs ); 

        if ( result == 1 ) {
            SystemUtilService svc = ( SystemUtilService ) getServices().getService(
                SystemUtilService.NAME );

            if ( svc != null ) {
                svc.setRebootRequired( true );
            }    
        }

        return result;
	}
	
	private native int win32DeleteDirectory( String directory, boolean ifEmpty, 
		boolean includeSubDirs ) throws ServiceException;
	
	//configuration information methods
	
	/**
	 * Method used to retrieve a directory by name.  This definition may be
	 * OS or platform dependent, with directories in some platforms composites of
	 * others.
	 * @param directoryName Name of directory to retrieve.
	 * @return String path to directory.
	 */
	public String getNamedDirectory( String directoryName ) throws ServiceException {
		boolean stripTrailingSlash = true;

		String result = "";
		
		if ( directoryName.equals( OS_MAIN_DIR ) ) {
			result = win32GetWindowsDirectory();
		} else if ( directoryName.equals( OS_VOLUME_DIR ) ) {
			result = getPartitionName( win32GetWindowsDirectory(), getPartitionNames() );
		} else if ( directoryName.equals( COMMON_DIR ) ) {
			result = win32GetCommonDirectory();
		} else if ( directoryName.equals( IS_VPD_DIR ) ) {
			result = win32GetVPDDirectory();
		} else {
			result = super.getNamedDirectory( directoryName );
			stripTrailingSlash = false;
		}
			
		//strip a trailing separator unless the path is a root
		
		if ( stripTrailingSlash && FileUtils.getParent( result ) != null ) {
			if ( result.endsWith( "/" ) || result.endsWith( "\\" ) || 
				result.endsWith( File.separator ) ) {

				result = result.substring( 0, result.length() - 1 );
			}
		}
		
		return result;
	}

    /**
	 * Method used to retrieve the name of the directory where shared libraries are located.
	 */
	protected native String getLibraryDirectory() throws ServiceException;

	protected native String getStandardInstallDirectory() throws ServiceException;

	protected native String getTempDirectory() throws ServiceException;

	protected native String win32GetWindowsDirectory();

	protected native String win32GetCommonDirectory();

	public native String[] getPartitionNames() throws ServiceException;
	
	public native long getPartitionFreeSpace( String path ) throws ServiceException;

	public native FileAttributes getFileAttributes( String fileName ) throws ServiceException;

	public native void setFileAttributes( String fileName, FileAttributes attributes ) 
		throws ServiceException;

	public void setFileExecutable( String file ) throws ServiceException {
    
	    File f = new File( file );
	    
	    if ( !f.isFile() ) {
	        throw new ServiceException( 399,
	            LocalizedStringResolver.resolve( 
	                "com.installshield.wizard.platform.win32.i18n.Win32Resources",
	                "Win32FileServiceImpl.fileDoesNotExist",
	                new String[] { file.toString() } ) );
	    }
	}

   /**
	 * Returns true if the specified file is readable 
	 * @param file Full path of the file for which to query.
	 * @return boolean true if readable
	 */
   public boolean canRead( String file ) {
	   
   	   boolean abortEnabled = win32EnableAbort( false );
       boolean value = super.canRead( file );
       win32EnableAbort( abortEnabled );
       return value;
   }

   public native boolean win32EnableAbort( boolean enable );

	public native String getFileOwner( String fileName ) throws ServiceException;
	
	public native void setFileOwner( String fileName, String owner ) throws ServiceException;
	
	public native String getFileOwnerGroup( String fileName ) throws ServiceException;
	
	public native void setFileOwnerGroup( String fileName, String ownerGroup )
		throws ServiceException;

	/**
	 * Returns true if the specified path supports long file names.
	 * @param path Full path to the partition 
	 * @return boolean true if long file names are supported
	 */	
	public native boolean supportsLongFileNames( String path );

	public native boolean isDirectoryWritable( String directory );

	public native int getPartitionType( String path ) throws ServiceException;

	public native String getPartitionFormat( String path ) throws ServiceException;	
	 
	public void createSymbolicLink( String existingFile, String newLink,
        boolean overwrite ) throws ServiceException {
        
        // not supported on Win32
    }
	
	private long normalizeDate( long date ) {
		/* need to normalize date...need to get date from jvm-HAL call
		   and windows HAL call for same reference and then modify
		   value passed to SetFileTime to be in same reference
		   (from windows)

		   need to multiply by 10,000 because jvm gives milliseconds
		   and win32 returns clicks (1/10,000ths of a millisecond)
		   since Jan 1, 1601 */

		Calendar calendar = new GregorianCalendar();

		calendar.set( 1601, Calendar.JANUARY, 1 );

		long nativeTime = calendar.getTime().getTime();

		calendar.set( 1970, Calendar.JANUARY, 1 );

		long javaTime = calendar.getTime().getTime();

		return ( date + javaTime - nativeTime ) * 10000;
	}
	
	//no try/catch around this method...user should do that if needed
	/**
	 * Throw an exception if this fileName contains any invalid characters
	 */

	public void validateFileName( String fileName ) throws ServiceException {	
		String invalidChars = ":*?\"<>|^!";
	
		for ( int i=0; i<fileName.length(); i++ ) {
			if ( invalidChars.indexOf( fileName.charAt( i ) ) != -1 ) {
            
				// ok if it's a colon following a drive letter (length 2)
				if ( fileName.charAt(i) == ':' && i == 1 ) {
					;
				}
				else {
					throw new ServiceException( 315,
						LocalizedStringResolver.resolve( 
							"com.installshield.wizard.i18n.WizardResources",
							"FileServiceImpl.invalidCharacters",
							new String[] { invalidChars } ) );
				}
			}
		}
	}


	protected String getPlatformIdImpl() {
		return PLATFORM_ID;
	}
	
	protected native String win32GetVPDDirectory();

}
