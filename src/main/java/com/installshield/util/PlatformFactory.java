package com.installshield.util;

/**
 * The factory that a host registers with {@link Platform#setPlatformFactory}
 * to describe the platforms it knows.
 */
public interface PlatformFactory {
}
