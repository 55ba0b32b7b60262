/*
 * File service for generic Unix that keeps the pure-Java base behaviour and overrides the
 * operations plain Java cannot do. On initialization it finds the support shell script among the
 * service resources and passes its URL to GenericUnixShellInterface. Most overrides then send a
 * named request through GenericUnixShellInterface.getNativeObject().invokeMethod, passing paths
 * through GenericUnixCommands.formatFileName and rewrapping a ServiceException as
 * ServiceException(2) with the method name and path. Directory deletion and symbolic links run sh
 * commands directly instead. cleanup shuts the shell interface down, so it belongs after the last
 * native call.
 */
package com.installshield.wizard.platform.genericunix.service.file;

import com.installshield.util.CommandResult;
import com.installshield.util.CommandUtils;
import com.installshield.util.FileAttributes;
import com.installshield.util.FileUtils;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.util.ProcessExecException;
import com.installshield.wizard.platform.common.util.GenericUnixCommands;
import com.installshield.wizard.platform.common.util.GenericUnixFileAttributes;
import com.installshield.wizard.platform.genericunix.GenericUnixPlatform;
import com.installshield.wizard.platform.genericunix.utils.GenericUnixShellInterface;
import com.installshield.wizard.platform.genericunix.utils.GenericUnixUtils;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;
import com.installshield.wizard.service.file.PureJavaFileServiceImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;

public class GenericUnixFileServiceImpl extends PureJavaFileServiceImpl {
	
	/**
	 * One formatter shared by every timestamp sent to the script; it produces ten digits, two each
	 * for year, month, day, hour and minute, in the JVM's default time zone.
	 */
	private static SimpleDateFormat sdf = new SimpleDateFormat("yyMMddHHmm");

	
	/**
	 * Passes on the platform's value; when the is.debug system property is set it also prints that
	 * value.
	 */
	@Override
	public int getSystemCompatibility(){
		if (System.getProperty("is.debug")!=null){
			System.out.println("GenericUnixFileServiceImpl returns compatibility: "
			+GenericUnixPlatform.getSystemCompatibility());
		}
		return GenericUnixPlatform.getSystemCompatibility();
	}
	
	/**
	 * Initializes the shell interface with the support shell script.
	 *
	 */
	@Override
	protected void initialized()
	{
		// Base initialization runs first. A failure to locate or initialize the script is printed
		// to stdout with a stack trace but not rethrown, so the service still finishes
		// initializing.
		super.initialized();
		try {
		
			
			URL url = getServiceResource(GenericUnixUtils.getGenericUnixServiceResHome()
							   +GenericUnixUtils.getGenericUnixShellScriptSupport() );
			
			GenericUnixShellInterface.initialize(url);
		}catch(Exception ex)
		{
			System.out.println(LocalizedStringResolver.resolve(
				"com.installshield.wizard.platform.genericunix.i18n.GenericUnixResources",
				"genericunix.scriptInitializationFailure",
				new String [] {
					FileService.NAME, GenericUnixUtils.getGenericUnixShellScriptSupport()
				}));
			
			ex.printStackTrace();
		}
	}
	
	/**
	 * Used to delete the specified directory with certain flags
	 * @param directory String representing the directory to remove
	 * @param ifEmpty boolean telling whether or not to remove directory if it has files in it
	 * @param includeSubDirs boolean telling whether or not to remove subdirectories
	 * @return Integer representing return value of operation
	 */
	@Override
	public int deleteDirectory(String directory, boolean ifEmpty, boolean includeSubDirs) throws ServiceException
	{
		int returnValue = 0;
		boolean error = false;
		String errorMessage = "";
			
		// A relative name is resolved against the current directory. The root is detected as an
		// existing directory whose getParent is null, and it is refused with 305.
		String dirName = createFileName(getCurrentDirectory(), directory);
                
    	if ( fileExists( dirName) && isDirectory( dirName) && ( getParent( dirName) == null) )
    	{
    		throw new ServiceException( 305, "deleteDirectory cannot be used to delete the root directory");
    	}
		
		// A missing path or a plain file is not an error: nothing is done and 0 is returned.
		if ( !isDirectory(dirName) ) {
			return returnValue;
		}

		// There are four flag cases. With neither flag, rm -f empties the top level and then rmdir
		// runs. With ifEmpty alone, only rmdir runs, and it fails unless the directory is empty.
		// With includeSubDirs alone, rm -rf runs. With both flags, the base class is used, and
		// only this case can return a value other than 0.
		if ( !ifEmpty && !includeSubDirs ) {
			try {
				// Example: /opt/app becomes rm -f "/opt/app/"*. A subdirectory makes rm exit
				// non-zero, and a leftover dot-file, which sh's * does not match, makes rmdir
				// fail; both end in the error below. An empty directory leaves the glob
				// unexpanded, rm -f ignores it, and rmdir still runs.
				String dirCmdString = FileUtils.appendSeparator(dirName, getSeparator());
				// the wildcard stays outside the quotes so the shell expands it
				CommandResult info = CommandUtils.executeCommand( "sh",
						new String[] { "-c", "rm -f \"" + dirCmdString + "\"*" } );
				if (info.getExitCode() == 0) {	
					info = CommandUtils.executeCommand( "sh",
							new String[] { "-c", "rmdir \"" + dirName + "\"" } );
					if (info.getExitCode() != 0) {
						error = true;
						errorMessage = info.getStderr();
					}
				} else {
					error = true;
					errorMessage = info.getStderr();
				}
			} catch (Exception genErr) {
				throw new ServiceException( genErr);
			}
		} else if (ifEmpty && !includeSubDirs) {
			try {
				CommandResult info = CommandUtils.executeCommand( "sh",
						new String[] { "-c", "rmdir \"" + dirName + "\"" } );
				if (info.getExitCode() != 0) {
					error = true;
					errorMessage = info.getStderr();
				}
			} catch (Exception genErr) {
				throw new ServiceException( genErr);
			}
		} else if (!ifEmpty && includeSubDirs) {
			try {
				CommandResult info = CommandUtils.executeCommand( "sh",
						new String[] { "-c",  "rm -rf \"" + dirName + "\"" } );
				if (info.getExitCode() != 0) {
					error = true;
					errorMessage = info.getStderr();
				}
			} catch (Exception genErr) {
				throw new ServiceException( genErr);
			}
		} else {
			returnValue = super.deleteDirectory(directory, ifEmpty, includeSubDirs);
		}
		
		// A command failure surfaces as ServiceException(2) with the command's stderr in the
		// message; exceptions from starting the commands were already wrapped above.
		if ( error ) {
			throw new ServiceException(2,
						"Error deleting directory: " + errorMessage );
		}
		return(returnValue);
	}

	/**
	 * Sets the given file's creation, access and modification dates.
	 */
    @Override
    public void setFileTimes( String file, long creationDate, long accessDate, long writeDate) throws ServiceException {
        // Sends the escaped path and three ten-digit timestamps; each long is read as milliseconds
        // since the epoch and formatted by convertDate.
        try{
            GenericUnixShellInterface.getNativeObject().invokeMethod("setFileTimes", 
                new String[] {  	GenericUnixCommands.formatFileName(file), 
                                convertDate( creationDate), 
                                convertDate( accessDate),
                                convertDate( writeDate)});
        } catch(ServiceException e) {
            throw new ServiceException(2, 
            FileService.NAME+":Error invoking setFileTimes for "+file+
            " Got exception: "+e);
        }
    }
    
    /**
     * Does nothing.
     */
	@Override
	public void setFileCreated(String fileName, long date) throws ServiceException 
	{
	}
       
    /**
     * Sets the given file's modification date.
     */
    @Override
    public void setFileModified( String file, long date) throws ServiceException {
        try{
            // Uses the same path escaping and date layout as setFileTimes, but sends only the
            // modification time.
            GenericUnixShellInterface.getNativeObject().invokeMethod("setFileModified", 
                new String[] { 	GenericUnixCommands.formatFileName(file), 
                                convertDate( date)});

        } catch(ServiceException e) {
            throw new ServiceException(2, 
            FileService.NAME+":Error invoking setFileModified for "+file+
            " Got exception: "+e);
        }
    }
    
	/**
	 * Fixed Unix paths that are not looked up on the running system.
	 */
	@Override
	protected String getLibraryDirectory() throws ServiceException {
		return "/usr/lib";		
	}

	@Override
	protected String getStandardInstallDirectory() throws ServiceException {
		return "/opt";
	}

	@Override
	protected String getTempDirectory() throws ServiceException {
		return "/tmp";		
	}


	@Override
	public String[] getPartitionNames() throws ServiceException {
		File f = null;
		String partition = null;
		try {
			Vector partitions=new Vector();
			// The script replies with one comma-separated line. An entry is kept only if it exists
			// as a directory here, so /,/home,/dev/sda1 keeps / and /home. An empty reply gives an
			// empty array.
			StringTokenizer tokens=new StringTokenizer(GenericUnixShellInterface.getNativeObject().invokeMethod("getPartitionNames", new String[]{}),",");			
			while (tokens.hasMoreTokens()){
				partition = tokens.nextToken();
				f = new File(partition);
				if ( f.exists() && f.isDirectory() ) {
					partitions.addElement(partition);
				}
			}
			String[] partitionNames=new String[partitions.size()];
			partitions.copyInto(partitionNames);
			return partitionNames;
		} catch(ServiceException e) {
			throw new ServiceException(2, 
			FileService.NAME+":Error invoking getPartitionNames - Got exception: "+e); 
		}
	}

	@Override
	public long getPartitionFreeSpace( String partitionName) throws ServiceException {		
			try {
		  		// The reply is parsed as a decimal long. A non-numeric reply raises
		  		// NumberFormatException, which this catch does not rewrap.
		  		return Long.parseLong(GenericUnixShellInterface.getNativeObject().invokeMethod(
	                  "getPartitionFreeSpace", new String[] {partitionName}));
	  		} catch(ServiceException e) {
			  throw new ServiceException(2, 
	            FileService.NAME+":Error invoking getPartitionFreeSpace for partition"+
	                       partitionName+" Got exception: "+e);
	  		}
			
	}

	@Override
	public FileAttributes getFileAttributes(String file) throws ServiceException {
		try{
			String attrib = GenericUnixShellInterface.getNativeObject().invokeMethod(
                "getFileAttributes",
        		new String[] {GenericUnixCommands.formatFileName(file)});
			// The reply is parsed as a decimal int, and GenericUnixFileAttributes turns it into an
			// attributes object.
			return GenericUnixFileAttributes.getAttributeObject(Integer.parseInt(attrib));
		} catch(ServiceException e) {
			throw new ServiceException(2, 
			FileService.NAME+":Error invoking getFileAttributes for "+file+
			" Got exception: "+e);
		}				
	}
	
	@Override
	public void setFileAttributes(String file, FileAttributes attributes) throws ServiceException {
		try{
			// getGUMode produces the mode string that the script applies to the escaped path.
			GenericUnixShellInterface.getNativeObject().invokeMethod(
                "setFileAttributes",
        		new String[] {	GenericUnixCommands.formatFileName(file), 
								GenericUnixFileAttributes.getGUMode(attributes)});
		} catch(ServiceException e) {
			throw new ServiceException(2, 
			FileService.NAME+":Error invoking setFileAttributes for "+file+
			" Got exception: "+e);
		}		
	}

	@Override
	public void setFileExecutable(String file) throws ServiceException {
	try{
		// Read-modify-write: fetch the current attributes, set the attribute identified by 292 to
		// true, and write them all back. A failure in either call arrives already wrapped and is
		// wrapped once more here.
		FileAttributes attrib = getFileAttributes(file);
		attrib.setAttributeState(292, true);
		setFileAttributes(file,attrib);
	} catch(ServiceException e) {
		throw new ServiceException(2, 
		FileService.NAME+":Error invoking setFileExecutable for "+file+
		" Got exception: "+e);
	}  					
	}

	@Override
	public String getFileOwner(String file) throws ServiceException {		
		try{
            // The owner is the script's reply line, returned as is.
            return GenericUnixShellInterface.getNativeObject().invokeMethod("getFileOwner", new String[] {GenericUnixCommands.formatFileName(file)});
		} catch(ServiceException e) {
			throw new ServiceException(2, 
			FileService.NAME+":Error invoking getFileOwner for "+file+
			" Got exception: "+e);
		}    			
	}

	@Override
	public void setFileOwner(String file, String userid) throws ServiceException {
		try{
			GenericUnixShellInterface.getNativeObject().invokeMethod("setFileOwner", new String[] {GenericUnixCommands.formatFileName(file),userid});
		} catch(ServiceException e) {
			throw new ServiceException(2, 
			FileService.NAME+":Error invoking setFileOwner for "+file+
			" Got exception: "+e);
		}
	}

	@Override
	public String getFileOwnerGroup(String file) throws ServiceException {		
		try{
			return GenericUnixShellInterface.getNativeObject().invokeMethod("getFileOwnerGroup", new String[] {GenericUnixCommands.formatFileName(file)});
		} catch(ServiceException e) {
			throw new ServiceException(2, 
			FileService.NAME+":Error invoking getFileOwnerGroup for "+file+
			" Got exception: "+e);
		}
	}

	@Override
	public void setFileOwnerGroup(String file, String groupid) throws ServiceException {		
		try{
			GenericUnixShellInterface.getNativeObject().invokeMethod("setFileOwnerGroup", new String[] {GenericUnixCommands.formatFileName(file),groupid});
		} catch(ServiceException e) {
			throw new ServiceException(2, 
			FileService.NAME+":Error invoking setFileOwnerGroup for "+file+
			" Got exception: "+e);
		}
	}	

    @Override
    public boolean supportsLongFileNames( String partitionName) throws ServiceException {
        try {
            // Tests by creating and then deleting a file with a long dotted name in the given
            // directory. Any exception, such as a missing or read-only directory, gives false.
            File f = new File(partitionName, "com.installshield.wizard.platform.genericunix.service.file.GenericUnixFileService");
            FileOutputStream fos = new FileOutputStream(f);
            fos.close();
            f.delete();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

	@Override
	public int getPartitionType( String partition) throws ServiceException {
		// Only device paths under /dev/ whose name starts with cd, fd or rmt give 2; everything
		// else, mount directories included, gives 1. Example: /dev/cdrom gives 2, while /dev/sda1
		// and /home give 1.
		partition = partition.trim();
		return (partition.startsWith("/dev/") &&
		        (partition.substring(5).startsWith("cd") ||
		         partition.substring(5).startsWith("fd") ||
		         partition.substring(5).startsWith("rmt"))) ? 2 :
		        1;
	}
	
	@Override
	public String getPartitionFormat( String partition) throws ServiceException {
		try{
			 return GenericUnixShellInterface.getNativeObject().invokeMethod(
				"getPartitionFormat", new String[] {partition});
		} catch(ServiceException e) {
			throw new ServiceException(2, 
			FileService.NAME+":Error invoking getPartitionFormat for "+partition+
			" Got exception: "+e);
		}
	}
	
	@Override
	public void validateFileName(String fileName) throws ServiceException {
		// Cannot contain any of the following character : * ? " < > | ^ !
		String invalidChars = ":*?\"<>|^!";
		// The colon is rejected along with the other listed characters. The first bad character
		// throws ServiceException(315) with a message listing them all, so a:b fails while a-b
		// passes.
		for ( int i = 0; i < fileName.length(); i++ ) {
			if ( invalidChars.indexOf( fileName.charAt( i ) ) != -1 ) {
				throw new ServiceException( 315,
					LocalizedStringResolver.resolve( "com.installshield.wizard.i18n.WizardResources", "FileServiceImpl.invalidCharacters",
						new String[] { invalidChars } ) );
			}
		}
	}
	
    @Override
    public void setSystemUMask( int mode) throws ServiceException {
        // Always throws 305, so the umask cannot be changed through this service.
        throw new ServiceException(305,
        FileService.NAME+"Setting umask is not supported by GenericUnixFileService");
    }
    
    @Override
    public int getSystemUMask() throws ServiceException {
    	try{
			// The script's reply is parsed with Integer.parseInt in base 10.
			return Integer.parseInt(GenericUnixShellInterface.getNativeObject().invokeMethod(
				"getSystemUMask", new String[] {}));
		} catch(ServiceException e) {
			throw new ServiceException(2, 
			FileService.NAME+":Error invoking getSystemUMask Got exception: "+e);
		}
    }

		/**
		 * Used by both timestamp setters; the layout comes from sdf.
		 */
		private static String convertDate(long time) {
						
			return sdf.format(new Date(time));
			
		}	
	
	@Override
	public void createSymbolicLink( String target, String linkName, boolean forceLink) throws ServiceException 
	{
		// Runs ln through sh directly rather than through the native object.
		GenericUnixCommands.createSymbolicLink(target, linkName, forceLink);
	}
    
	@Override
	public void removeSymbolicLink( String linkName) throws ServiceException 
	{
		GenericUnixCommands.removeSymbolicLink(linkName);
	}

	@Override
	public void cleanup() throws ServiceException
	{
		// Ends the shell interface that the native-object calls above go through.
		GenericUnixShellInterface.shutDown();
	}
}
