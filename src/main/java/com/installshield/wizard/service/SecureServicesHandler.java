package com.installshield.wizard.service;

/**
 * Marks a services descriptor whose content is guarded by a digest.
 */
public interface SecureServicesHandler {
}
