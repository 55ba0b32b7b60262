/*
 * Maps services homes to WizardServices objects on behalf of one parent home. The parent's own
 * home returns the parent; any other name is joined to the parent directory of that home,
 * canonized and looked up in a cache, and on a miss it is loaded and cached. Loaded local services
 * are handed this manager, so their own lookups share the cache and their shutdown leaves it
 * alone. shutdown shuts down each cached entry.
 */
package com.installshield.wizard.service;

import com.installshield.util.FileUtils;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;

public class LocalWizardServicesManager
{
	public static WizardServicesImpl loadWizardServices(String home)
		throws ServiceException
	{
		try
		{
			// Every failure below, including this ServiceException, is wrapped again by the catch;
			// wrapping a ServiceException copies its code and message, so OPERATION_FAILED and
			// MISSING_RES_ID still reach the caller.
			if (!new File(home).exists())
				throw new ServiceException(ServiceException.OPERATION_FAILED, "Wizard home does not exist: " + home);

			ServiceManagerImpl manager = (ServiceManagerImpl)ServiceManagerLoader.loadServiceManager(home);

			// An empty RES_ID is refused because it becomes the id of the new services object.
			if (manager.getServicesInf().getResId().length() == 0)
				throw new ServiceException(ServiceException.MISSING_RES_ID);

			WizardServicesImpl services = null;

			services = WizardServicesFactory.createLocalWizardServices(
				manager.getServicesInf().getResId(),
				home,
				manager.getServicesDefinition(),
				manager.getDebugLog());

			return services;
		}
		catch (Exception e)
		{
			throw new ServiceException(e);
		}
	}

	private Hashtable wizardServices = new Hashtable();
	private String home;
	private WizardServices parentServices;

	public LocalWizardServicesManager(String home, WizardServices parentServices)
	{
		this.home = home;
		this.parentServices = parentServices;
	}
	
	public String getHome()
	{
		return home;
	}

	public void setWizardServices(String servicesHome, WizardServices services)
		throws ServiceException
	{
		// Canonizing makes different spellings of one path share a single cache key; a null
		// services argument removes the entry instead.
		servicesHome = normalizeServicesHome(servicesHome);
		if (services != null)
			wizardServices.put(servicesHome, services);
		else
			wizardServices.remove(servicesHome);
	}

	public WizardServices getWizardServices(String servicesHome)
		throws ServiceException
	{
		WizardServices services;
		
		// The given name is compared with this manager's own home before any joining, so the
		// parent is never loaded a second time.
		if (FileUtils.comparePaths(servicesHome, home))
			services = parentServices;
		else
		{
			String baseHome = FileUtils.getParent(getHome());
			// This local variable hides the field; the canonized joined path is both the cache key
			// and the home that is loaded.
			String home = normalizeServicesHome(FileUtils.createFileName(baseHome, servicesHome));
	
			services = (WizardServices)wizardServices.get(home);
			if (services == null)
			{
				try
				{
					services = loadWizardServices(home);
					// The loaded instance now shares this manager and, with ownsManager cleared,
					// no longer shuts it down itself.
					if (services instanceof LocalWizardServices)
						((LocalWizardServices)services).setLocalWizardServicesManager(this);
	
					wizardServices.put(home, services);
				}
				catch (Exception e)
				{
					if (System.getProperty("is.debug") != null)
						e.printStackTrace();
					
					throw new ServiceException(e);
				}
			}
		}

		return services;
	}
	
	public void shutdown()
	{
		Enumeration otherServices = wizardServices.elements();
		while (otherServices.hasMoreElements())
			((WizardServicesImpl)otherServices.nextElement()).shutdown();
	}
	
	private String normalizeServicesHome(String servicesHome)
	{
		return FileUtils.canonizePath(servicesHome);
	}
}
