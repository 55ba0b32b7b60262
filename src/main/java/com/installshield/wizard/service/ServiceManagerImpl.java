package com.installshield.wizard.service;

import com.installshield.qjml.PropertyAccessible;
import com.zerog.interfaces.service.ServiceManager;
import com.zerog.interfaces.util.DebugLog;
import com.zerog.interfaces.util.StringResolver;

/**
 * This class manages the resources and objects necessary to instantiate local
 * services.
 *
 */
public class ServiceManagerImpl implements ServiceManager, PropertyAccessible
{
	
	public final static String ENGINE_VERSION = "1.0";
	public final static int ENGINE_UPDATE_VERSION = 1;

    private final static String DEFAULT_LOGGING_CONTEXT = "ServicesManager";
    
    private ServicesInf servicesInf = new ServicesInf( ServiceManagerLoader.class.getName().getBytes() );    
    private DebugLog debugLog = null;
    private StringResolver resolver = null;
    private boolean servicesShutdown = false;
    private String home = null;
    private ServicesDefinition servicesDef = null;    
    private WizardServicesImpl services = null;
    
    // ServiceManager implementation    
    public boolean isServicesShutdown() {
    	return servicesShutdown; 
    }
    
    public void shutdownServices() {
    	if ( services != null && !isServicesShutdown() ) {			
    		services.shutdown();
    	}    	
		servicesShutdown = true;			    		
    }    
       
    public void setHome( String home ) {
        this.home = home;
    }

    public String getHome() {
        return home;
    }

    public void setServicesDefinition( ServicesDefinition servicesDef ) {
        this.servicesDef = servicesDef;
    }

    public ServicesDefinition getServicesDefinition() {
        return servicesDef;
    }           

    public void setServicesInf( ServicesInf servicesInf ) {
        this.servicesInf = servicesInf;
    }

    public ServicesInf getServicesInf() {
        return servicesInf;
    }

    /**
     * Sets the <code>DebugLog</code> on this manager and all its services.
     */
	public void setDebugLog( DebugLog newLog ) {
		debugLog = newLog;
        
        String loggingContext = debugLog.getLoggingContext();
        if(loggingContext == null || loggingContext.length() == 0) {
            debugLog.setLoggingContext(DEFAULT_LOGGING_CONTEXT);
        }
        
        if(services != null) {
            services.setDebugLog(newLog);
        }
	}

    public DebugLog getDebugLog() {
            return debugLog;
    }
    
    public void setServices( WizardServicesImpl services ) {
    	this.services = services;
    }
	
	/**
	* Returns the wizard services, creating local ones on first use.
	* Throws an <code>IllegalStateException</code> once the services have been shut down.
	*/ 
    public WizardServices getServices() {
    	
    	if(isServicesShutdown()) {
			throw new IllegalStateException("WizardService have already been shutdown and cannot be utilized.");
    	}
    	
    	if (services == null) {
			if ( servicesDef == null ) {
				servicesDef = new ServicesDefinition();
			}
			
			services = WizardServicesFactory.createLocalWizardServices(servicesInf.getResId(), 
																			getHome(), 
																			servicesDef, 
																			debugLog);
		}        
    	return services;
    }
    
	/**
	* This method verifies that the requested service exists and returns
	* null if it does not.  If the service does exist and is available,
	* then the service object is returned.
	*/
	public Object getService(Class service) {

		Object retValue = null;

		if(service != null) {

			try {

				String serviceName = service.getName();

				if(getServices().isServiceAvailable(serviceName)) {
					retValue = getServices().getService(service.getName());
				}

			}catch(ServiceException svcErr) {
                getServices().logEvent(this, "dbg", svcErr);
			}

		}

		return retValue;
	}

}
