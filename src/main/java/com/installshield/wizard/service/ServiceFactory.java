package com.installshield.wizard.service;

/**
 * This class represents a factory for creating <code>Service</code> objects.
 * The implementor of a service and how it communicates with the service 
 * wrapper are encapsulated in an <code>ImplementorProxy</code> object, which can come from a 
 * number of different areas. 
 * @see com.installshield.wizard.service.ImplementorProxy
 */
public class ServiceFactory {
        
    /**
    * Creates a service with the given name. 
    */
    public static Service createService( String name, 
						        ServicesDefinition servicesDef, 
						        WizardServices services ) throws ServiceException {
		return createService( name, servicesDef, null, services );						        	
    }	
    
    /**
    * Shuts down a previously created service
    */
    public static void shutdownService( Service service ) throws ServiceException {
    	if ( service instanceof AbstractService ) {
    		ImplementorProxy proxy = ((AbstractService)service).getImplementorProxy();
    		if ( proxy != null ) {
    			proxy.close();
    		}
    	}
    }
    
	/**
	 * Not implemented; always throws a <code>RuntimeException</code>.
	 * @param name the name of the desired service
	 * @param servicesDef the services representation
	 * @param impTargets are the target platforms that should be given an implementor for the given service  
	 */
	public static Service createService( String name, 
								        ServicesDefinition servicesDef, 
								        String[] impTargets ) throws ServiceException {
		throw new RuntimeException("not implemented");
	}
    
    /**
	 * Creates a service. If no proxy is given, a local implementor is created.
	 * The name of the service must match one of the services described by the service manager.
	 * @param name the name of the desired service
	 * @param servicesDef the services representation
	 * @param proxy the proxy to the implementor 
	 */             
    public static Service createService( String name, 
								        ServicesDefinition servicesDef, 
								        ImplementorProxy proxy,
								        WizardServices services ) throws ServiceException {

		Service service = createDefaultServiceImpl( name, servicesDef );

		if ( service instanceof AbstractService ) {
		
			// Tell the service wrapper what implementor to talk to.       
			if ( proxy == null ) {
				Class intf = service.getServiceImplementorType();
				ServiceImplementor impl = createImpl( name, intf, servicesDef, services );
		    						
				// Local implementors use a special proxy.
				proxy = new LocalImplementorProxy( intf, impl );                                                                                   		    						
			}			
			
			((AbstractService)service).setImplementorProxy( proxy );            
		}
		return service;		
	}  
    
    /**
    * @param name the name of the desired service
    */  
    private static Service createDefaultServiceImpl( String name, 
										        ServicesDefinition servicesDef) throws ServiceException {
										        	
		Service service = null;
					    
		// Find the service in the list.                            
		for (int i = 0; service == null && i < servicesDef.getServiceCount(); i++) {
			ServiceDef serviceDef = servicesDef.getService( i );
			if ( serviceDef.getName().equals( name ) ) {
				try {
			
					// Get the service implementation class.
					Class interfase = Class.forName( serviceDef.getInterface() );							    
					Class defaultImpl = Class.forName( serviceDef.getDefaultImpl() );
					if( !interfase.isAssignableFrom( defaultImpl ) )
						throw new ServiceException( 304,
												defaultImpl.getName() + " does not extend " + interfase.getName() );
												
					service = (Service)defaultImpl.newInstance();
				}
				catch( ClassNotFoundException e ) {
					throw new ServiceException( 309, e.getMessage() );
				}
				catch( ServiceException e ) { throw e; }
				catch( Throwable e ) {
					throw new ServiceException( 310, "could not instantiate " +
												e.getMessage() );
				}															
			}
		}		

		// Couldn't find the service in the list.
		if ( service == null ) {
			throw new ServiceException( 306, name );
		}

		return service;							   
    }                
								
	/**
	* Create an implementor of the given type.
	*/							
	private static ServiceImplementor createImpl( String name, Class type, ServicesDefinition servicesDef, WizardServices services ) throws ServiceException {

		for (int i = 0; i < servicesDef.getImplementorCount(); i++) {			
			ServiceImplementorDef implDef = servicesDef.getImplementor( i );		
			if ( implDef.getName().equals( name ) ) {				
				if (!implDef.getInterface().equals( type.getName() ) )
					throw new ServiceException( 318, "implementor " + implDef.getName() +
												" is required by service to be " + type  );

				ServiceImplementor impl = createBestFitImpl(implDef);			    
						
				try {
					if(impl != null) {
						impl.initialize(implDef.getProperties(),services);
					}
					return impl;
				}
				catch( Throwable t) {											
					// don't rethrow this exception
					System.err.println("WARNING: could not initialize impl " + impl.getClass());
					if(System.getProperty("is.debug") != null) {
						t.printStackTrace();
					}
					// use the fallback implementation 
					ServiceImplementor fallback = createDefaultImpl(implDef);
					if( fallback != null && fallback.getClass() != impl.getClass() ) {
						try {
							fallback.initialize(implDef.getProperties(),services);							
							return fallback;
						}
						catch( Throwable t2 ) {
							System.err.println("WARNING: could not initialize default impl " + fallback.getClass());
							
							if(System.getProperty("is.debug") != null) {
								t2.printStackTrace();
							}															
						}						
					}
				}				
			}
		}	
		throw new ServiceException( 312, type.getName() );	
	}
	
	private static ServiceImplementor createBestFitImpl(ServiceImplementorDef implDef) throws ServiceException {
		int maxCompat = 0;
		ServiceImplementor result = null;
		for( int i = 0; i < implDef.getImplCount(); i++ ) {
			String implClass = implDef.getImpl( i );
				
			try {
				ServiceImplementor impl = (ServiceImplementor)Class.forName( implClass ).newInstance();
					if ( impl.getSystemCompatibility() > maxCompat ) {
					result = impl;
					maxCompat = result.getSystemCompatibility();				
				}									
			}
			catch( Throwable t ) {
				System.out.println("could not load service implementor " + implClass + " due to the following exception: " + t);
				if(System.getProperty("is.debug") != null) {
					t.printStackTrace();
				}											
				// could not instantiate this impl.  try the next impl 
			}
		}
		if( result == null )
			result = createDefaultImpl(implDef);
			
			if( result == null )
				throw new ServiceException( 313, implDef.getInterface() );
		
				return result;
	} 
	
	private static ServiceImplementor createDefaultImpl(ServiceImplementorDef implDef) {
		try {
			return (ServiceImplementor)Class.forName( implDef.getDefaultImpl() ).newInstance();
		}
		catch (Throwable t ) { 	
			System.out.println("could not load default service implementor " + implDef.getDefaultImpl() + " due to the following exception: " + t);
			if(System.getProperty("is.debug") != null) {
				t.printStackTrace();
			}
			return null;
		}				
	}
	
	/**
	* Returns the implementor type reported by the service's implementor proxy.
	*/
	public static String getCurrentImplementorType( Service service ) {
		String result = null;
		if ( service instanceof AbstractService ) {			
			ImplementorProxy proxy = ((AbstractService)service).getImplementorProxy();
			result = proxy != null ? proxy.getImplementorType() : null;
		}
		return result;	
	} 
}
