package com.installshield.wizard.service;

import com.installshield.util.Log;

import java.util.Enumeration;

/**
 * The services of one wizard (installer), by name, and the services of the
 * other wizards it works with, by home.
 */
public interface WizardServices extends Log {

	public Service getService(String serviceName) throws ServiceException;

	public boolean isServiceAvailable(String serviceName) throws ServiceException;

	public void setService(String serviceName, Service service);

	/** The names of the services defined. */
	public Enumeration services();

	public WizardServices getWizardServices(String servicesHome) throws ServiceException;

	public void setWizardServices(String servicesHome, WizardServices services) throws ServiceException;
}
