package com.installshield.wizard.platform.win32.registry;

/**
 * Turns registry values of each type into display text.
 */
public interface Win32RegistryValueConverter {

	public String convertToString(byte[] registryValue);

	public String convertToString(String registryValue);

	public String convertToString(int registryValue);

	public String convertToString(String[] registryValue);
}
