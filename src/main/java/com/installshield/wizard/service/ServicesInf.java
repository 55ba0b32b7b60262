/*
 * Holds the three values kept in services.inf: a resource id, the path of the services file and
 * that file's expected digest. Reading goes through the SecureMetaInf superclass with a byte key,
 * and readObject copies the matching Dictionary entries into the fields. writeObject emits each
 * value as a "KEY: value" line. ServiceManagerLoader reads these values through the getters to
 * locate services.xml and check its digest.
 */
package com.installshield.wizard.service;

import com.installshield.util.SecureMetaInf;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Dictionary;

// A representation of information in the services.inf file.

public class ServicesInf extends SecureMetaInf implements SecureServicesHandler {

    /**
     * The leading slash is kept here. The loader passes this name through ZipUtils for archive
     * lookups and uses it as a child path of a home directory.
     */
    public static final String RESOURCE_NAME = "/services.inf";

    /**
     * These strings are the keys looked up in the Dictionary given to readObject and written
     * before each value.
     */
    public static final String RES_ID = "RES_ID";        
    public static final String SERVICES = "SERVICES";    
    public static final String SERVICES_DIGEST = "S_DG";

    // defaults used when the inf does not supply a value

    public static final String DEFAULT_SERVICES_NAME = "/services.xml";
    /**
     * This value is kept when the inf supplies no digest, and the loader compares it with the
     * digest it computes for services.xml.
     */
    public static final String DEFAULT_SERVICES_DIGEST = "invalid";
    
    // fields
    private String resId;
    private String services;
    private String servicesDigest;
        
    public ServicesInf(byte[] key, String resId, String services, String servicesDigest) {
        super(key);    
        this.resId = resId;
        this.services = services;    
        this.servicesDigest = servicesDigest;               
    }
        
    /**
     * Only this key-only constructor sets the defaults at construction time.
     */
    public ServicesInf( byte [] key ) {
    	super(key);
		initializeDefaults();
    }
        
    private void initializeDefaults() {
    	this.resId = "";
    	this.services = DEFAULT_SERVICES_NAME;
    	this.servicesDigest = DEFAULT_SERVICES_DIGEST;                           
    }
        
    public ServicesInf( java.net.URL container, byte [] key ) throws java.io.IOException {
    	super(container, key);
    }
    
    public ServicesInf( java.io.InputStream stream, byte [] key ) throws java.io.IOException {
    	super(stream, key);
    }        
    
    protected void readObject(Dictionary data)  throws IOException  {

    	// Defaults are reset first so that any key missing from the data keeps its default. For
    	// example, data holding only SERVICES leaves resId as "" and the digest as "invalid".
    	initializeDefaults();
    
        // if we can find attributes then set them in the model
    
        if (data.get(RES_ID) != null)
            resId = (String) data.get(RES_ID);     
          
        if (data.get(SERVICES) != null)
            services = (String) data.get(SERVICES);      
            
        if (data.get(SERVICES_DIGEST) != null)
            servicesDigest = (String) data.get(SERVICES_DIGEST); 
    }
    
    public String getFileName()  {
        return "WIZARD.INF";
    }
    
    /**
     * Each field goes on its own line, for example "SERVICES: /services.xml".
     */
    protected void writeObject(PrintWriter wizardInf) throws IOException {				        
		wizardInf.println(RES_ID + ": " + this.resId);
		wizardInf.println(SERVICES + ": " + this.services);				
		wizardInf.println(SERVICES_DIGEST + ": " + this.servicesDigest);						        
    }
    
    protected void writeObjectDigest(PrintWriter wizardInf) throws IOException {

		// Unlike writeObject, this uses write with no line separators, so the three pairs run
		// together as one continuous text.
		wizardInf.write(RES_ID + ": " + this.resId);
		wizardInf.write(SERVICES + ": " + this.services);        
		wizardInf.write(SERVICES_DIGEST + ": " + this.servicesDigest);               

    }  
              
    // setters and getters
    public void setResId( String theResId ) {
        this.resId = theResId;
    }
    
    public String getResId() {
        return this.resId;
    }
    
    public void setServices( String theServices ) {
        this.services = theServices;
    }
    
    public String getServices() {
        return this.services;
    }               
    
    /**
     * The value set here is what loadServiceManager compares against the computed digest, and a
     * mismatch there raises error 103.
     */
    public void setServicesDigest( String theServicesDigest ) {
        this.servicesDigest = theServicesDigest;
    }
    
    public String getServicesDigest() {
        return this.servicesDigest;
    }                   
}
