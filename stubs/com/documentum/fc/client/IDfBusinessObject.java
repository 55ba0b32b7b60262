// Stand-in for DFC (Documentum Foundation Classes): com.documentum.fc.client.IDfBusinessObject.
package com.documentum.fc.client;

/** A type-based object's module information. */
public interface IDfBusinessObject {
    String getVendorString();

    String getVersion();

    boolean isCompatible(String version);

    boolean supportsFeature(String feature);
}
