/*
 * Stand-in for InstallAnywhere's com.zerog.interfaces.service.ServiceManager: the entry point a custom
 * code action uses to reach the InstallShield services loaded from the installer.
 */
package com.zerog.interfaces.service;

public interface ServiceManager {

    /** Returns the service that implements the given interface, or null if it is not available. */
    Object getService(Class service);
}
