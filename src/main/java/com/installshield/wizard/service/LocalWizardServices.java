/*
 * Holds an in-process set of services, created on first request from the services definition and
 * cached by name, and reaches other wizard services through a LocalWizardServicesManager. Only
 * successful creations are cached; a failed creation is reported to the caller and attempted again
 * on the next lookup. shutdown stops the manager when this object created it, then every cached
 * service, then the base class.
 */
package com.installshield.wizard.service;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class LocalWizardServices extends AbstractWizardServices
{
	private LocalWizardServicesManager servicesManager;
	/**
	 * True while the manager is the one made in the constructor; an injected manager clears it so
	 * shutdown leaves that manager running.
	 */
	private boolean ownsManager = true;
	private Hashtable services = new Hashtable();

	public LocalWizardServices(
		String id,
		String servicesHome,
		ServicesDefinition servicesDef)
	{
		super(id, servicesHome, null, servicesDef);
		
		// The manager gets this object as its parent, so a lookup of this object's own home
		// returns this object.
		servicesManager = new LocalWizardServicesManager(servicesHome, this);
	}

	public void setLocalWizardServicesManager(LocalWizardServicesManager manager)
	{
		servicesManager = manager;
		ownsManager = false;
	}

	public void setWizardServices(String servicesHome, WizardServices services)
		throws ServiceException
	{
		servicesManager.setWizardServices(servicesHome, services);
	}

	public WizardServices getWizardServices(String servicesHome)
		throws ServiceException
	{
		return servicesManager.getWizardServices(servicesHome);
	}

	private Object loadService(String serviceName)
	{
		// Without a definition nothing is created: getService then returns null and
		// isServiceAvailable returns false.
		if (getServicesDefinition() == null)
			return null;
			
		try
		{
			Service service = ServiceFactory.createService(serviceName, getServicesDefinition(), this);
			services.put(serviceName, service);
			return service;
		}
		catch (ServiceException e)
		{
			// The exception is returned rather than thrown and is not cached, so later lookups
			// call the factory again.
			return e;
		}
	}

	public Service getService(String serviceName)
		throws ServiceException
	{
		Object service = services.get(serviceName);

		if (service == null)
			service = loadService(serviceName);
			
		// A failed creation becomes a ServiceException; when it already is one, its code, message,
		// data and severity are copied.
		if (service instanceof Throwable)
			throw new ServiceException((Throwable)service);

		return (Service)service;
	}
	
	public boolean isServiceAvailable(String serviceName)
		throws ServiceException
	{
		Object service = services.get(serviceName);
	
		if (service == null)
			service = loadService(serviceName);

		return service instanceof Service;
	}
	
	public void setService(String serviceName, Service service)
	{
		services.put(serviceName, service);
	}
	
	public Enumeration services()
	{
		Vector serviceNames = new Vector();
		// Names come from the definition alone, so a service added only through setService is not
		// listed; with no definition the empty vector's enumeration ends the loop at once.
		Enumeration enumer = getServicesDefinition() != null ? getServicesDefinition().services() : serviceNames.elements();
		while (enumer.hasMoreElements())
		{
			serviceNames.addElement(((ServiceDef)enumer.nextElement()).getName());
		}
		
		return serviceNames.elements();
	}

	public void shutdown()
	{
		if (ownsManager)
			servicesManager.shutdown();

		Enumeration e = services.keys();
		while (e.hasMoreElements())
		{
			// *** make sure the shutdown process does not fail because of one service
			Service service = (Service)services.get(e.nextElement());
			try
			{
				// Each service is shut down inside its own try, so one failure is printed to
				// standard error and the rest still shut down.
				ServiceFactory.shutdownService(service);
			}
			catch (ServiceException ex)
			{
				System.err.println("ERROR shutting down " + service.getName() + ": " + ex);
			}
		}

		super.shutdown();
	}
}
