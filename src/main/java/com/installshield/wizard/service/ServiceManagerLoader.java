/*
 * Builds a ServiceManager for a wizard whose home is either an archive file or a directory. It
 * first reads services.inf from that home, because the resource id, services file name and
 * expected digest it holds decide where services.xml is looked up. It then stores the absolute
 * home on a new ServiceManagerImpl and resolves services.xml through getResource, which tries an
 * archive URL before the class path. The file is checked against the stored digest before QJML
 * parses it.
 */
package com.installshield.wizard.service;

import com.installshield.qjml.QJML;
import com.installshield.util.FileUtils;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.util.URLUtils;
import com.installshield.util.ZipUtils;
import com.zerog.interfaces.service.ServiceManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * This class loads the services.inf wizard resource.
 */
public class ServiceManagerLoader {

	/** 
	 * Loads the ServiceManager object for a wizard.
	 */
	public static ServiceManager loadServiceManager( String home ) throws ServiceException {

		// Load services.inf.
		ServicesInf servicesInf = null;

		// Any failure while reading the inf, including a missing file, becomes ServiceException
		// 102, and the stack trace is printed only when the is.debug property is set.
		try {
			servicesInf = loadServicesInf(home);
		}
		catch (Exception ioe) {
			if (System.getProperty("is.debug") != null) {
				ioe.printStackTrace();
			}
            throw new ServiceException( 102, "services inf could "+
                "not be loaded: " + ioe.getMessage() );
		}
        
        // set the parser QJML will use for qjml generated property files
        QJML.setParserClass( "com.sun.xml.parser.Parser" );                

		// Load service manager.
		ServiceManagerImpl sm = new ServiceManagerImpl();

		// Initialize wizard home.
		initializeWizardHome( sm, home );
									   
		// Load services.xml.
		ServicesDefinition servicesDef = null;
		// The name is "/" followed by the resource id and the services path, so the id acts as a
		// prefix that selects which copy of the services file is used.
		URL servicesURL = ServiceManagerLoader.getResource( "/"+servicesInf.getResId() + servicesInf.getServices(), home );
		// When no URL is found, servicesDef stays null and the manager is still returned without a
		// definition.
		if ( servicesURL != null ) {
			try {
				// The digest is computed over the file at the URL, keyed with the bytes of the
				// ServicesDefinition class name, so any edit to services.xml makes it differ and
				// raises error 103.
				if (!servicesInf.getServicesDigest().equals(
					QJML.createDigest( servicesURL,
									ServicesDefinition.class,
									ServicesDefinition.class.getName().getBytes() ) ) )
				{
					throw new ServiceException( 103,
												"services file has changed since it was created" );
				}
			
				servicesDef = (ServicesDefinition)QJML.read( servicesURL, ServicesDefinition.class );
							   
			}
			catch( IOException e ) {
				System.err.println(LocalizedStringResolver.resolve("com.installshield.wizard.i18n.WizardResources",
					    "WizardLoader.couldNotLoadService",
					    new String[] { servicesURL.toString() } ) );
				if ( System.getProperty( "is.debug" ) != null ) {
					e.printStackTrace();
			  	}							
			}
		}	  
		
		// Set the services representation
		sm.setServicesInf( servicesInf );	
		sm.setServicesDefinition( servicesDef );
		
		return sm;
	}
    
    /**
    * Loads services.inf.
    */
	public static ServicesInf loadServicesInf(String home) throws IOException {
		ServicesInf inf = null;
        
		File file = new File(home);
		if (file.isFile()) {
			// An archive home is opened as a zip, and the entry name is cleaned by ZipUtils before
			// the lookup.
			ZipFile zipFile = new ZipFile(file);
			ZipEntry entry = zipFile.getEntry(ZipUtils.cleanZipEntry(ServicesInf.RESOURCE_NAME));
			if (entry != null) {
				inf = new ServicesInf( ZipUtils.createZipInputStream( zipFile.getInputStream(entry) ),
									ServiceManagerLoader.class.getName().getBytes() );
			}
			// The zip is closed only after the ServicesInf constructor has returned.
			zipFile.close();
		}
		else if (file.isDirectory()) {
			File infFile = new File(home, ServicesInf.RESOURCE_NAME);
			if (infFile.isFile()) {
				FileInputStream in = new FileInputStream(infFile);
				inf = new ServicesInf(in, ServiceManagerLoader.class.getName().getBytes());
				in.close();
			}
		}
        
        // This covers a missing entry, a missing file in a directory, and a home that is neither a
        // file nor a directory.
        if (inf == null) {
            throw new FileNotFoundException("cannot find " + ServicesInf.RESOURCE_NAME + " in " + home);
        }
        
		return inf;
	}

	   //
	   // Initialize the home of the wizard. This is the installer jar file or installer directory.
	   //
	   private static void initializeWizardHome( ServiceManagerImpl wizard, String home ) {
		  home = new File( FileUtils.normalizeFileName( home ) ).getAbsolutePath();
		  wizard.setHome( home );
	   }
    
    //
    // Get resource URL. The archive under home is tried first; if it cannot
    // be opened, the class path is used instead.
    //
    protected static URL getResource(String name, String home) {
		URL resourceURL = null;
		if (name != null) {
			if (!name.startsWith("/"))
				name = "/" + name;
			
			// For home "setup.jar" and name "/services.xml", the unencoded path is
			// "setup.jar+/services.xml". The stream is opened and closed only to confirm that the
			// entry exists.
			try {
				resourceURL = new URL(
					"archive",
					"",
					-1,
					URLUtils.encodeArchiveURLPath(home + "+" + name));
					
				InputStream in = resourceURL.openStream();
				in.close();
			}
			catch(IOException ioerr) {
				// On an open failure the URL is cleared, so the class path lookup below takes
				// over.
				resourceURL = null;
			}			
		}

		if (resourceURL == null) {
			resourceURL = ServiceManagerImpl.class.getResource(name);
		}
		return resourceURL;
    }    
}
