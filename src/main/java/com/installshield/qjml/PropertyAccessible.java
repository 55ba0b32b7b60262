package com.installshield.qjml;

/**
 * Marks a bean whose state is read and written through its bean properties
 * when it is stored in or restored from a QJML document.
 */
public interface PropertyAccessible {
}
